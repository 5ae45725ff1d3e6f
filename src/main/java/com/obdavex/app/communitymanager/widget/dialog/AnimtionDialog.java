/*
 * Shows one shared, non-cancelable loading dialog whose image plays a frame animation, and keeps
 * it on screen for at least minShowTime milliseconds. getInstanceShare builds the dialog and its
 * image view once and caches both in static fields. show starts the animation and stamps
 * startTime, and onDismiss later compares the elapsed time with the minimum to either hide at once
 * or schedule one delayed hide. dismiss and a failed show both clear the static dialog, so the
 * next getInstanceShare inflates a new one.
 */
package com.obdavex.app.communitymanager.widget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obdavex.app.communitymanager.R;

public class AnimtionDialog extends CustomDialog {
	private String TAG = "AnimtionDialog";
	/**
	 * Static so that getInstanceShare can set it for whichever instance is cached; once dismiss
	 * nulls it, startAnimation and stopAnimation do nothing until a new dialog is built.
	 */
	private static ImageView imageView;
	private static AnimtionDialog normalDialog = null;
	private long startTime = 0l;
	private boolean isWait = false;
	/**
	 * Minimum time on screen in milliseconds; onDismiss also uses it as its delay.
	 */
	private int minShowTime = 1000;
	public AnimtionDialog(Context context, View layout) {
		super(context, layout);
	}

	public static AnimtionDialog getInstanceShare(Context context) {
		if (normalDialog == null) {
			View txtEntryView = View.inflate(context, R.layout.dialog_anima_layout, null);
			normalDialog = new AnimtionDialog(context, txtEntryView);
			imageView=(ImageView) txtEntryView.findViewById(R.id.aima_dialog_img);
			normalDialog.setCancelable(false);
			normalDialog.setCanceledOnTouchOutside(false);
		}
		return normalDialog;
	}

	@Override
	public void show() {
		try {
			super.show();
			startAnimation();
		} catch (Exception e) {
			Log.i("AnimtionDialog", "show_e:"+e.toString());
			// A dialog that can't be shown (its screen is gone) is not handed out again.
			normalDialog = null;

		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (imageView!=null) {
			imageView=null;
		}
		if (normalDialog!=null) {
			normalDialog=null;
		}
	}

	/**
	 * Hides the dialog only after it has been up longer than minShowTime; otherwise it posts one
	 * delayed hide after the full minShowTime, not the remaining time. Example: if the dialog
	 * started at 0 and this runs at 400 ms, duration 400 is not above 1000, so the hide runs at
	 * about 1400 ms. A second call at 600 ms finds isWait set and posts nothing.
	 */
	public void onDismiss(){
		long duration = System.currentTimeMillis() - startTime;
		Log.i(TAG, "57 time:"+duration+" startTiem:"+startTime+" isWait:"+isWait+" normalDialog:"+normalDialog);
		if (duration > minShowTime) {
			stopAnimation();
			if (normalDialog!=null){
				normalDialog.dismiss();
			normalDialog=null;
			}
		}else{
			if(!isWait){
				isWait = true;
				// new Handler() binds to the calling thread's Looper, so onDismiss must be called
				// on a thread that has one, such as the main thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.i(TAG, "70 startTiem:"+startTime+" isWait:"+isWait+" normalDialog:"+normalDialog);

						try {
							stopAnimation();
							if (normalDialog!=null){
								normalDialog.dismiss();
								normalDialog=null;
							}
							startAnimation();

						} catch (Exception e) {
							Log.i("AnimtionDialog", "onDismiss_e:"+e.toString());

						}
						isWait = false;
					}
				}, minShowTime);
			}

		}
	}

	private void startAnimation() {
		if (imageView!=null) {
			Log.i(TAG, "118 startTiem:"+startTime+" normalDialog:"+normalDialog);
			// startTime is 0 only before the first start or after stopAnimation, so a repeated
			// show() neither resets the timer nor replaces the running drawable.
			if (startTime == 0) {
				imageView.setImageResource(R.drawable.anim_list);
				AnimationDrawable anim = (AnimationDrawable)imageView.getDrawable();
				startTime = System.currentTimeMillis();
				Log.i(TAG, "120 startTiem:"+startTime+" normalDialog:"+normalDialog);
				if(anim != null)anim.start();
			}
		}
	}

	private void stopAnimation() {
		// Reset first so that the next startAnimation treats the dialog as new and stamps the
		// timer again.
		startTime = 0;
		if (imageView!=null) {
			Log.i(TAG, "133 startTiem:"+startTime+" isWait:"+isWait+" normalDialog:"+normalDialog);
			AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
			if(anim != null)anim.stop();
			imageView.setBackground(null);
		}
	}
}
