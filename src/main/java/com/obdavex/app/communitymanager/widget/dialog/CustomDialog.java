/*
 * Everything is set up in the constructor, so a subclass only inflates its layout and passes it
 * in, and the dialog can be shown right away.
 */
package com.obdavex.app.communitymanager.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * Base of the app's dialogs: a dialog without title whose whole content is the given layout,
 * drawn on a transparent window so the layout's own background shows.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, View layout) {
		super(context);
		// Must come before setContentView; the platform rejects a feature request once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}
}
