/*
 * Keeps app-wide settings in the shared preference store inherited from BasePreferences, using its
 * prefs for reads and its editor plus save() for writes. It holds the last login phone number, the
 * phone IMEI and a first-launch flag, and hands out AppPrefs and UserPrefs helpers built on the
 * same prefs and editor. One instance is shared by the whole process through getInstance.
 * updateAccount wipes everything when the account changes but carries the first-launch flag
 * across.
 */
package com.obdavex.app.communitymanager.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.obdavex.app.communitymanager.data.preference.helper.AppPrefs;
import com.obdavex.app.communitymanager.data.preference.helper.UserPrefs;

public class Preferences extends BasePreferences {

    public static final String KEY_ACCOUNT = "key_account";//上次登录的手机号
    public static final String KEY_IMEI = "key_imei";
    public static final String KEY_IS_FIRST = "key_is_first";

    private AppPrefs appPrefs;
    private UserPrefs userPrefs;

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile Preferences instance;

    private Preferences(Context context) {
        super(context);
    }

    /**
     * Only the context from the first call is used; later arguments are ignored. The second null
     * check inside the lock stops two racing threads from each creating an instance.
     */
    public static Preferences getInstance(Context context) {
        if (instance == null) {
            synchronized (Preferences.class) {
                if (instance == null) {
                    instance = new Preferences(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected void initHelpers() {
        // Both helpers share this object's prefs and editor, so their writes go through the same
        // editor as this class's own setters.
        userPrefs = new UserPrefs(prefs, editor);
        appPrefs = new AppPrefs(prefs, editor);
    }

    public AppPrefs getAppPrefs() {
        return appPrefs;
    }

    public UserPrefs getUserPrefs() {
        return userPrefs;
    }

    /**
     * 设置登录的手机号
     */
    public void setAccount(String name) {
        editor.putString(KEY_ACCOUNT, name);
        save();
    }

    /**
     * 获取登录的手机号
     */
    public String getAccount() {
        return prefs.getString(KEY_ACCOUNT, "");
    }

    /**
     * 设置手机IMEI
     */
    public void setImei(String name) {
        editor.putString(KEY_IMEI, name);
        save();
    }

    /**
     * 获取手机的IMEI
     */
    public String getImei() {
        return prefs.getString(KEY_IMEI, "");
    }

    /**
     * 设置是否第一次打开APP
     */
    public void setFirst(boolean flag) {
        editor.putBoolean(KEY_IS_FIRST, flag);
        save();
    }

    /**
     * 获取是否第一次打开APP
     */
    public boolean isFirst() {
        // Defaults to true, so a store with no saved flag counts as a first launch until
        // setFirst(false) is called.
        return prefs.getBoolean(KEY_IS_FIRST, true);
    }


    /**
     * 账号与已保存的不同时清空数据，保留是否第一次打开APP的标志
     */
    public void updateAccount(String account) {
        // TextUtils.equals is null-safe. With nothing saved, getAccount returns an empty string,
        // so passing null still counts as a change and clears the store.
        if (!TextUtils.equals(account, getAccount())) {
            // The flag must be read before clear() wipes it; otherwise it would fall back to true.
            // The new account is not stored here, so setAccount still has to be called.
            boolean isFirst = isFirst();
            clear();
            setFirst(isFirst);
        }
    }

}
