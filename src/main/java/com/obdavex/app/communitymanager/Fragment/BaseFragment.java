/*
 * Serves as a shared base for fragments. Once the activity exists it derives a logging tag, and
 * initCommon fills a common empty-state view chosen by a numeric source id. Pause, resume, hide,
 * detach and destroy all feed one visibility callback that starts or ends analytics page tracking.
 * Subclasses must inflate a layout that holds the common_view_* ids before calling initCommon,
 * because that method looks them up on the fragment's view. Small helpers switch status-bar dark
 * mode, read the stored access token when logged in, and trim EditText input.
 */
package com.obdavex.app.communitymanager.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.analytics.AnalyticsProvider;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.communitymanager.utils.LogUtil;
import com.obdavex.app.communitymanager.widget.SystemBar.StatusBarUtil;
import com.squareup.leakcanary.RefWatcher;

public class BaseFragment extends Fragment {


	/**
	 * Stays empty until onActivityCreated runs, so any logging a subclass does earlier uses an
	 * empty tag.
	 */
	public String TAG = "";

	public Activity getSelfActivity() {
		return this.getActivity();
	}

	/**
	 * Returns the hosting activity instead of the fragment's own context, so it gives null while
	 * the fragment is detached.
	 */
	@Override
	public Context getContext() {
		return getSelfActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TAG = getClass().getName();
		// The first 16 characters are cut whenever the class name is longer, without checking that
		// it starts with this prefix. For example,
		// com.obdavex.app.communitymanager.Fragment.BaseFragment becomes
		// communitymanager.Fragment.BaseFragment.
		String prefix = "com.obdavex.app.";
		if (prefix.length()<TAG.length()) {
			TAG = TAG.substring(prefix.length(), TAG.length());
		}
		LogUtil.i(TAG, getClass().getSimpleName());
	}

	/**
	 * These are filled by initCommon. initErrorTipView dereferences all of them, so any layout
	 * that has common_view_layout must also hold every other common_view_* id.
	 */
	private ViewGroup common_layout,common_layout_no_net;
	private ImageView common_img;
	private TextView common_context;
	private TextView common_btn;
	/**
	 * Looks the views up on getView(), so it can only run after onCreateView has returned a view.
	 */
	public void initCommon(int source_id, View.OnClickListener onClickListener_layout, View.OnClickListener onClickListener) {
		initCommon(null, source_id, onClickListener_layout, onClickListener);
	}

	/**
	 * Source ids 1, 2, 11 and 12 all show the Wi-Fi tip, and 4 and 5 both show the message tip.
	 * Only 7, 8 and 10 also show a labelled button. Any other id, or a layout without
	 * common_view_layout, sets no image, text or listener. A null view falls back to getView().
	 */
	public void initCommon(View view, int source_id, View.OnClickListener onClickListener_layout, View.OnClickListener onClickListener) {
		if (view == null) {
			view = getView();
		}
		common_layout = (ViewGroup) view.findViewById(R.id.common_view_layout);
		common_layout_no_net = (ViewGroup) view.findViewById(R.id.common_view_layout_no_net);
		common_img = (ImageView) view.findViewById(R.id.common_view_img);
		common_context = (TextView) view.findViewById(R.id.common_view_content);
		common_btn = (TextView) view.findViewById(R.id.common_view_btn);
		if (common_layout != null) {
			switch (source_id) {
				case 1:
					initErrorTipView(R.drawable.pic_empty_wifi, R.string.community_tips_empty_wifi, -1, onClickListener_layout, onClickListener);
					break;
				case 2:
					initErrorTipView(R.drawable.pic_empty_wifi, R.string.community_tips_empty_wifi, -1, onClickListener_layout, onClickListener);
					break;
				case 3:
					initErrorTipView(R.drawable.pic_empty_star, R.string.community_tips_empty_star, -1, onClickListener_layout, onClickListener);
					break;
				case 4:
					initErrorTipView(R.drawable.pic_empty_message, R.string.community_tips_empty_message, -1, onClickListener_layout, onClickListener);
					break;
				case 5:
					initErrorTipView(R.drawable.pic_empty_message, R.string.community_tips_empty_message, -1, onClickListener_layout, onClickListener);
					break;
				case 6:
					initErrorTipView(R.drawable.pic_empty_service, R.string.community_tips_empty_service, -1, onClickListener_layout, onClickListener);
					break;
				case 7:
					initErrorTipView(R.drawable.pic_empty_card, R.string.community_tips_empty_card,
							R.string.community_tips_square, onClickListener_layout, onClickListener);
					break;
				case 8:
					initErrorTipView(R.drawable.pic_empty_heart, R.string.community_tips_empty_heart,
							R.string.community_tips_square, onClickListener_layout, onClickListener);
					break;
				case 9:
					initErrorTipView(R.drawable.pic_empty_vip, R.string.community_tips_empty_vip, -1, onClickListener_layout, onClickListener);
					break;
				case 10:
					initErrorTipView(R.drawable.pic_empty_search, R.string.community_tips_empty_search,
							R.string.community_tips_search, onClickListener_layout, onClickListener);
					break;
				case 11:
					initErrorTipView(R.drawable.pic_empty_wifi, R.string.community_tips_empty_wifi, -1, onClickListener_layout, onClickListener);
					break;
				case 12:
					initErrorTipView(R.drawable.pic_empty_wifi, R.string.community_tips_empty_wifi, -1, onClickListener_layout, onClickListener);
					break;
				default:
					break;
			}
		}
	}


