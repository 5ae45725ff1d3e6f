/*
 * Builds a one-button dialog whose button, once tapped, hands control to the caller and turns the
 * dialog into a progress display.
 */
package com.obdavex.app.communitymanager.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.utils.UIHelper;

public class UpgradeDialog extends CustomDialog {

	public UpgradeDialog(Context context, View layout) {
		super(context, layout);
	}
	

	/**
	 * 只有一个按钮的dialog
	 * 
	 * @param content
	 *            展示的内容
	 * @param strLeft
	 *            按钮内容
	 */
	public static UpgradeDialog getInstanceOneButton(Context context,String content, String strLeft,
			final DialogInterface.OnClickListener leftListener) {
		View txtEntryView = View.inflate(context, R.layout.dialog_normal_blue, null);
		final UpgradeDialog upgradeDialog = new UpgradeDialog(context, txtEntryView);
		final TextView txtLeft = (TextView) txtEntryView.findViewById(R.id.txtLeft);
		final TextView txtContent = (TextView) txtEntryView.findViewById(R.id.txtContent);
		final ImageView img_icon = (ImageView) txtEntryView.findViewById(R.id.img_icon);
		final LinearLayout mProgressLayout = (LinearLayout) txtEntryView.findViewById(R.id.progressBar_layout);
		UIHelper.setText(txtContent, content);
		UIHelper.setText(txtLeft, strLeft);
		// On a tap the caller's listener gets this dialog and which 0, then the button is disabled
		// so further taps are ignored. The message is swapped for the progress layout only while
		// the message is still visible, so the swap happens once.
		txtLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// leftListener must be non-null, because it is called without a check.
				leftListener.onClick(upgradeDialog, 0);
				v.setEnabled(false);
				if (txtContent.getVisibility()==View.VISIBLE){
					txtContent.setVisibility(View.GONE);
					mProgressLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		return upgradeDialog;
	}
}
