/*
 * Creates a new tip dialog on every call; it shows the given text and closes when its icon button
 * is tapped, and nothing is cached.
 */
package com.obdavex.app.communitymanager.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.communitymanager.R;

public class TipsDialog extends CustomDialog{

	public TipsDialog(Context context, View layout) {
		super(context, layout);
	}

	public static TipsDialog getInstanceShare(Context context, String content) {
		View txtEntryView = View.inflate(context, R.layout.dialog_tips_layout, null);
		final TipsDialog normalDialog = new TipsDialog(context, txtEntryView);
		final TextView tv_title = (TextView) txtEntryView.findViewById(R.id.tip_dialog_title);
		final TextView tv_content = (TextView) txtEntryView.findViewById(R.id.tip_dialog_content);
		final ImageView cancel = (ImageView) txtEntryView.findViewById(R.id.tip_dialog_btn);

		// Null or empty content shows a blank message instead of the layout's default text.
		if (!TextUtils.isEmpty(content)) {
			tv_content.setText(content);
		} else {
			tv_content.setText("");
		}

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses the instance built by this call, which the listener captures as a
				// final local.
				normalDialog.dismiss();
			}
		});
		return normalDialog;
	}

}
