/*
 * Checks and requests the app's exemption from battery optimization. The two methods are
 * independent: request opens the system prompt every time it is called, so checking isWhitelisted
 * first avoids asking when the app is already exempt.
 */
package com.obdavex.app.communitymanager.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Whether the app may run in the background: it is on the system's battery-optimization whitelist
 * (always so before Android 6).
 */
public class BackgroundWhitelistChecker {

    public static boolean isWhitelisted(Context context) {
        // Below API 23 there are no battery optimizations to be exempt from, so the answer is
        // always true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** Asks the system to put the app on the whitelist. */
    public static void request(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }
}
