/*
 * Reads and writes single typed values in a private SharedPreferences file whose name comes from
 * getSpName. getInstance returns one shared base instance backed by the file "normal", while
 * subclasses pick another file by overriding getSpName. Every put commits at once.
 */
package com.obdavex.app.communitymanager.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdavex.app.communitymanager.common.MainApplication;

/**
 * 功能: 存放在配置文件里的内容
 */

public class SharedPreferencesUtil {
    private static SharedPreferencesUtil mThis;
    /**
     * Set during construction by calling the overridable getSpName, so a subclass override runs
     * before that subclass's own fields are set and must not rely on them; MainApplication must
     * already exist.
     */
    private SharedPreferences sp = MainApplication.getInstance().getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    private SharedPreferences.Editor editor;

    public static SharedPreferencesUtil getInstance() {
        if (mThis == null) {
            mThis = new SharedPreferencesUtil();
        }
        return mThis;
    }

    protected SharedPreferencesUtil() {
    }

    protected String getSpName() {
        return "normal";
    }

    /**
     * commit writes synchronously on the calling thread, and its success flag is not checked.
     */
    public void put(String key, String arg) {
        getInstance();
        editor = sp.edit();
        editor.putString(key, arg);
        editor.commit();
    }

    public void put(String key, boolean arg) {
        getInstance();
        editor = sp.edit();
        editor.putBoolean(key, arg);
        editor.commit();
    }

    /**
     * A missing key yields an empty string.
     */
    public String get(String key) {
        getInstance();
        return sp.getString(key, "");
    }

    public String get(String key, String defaultValue) {
        getInstance();
        return sp.getString(key, defaultValue);
    }

    /**
     * Reading a key that was stored with a different type makes SharedPreferences throw
     * ClassCastException.
     */
    public int get(String key, int defaultValue) {
        getInstance();
        return sp.getInt(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        getInstance();
        return sp.getLong(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        getInstance();
        return sp.getBoolean(key, defaultValue);
    }

    public void put(String key, int arg) {
        getInstance();
        editor = sp.edit();
        editor.putInt(key, arg);
        editor.commit();
    }

    public void put(String key, long arg) {
        getInstance();
        editor = sp.edit();
        editor.putLong(key, arg);
        editor.commit();
    }

}
