/*
 * Reads the decor view's current system UI flags, sets or clears only the light-status-bar bit and
 * writes them back, so flags set elsewhere, such as fullscreen or layout flags, are kept.
 */
package com.obdavex.app.communitymanager.widget.SystemBar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏文字颜色
 */
public class StatusBarUtil {

	/**
	 * dark 为 true 时状态栏文字和图标为深色(用于浅色背景)，false 时为浅色。
	 * 只在 Android 6.0 及以上生效。
	 */
	public static void setStatusBarDarkMode(Activity activity, boolean dark) {
		if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		View decorView = activity.getWindow().getDecorView();
		int flags = decorView.getSystemUiVisibility();
		if (dark) {
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		decorView.setSystemUiVisibility(flags);
	}
}
