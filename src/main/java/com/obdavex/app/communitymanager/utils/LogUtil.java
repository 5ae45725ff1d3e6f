/*
 * Forwards info, debug and error messages to android.util.Log only while ModelManager reports
 * debug mode; when isDebug is false, these methods write nothing.
 */
package com.obdavex.app.communitymanager.utils;

import android.util.Log;

import com.obdavex.app.communitymanager.common.ModelManager;

public class LogUtil {

    public static void i(String tag, String msg) {
        if (ModelManager.getInstance().isDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (ModelManager.getInstance().isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (ModelManager.getInstance().isDebug()) {
            Log.e(tag, msg);
        }
    }
}
