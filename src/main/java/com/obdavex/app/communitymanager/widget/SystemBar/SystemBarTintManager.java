/*
 * All work happens in the constructor, which adds one hidden overlay per bar to the decor view;
 * callers then switch each overlay on and give both a background. Each new instance adds two more
 * overlays.
 */
package com.obdavex.app.communitymanager.widget.SystemBar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the system bars of a window with translucent bars (KitKat): a view of the bar's height
 * is laid over the top (status bar) and the bottom (navigation bar) of the decor view.
 */
public class SystemBarTintManager {

	private final View statusBarTintView;
	private final View navigationBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		// Heights come from the platform's own dimension resources, so each overlay matches the
		// real bar on the device.
		statusBarTintView = addTintView(activity, decorView, getBarHeight(activity, "status_bar_height"), Gravity.TOP);
		navigationBarTintView = addTintView(activity, decorView, getBarHeight(activity, "navigation_bar_height"), Gravity.BOTTOM);
	}

	/**
	 * FrameLayout params fit the decor view, which is a FrameLayout; the gravity pins the
	 * full-width view to the top or bottom edge.
	 */
	private static View addTintView(Activity activity, ViewGroup decorView, int height, int gravity) {
		View view = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = gravity;
		view.setLayoutParams(params);
		// Hidden until a setStatusBarTintEnabled or setNavigationBarTintEnabled call, so a new
		// manager changes nothing on screen.
		view.setVisibility(View.GONE);
		decorView.addView(view);
		return view;
	}

	private static int getBarHeight(Activity activity, String name) {
		Resources res = activity.getResources();
		// getIdentifier returns 0 for an unknown name, which becomes a height of 0 below.
		int resId = res.getIdentifier(name, "dimen", "android");
		return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		navigationBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/**
	 * 两个系统栏使用同一颜色资源
	 */
	public void setTintResource(int res) {
		statusBarTintView.setBackgroundResource(res);
		navigationBarTintView.setBackgroundResource(res);
	}
}
