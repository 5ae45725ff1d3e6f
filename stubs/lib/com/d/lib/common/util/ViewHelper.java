package com.d.lib.common.util;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for com.d.lib common's ViewHelper: typed view lookup, one click listener for several
 * views by id (ids not found are skipped).
 */
public class ViewHelper {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    public static void setOnClickListener(View parent, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = findViewById(parent, id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setOnClickListener(Activity activity, View.OnClickListener listener, int... ids) {
        setOnClickListener(activity == null ? null : activity.getWindow().getDecorView(), listener, ids);
    }
}
