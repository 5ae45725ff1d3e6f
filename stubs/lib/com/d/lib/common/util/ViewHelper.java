package com.d.lib.common.util;

import android.view.View;

/**
 * Stand-in for com.d.lib common's ViewHelper: typed view lookup.
 */
public class ViewHelper {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }
}
