/*
 * Converts pixels to dp and measures the navigation bar by comparing the display's app size with
 * its real size.
 */
package com.example.umshare.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Navigation bar size for the share menu's bottom padding.
 */
public class NativeBarUtils {

    public static int px2dp(Context context, float px) {
        // Adding 0.5 before the cast rounds to the nearest value: 46 px at density 3.0 is 15.33,
        // plus 0.5 gives 15.83, which truncates to 15.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The navigation bar's size: the real screen minus the app's area. */
    public static Point getNavigationBarSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point app = new Point(), real = new Point();
        wm.getDefaultDisplay().getSize(app);
        wm.getDefaultDisplay().getRealSize(real);
        // A narrower app area means the bar sits at the side, so its width is the difference and
        // its height is the app's. A real size of 1080x2340 with an app size of 1080x2214 gives
        // (1080, 126) from the second branch, and no difference gives (0, 0).
        if (app.x < real.x) {
            return new Point(real.x - app.x, app.y);
        }
        return app.y < real.y ? new Point(app.x, real.y - app.y) : new Point();
    }
}
