/*
 * create inflates one layout, fills the title and content views and passes each button with its
 * text and listener to bind, which sets visibility, text and the click handler. The five-argument
 * create passes null cancel text, so it always yields a dialog with only the OK button.
 */
package com.obdavex.app.communitymanager.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.communitymanager.R;

/**
 * A question with a confirm button and, optionally, a cancel button. Either button closes the
 * dialog, then calls its listener (which may be null).
 */
public class ConfirmDialog extends CustomDialog {

    public ConfirmDialog(Context context, View layout) {
        super(context, layout);
    }

    public static ConfirmDialog create(Context context, String title, String content, String okText, View.OnClickListener okListener) {
        return create(context, title, content, okText, okListener, null, null);
    }

    /**
     * A null or empty title hides the title; a null cancelText hides the cancel button.
     */
    public static ConfirmDialog create(Context context, String title, String content, String okText, View.OnClickListener okListener,
                                       String cancelText, View.OnClickListener cancelListener) {
        View layout = View.inflate(context, R.layout.dialog_confirm_layout, null);
        ConfirmDialog dialog = new ConfirmDialog(context, layout);
        TextView titleView = (TextView) layout.findViewById(R.id.confirm_dialog_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) layout.findViewById(R.id.confirm_dialog_content)).setText(content);
        // The OK button follows the same rule as cancel, so a null okText hides it too.
        dialog.bind((TextView) layout.findViewById(R.id.confirm_dialog_ok), okText, okListener);
        dialog.bind((TextView) layout.findViewById(R.id.confirm_dialog_cancel), cancelText, cancelListener);
        return dialog;
    }

    private void bind(TextView button, String text, final View.OnClickListener listener) {
        // Only null hides a button; an empty string leaves it visible with no text.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener that reads this dialog's state or shows another dialog therefore
                // finds this one already dismissed.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
