/*
 * Caches the logged-in session in a process-wide singleton that is created on the first
 * getInstance call. The session is loaded lazily from fastjson text stored under KEY_LOGIN_INFO.
 * Reads go through getLoginEntity, so isLogin, getGuid and getAccessToken can each trigger that
 * load. Clearing and saving reset the cache, so the next read goes back to storage.
 */
package com.obdavex.app.communitymanager.common;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.communitymanager.data.data.UserBean;
import com.obdavex.app.communitymanager.dao.CMDBHelper;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;

public class DataManager {
    private static DataManager dataManager;
    private LoginEntityWrapper loginEntity;
    private String guid;

    public static DataManager getInstance() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }

        return dataManager;
    }

    public void setLoginEntity(LoginEntityWrapper loginEntityWrapper) {
        loginEntity = loginEntityWrapper;
    }

    /**
     * Loads only while the cache is null; a missing or empty stored value leaves it null, so every
     * later call tries storage again.
     */
    public LoginEntityWrapper getLoginEntity() {
        if (loginEntity == null) {
            String str = SharedPreferencesUserUtil.getInstance().get("KEY_LOGIN_INFO");
            if (!TextUtils.isEmpty(str)) {
                loginEntity = JSON.parseObject(str, LoginEntityWrapper.class);
            }
        }
        return loginEntity;
    }

    /**
     * Refreshes guid from the login on each call; with no login it returns the last value given to
     * setGuid, or "" if that is null.
     */
    public String getGuid() {
        loginEntity = getLoginEntity();
        if (loginEntity != null) {
            guid = loginEntity.getEmpGuid();
        }
        Log.i("ddddbb","44 guid:"+guid);
        if (guid != null) {
            return guid;
        }
        return "";
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /** 判断用户是否登录 */
    public boolean isLogin() {
        LoginEntityWrapper loginEntityWrapper = getLoginEntity();
        return loginEntityWrapper != null;
    }

    /** 清除登录数据 */
    public void cleanLoginData() {
        // Does nothing unless isLogin finds a session, and that check may itself load one from
        // storage.
        if (isLogin()) {
            SharedPreferencesUtil.getInstance().put("KEY_LOGIN_INFO", "");
            setLoginEntity(null);
            setGuid(null);

            /** 清除数据库内容 */
            CMDBHelper.clear();
        }
    }

    /** Stores the user as the saved login, so later reads see its changes. */
    public void saveUser(UserBean user) {
        SharedPreferencesUtil.getInstance().put("KEY_LOGIN_INFO", JSON.toJSONString(user));
        // Drops the cache so the next getLoginEntity reads KEY_LOGIN_INFO from
        // SharedPreferencesUserUtil again.
        loginEntity = null;
    }

    /** Drops the login and starts the next 15-day login period at timeMillis (KEY_SERVICE_TIME_INFO). */
    public void resetLogin(long timeMillis) {
        cleanLoginData();
        // The time is stored even when cleanLoginData found no session and cleared nothing.
        SharedPreferencesUtil.getInstance().put("KEY_SERVICE_TIME_INFO", timeMillis);
    }

    public String getAccessToken() {
        LoginEntityWrapper login = getLoginEntity();
        return login != null && login.getToken() != null ? login.getToken() : "";
    }
}
