/*
 * Selects the preferences file named userInfo, holding user information, for the base helper's
 * read and write methods.
 */
package com.obdavex.app.communitymanager.sharedpreferences;

/**
 * 功能: 存储用户信息
 */

public class SharedPreferencesUserUtil extends SharedPreferencesUtil {
    @Override
    protected String getSpName() {
        return "userInfo";
    }
}
