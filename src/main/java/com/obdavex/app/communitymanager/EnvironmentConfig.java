/*
 * Maps the ENV_NAME_VALUE meta-data string to an environment number.
 */
package com.obdavex.app.communitymanager;

import android.content.Context;

import com.obdavex.app.communitymanager.utils.AppUtil;

/**
 * The build's environment, from the ENV_NAME_VALUE meta-data as MainApplication reads it:
 * 0 Dev, 1 Test, 2 Pre, 3 the release (any other value).
 */
public class EnvironmentConfig {

    public static int getEnvironment(Context context) {
        // The match is exact and case-sensitive, so "dev", a missing value or null all give 3.
        String name = AppUtil.getMetaValue(context, "ENV_NAME_VALUE");
        if ("Dev".equals(name)) {
            return 0;
        } else if ("Test".equals(name)) {
            return 1;
        } else if ("Pre".equals(name)) {
            return 2;
        }
        return 3;
    }
}
