/*
 * Shows the user's own tab: the logged-in user's name and mobile number from MainApplication, the
 * app version, and entries that open other screens with fixed arguments. After the view is
 * created, it pads the title and header areas by the status bar height so their content clears a
 * status bar drawn over the layout. The header view is handed to a TensileLayout, which is
 * restored on resume and pause and cleared on destroy. EventBus events re-read the user data after
 * login and re-apply the status bar color when the home tab changes.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.WebActivity;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.communitymanager.utils.UIHelper;
import com.obdavex.app.communitymanager.utils.logic.UpgradeUtil;
import com.obdavex.app.communitymanager.widget.TensileLayout;

import de.greenrobot.event.EventBus;

public class CommunityMeFragment extends BaseFragment {
	private ImageView community_me_item_head_portrait;
	private TextView community_me_item_head_text;
	private TextView community_me_item_name;
	private TextView community_me_item_phone;
	private ViewGroup title_layout;
	private TextView community_me_versions;
	private ViewGroup community_me_setting_layout;
	private ViewGroup community_me_user_manual_layout;

	private View headLayout;
	private TensileLayout mTensileLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		return inflater.inflate(R.layout.card_community_me_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);
		onRefreshStatusBarColor(false);
		initView();
		// The header is resized after initView, which has already handed the same view to the
		// TensileLayout.
		View view=getView().findViewById(R.id.community_me_item_head_layout);
		setTopViewPadding(view);
	}
	/**
	 * The resize is posted so it runs after layout, when getHeight returns the measured height,
	 * and only on API 19 (KitKat) and later.
	 */
	private void setTopViewPadding(final View view){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		view.post(new Runnable() {
			public void run() {
				onPaddingTop(view);
			}
		});
	}
	private void onPaddingTop(View view){
		// Grows the header by one status bar height and sets its top padding to one and a half
		// status bar heights, keeping the other paddings. For example, with a 72 px status bar a
		// 400 px header becomes 472 px tall with 108 px top padding.
		int statusBarHeight=UIHelper.getStatusBarHeight(getSelfActivity());
		int PaddingLeft = view.getPaddingLeft();
		int PaddingRight = view.getPaddingRight();
		int PaddingBottom = view.getPaddingBottom();

		ViewGroup.LayoutParams params=view.getLayoutParams();
		params.height=view.getHeight()+statusBarHeight;
		view.setLayoutParams(params);
		view.setPadding(PaddingLeft, statusBarHeight * 3 / 2, PaddingRight, PaddingBottom);
	}
	private void initView() {
		community_me_item_head_portrait=(ImageView) getView().findViewById(R.id.community_me_item_head_portrait);
		community_me_item_head_text=(TextView) getView().findViewById(R.id.community_me_item_head_text);
		community_me_item_name=(TextView) getView().findViewById(R.id.community_me_item_name);
		community_me_item_phone=(TextView) getView().findViewById(R.id.community_me_item_phone);
		community_me_versions=(TextView) getView().findViewById(R.id.community_me_versions);

		community_me_setting_layout=(ViewGroup) getView().findViewById(R.id.community_me_setting_layout);
		community_me_user_manual_layout=(ViewGroup) getView().findViewById(R.id.community_me_user_manual_layout);
		title_layout=(ViewGroup) getView().findViewById(R.id.title_layout);
		mTensileLayout=(TensileLayout) getView().findViewById(R.id.community_me_layout);
		headLayout=getView().findViewById(R.id.community_me_item_head_layout);

		title_layout.setOnClickListener(mOnClickListener);
		community_me_setting_layout.setOnClickListener(mOnClickListener);
		community_me_user_manual_layout.setOnClickListener(mOnClickListener);
		
		community_me_versions.setText(UpgradeUtil.getInstance().getAppVersion(getSelfActivity()));
		
		mTensileLayout.setView(headLayout);
		// Unlike the header resize, this title padding is applied at once and on every API level,
		// setting the title's top padding to exactly the status bar height.
		onPaddingTop();
		initData();
	}
	private void initData() {
		LoginEntityWrapper mLoginEntityWrapper=MainApplication.getInstance().getLoginEntityWrapper();
		// Name and phone keep their laid-out text when no login data exists yet; the login event
		// calls this method again.
		if(mLoginEntityWrapper!=null){
			this.community_me_item_name.setText(mLoginEntityWrapper.getEmpName());
			this.community_me_item_phone.setText(mLoginEntityWrapper.getEmpMobile());
		}
	}
	private void onPaddingTop(){
		int PaddingLeft = title_layout.getPaddingLeft();
		int PaddingRight = title_layout.getPaddingRight();
		int PaddingBottom = title_layout.getPaddingBottom();
		title_layout.setPadding(PaddingLeft, UIHelper.getStatusBarHeight(getSelfActivity()), PaddingRight, PaddingBottom);
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onResume() {
		super.onResume();
		onRefreshStatusBarColor(false);
		// The null checks cover lifecycle calls that arrive before onActivityCreated has assigned
		// mTensileLayout.
		if (mTensileLayout != null) {
			mTensileLayout.onRestore();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (mTensileLayout != null) {
			mTensileLayout.onRestore();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTensileLayout != null) {
			mTensileLayout.clearData();
		}
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void onEvent(EventBusObject eventObject) {
		if ("EVENT_STATE_USER_INFO_CHANGE".equals(eventObject.getKey())) {
		}
		// A login event re-reads name and phone, and a home tab change with type 3 re-applies the
		// status bar color.
		if ("EVENT_STATE_USER_LOGIN".equals(eventObject.getKey())) {
			initData();
		}
		if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(eventObject.getKey())
				&& 3 == eventObject.getType()) {
			onRefreshStatusBarColor(false);
		}
	}
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.community_me_setting_layout:
				// Settings and the title area both open CommunityMeFirstActivity with an empty
				// string; they differ only in the short argument, 5 here and 1 for the title.
				CommunityMeFirstActivity.entryActivity(getContext(), "", (short) 5);
				break;
			case R.id.community_me_user_manual_layout:
				// The user manual entry opens WebActivity at a fixed address.
				WebActivity.entryActivity(getContext(), "http://manual.example:8022/ExplainPage/UserMobileManual");
				break;
			case R.id.title_layout:
				CommunityMeFirstActivity.entryActivity(getContext(), "", (short) 1);
				break;
			default:
				break;
			}
		}
	};
}
