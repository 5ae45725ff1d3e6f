/*
 * Selects the preferences file named rfCommunityManager for the base helper's read and write
 * methods.
 */
package com.obdavex.app.communitymanager.sharedpreferences;

public class SharedPreferencesNormalUtil extends SharedPreferencesUtil {
    @Override
    protected String getSpName() {
        return "rfCommunityManager";
    }
}
