package com.d.lib.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for com.d.lib common's ToastUtils: a short toast.
 */
public class ToastUtils {

    public static void toast(Context context, CharSequence text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
