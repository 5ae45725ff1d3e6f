package com.obdavex.app.communitymanager.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with a confirm and a cancel button; a null listener only closes the dialog.
 */
public class ConfirmDialog extends AlertDialog {

    protected ConfirmDialog(Context context) {
        super(context);
    }

    public static ConfirmDialog create(Context context, String title, String message, String confirmText,
                                       DialogInterface.OnClickListener confirm, String cancelText,
                                       DialogInterface.OnClickListener cancel) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_POSITIVE, confirmText, confirm);
        dialog.setButton(BUTTON_NEGATIVE, cancelText, cancel);
        return dialog;
    }
}