	/**
	 * Ids of zero or below mean no text. For example, -1 for btn_text_id clears and hides the
	 * button, while a positive id shows it with that text. The layout listener goes on both the
	 * normal and the no-network container, so a tap on either runs the same handler.
	 */
	private void initErrorTipView(int imgId, int context_id, int btn_text_id,
								  View.OnClickListener onClickListener_layout, View.OnClickListener onClickListener) {
		String content = "", btn_text = "";
		if (context_id > 0) {
			content = this.getResources().getString(context_id);
		}
		if (btn_text_id > 0) {
			btn_text = this.getResources().getString(btn_text_id);
		}
		common_img.setImageResource(imgId);
		common_context.setText(content);
		if (TextUtils.isEmpty(btn_text)) {
			common_btn.setText("");
			common_btn.setVisibility(View.GONE);
		} else {
			common_btn.setText(btn_text);
			common_btn.setVisibility(View.VISIBLE);
		}
		common_layout_no_net.setOnClickListener(onClickListener_layout);
		common_layout.setOnClickListener(onClickListener_layout);
		common_btn.setOnClickListener(onClickListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the page end so it pairs with the start reported from onResume.
		onVisibilityChangedToUser(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		View view = getView();
		// A view that exists but is not VISIBLE reports no page start here; a later
		// onHiddenChanged(false) while resumed reports it instead.
		if (view != null && view.getVisibility() == View.VISIBLE) {
			onVisibilityChangedToUser(true);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only a resumed fragment reports here, so a hide or show toggle made before onResume is
		// left for onResume to handle.
		if (isResumed()) {
			onVisibilityChangedToUser(!hidden);
		}
	}

	@Override
	public void onDetach() {
		// Together with onPause and onDestroy, this may report the page end more than once in one
		// lifecycle.
		onVisibilityChangedToUser(false);
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		onVisibilityChangedToUser(false);
		super.onDestroy();
		// The fragment is handed to the leak watcher only after super.onDestroy has torn it down;
		// when no watcher exists, nothing is watched.
		RefWatcher refWatcher = MainApplication.getRefWatcher(this.getSelfActivity());
		if (refWatcher != null) {
			refWatcher.watch(this);//LeakCanary 使用
		}
	}

	/**
	 * Subclasses may override this to react to visibility; calling super keeps the analytics start
	 * and end calls.
	 */
	public void onVisibilityChangedToUser(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			AnalyticsProvider.getInstance().onPageStart(this);
		} else {
			AnalyticsProvider.getInstance().onPageEnd(this);
		}
	}

	public void onRefreshStatusBarColor(boolean isNeedBlack) {
		// Before KitKat the status bar is left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (isNeedBlack)
				StatusBarUtil.setStatusBarDarkMode(this.getSelfActivity(), true);
			else
				StatusBarUtil.setStatusBarDarkMode(this.getSelfActivity(), false);
		}
	}

	/**
	 * Returns null when not logged in, even if a token is still stored under key_accessToken.
	 */
	public String getAccessToken() {
		String access_token = null;
		if (DataManager.getInstance().isLogin()) {
			access_token = SharedPreferencesUserUtil.getInstance().get("key_accessToken");
		}
		return access_token;
	}


	/**
	 * A null field gives an empty string instead of throwing.
	 */
	public String toTrim(EditText edt) {
		return edt == null ? "" : edt.getText().toString().trim();
	}
}
