/*
 * Converts dp to pixels and reports the screen size, using the display metrics of the application
 * context from ModelManager.
 */
package com.obdavex.app.communitymanager.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.obdavex.app.communitymanager.common.ModelManager;

public class DimenUtil {

    private static int statusBarHeight = 0;

    public static DisplayMetrics getDisplayMetrics() {
        return ModelManager.getInstance().getAppContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 1.5 gives 15.0, then 15.5, then 15; 3dp gives 4.5, then 5.0, then 5. Negative values are
        // truncated toward zero instead.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                ModelManager.getInstance().getAppContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getDisplayWidth(){
        return getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(){
        return getDisplayMetrics().heightPixels;
    }
}
