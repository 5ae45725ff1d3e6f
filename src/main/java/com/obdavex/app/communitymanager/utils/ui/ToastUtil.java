/*
 * Shows text through one shared Toast, which instanceToast creates lazily from the application
 * context, so repeated calls reuse it and only replace its text. Both show overloads do nothing
 * when the text is empty; the resource overload first resolves the id to a string.
 */
package com.obdavex.app.communitymanager.utils.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.obdavex.app.communitymanager.common.ModelManager;

public class ToastUtil {

    /**
     * Shared by both overloads, so a new message replaces the text of the current toast.
     */
    private static Toast toast;

    private static void instanceToast() {
        if (toast == null) {
            toast = Toast.makeText(ModelManager.getInstance().getAppContext(), "", Toast.LENGTH_LONG);
        }
    }

    public static void show(CharSequence toastWording) {
        if(!TextUtils.isEmpty(toastWording)) {
            instanceToast();
            toast.setText(toastWording);
            toast.show();
        }
    }

    public static void show(int resId) {
        CharSequence toastWording = ModelManager.getInstance().getAppContext().getResources().getString(resId);
        if(!TextUtils.isEmpty(toastWording)) {
            instanceToast();
            toast.setText(toastWording);
            toast.show();
        }
    }
}
