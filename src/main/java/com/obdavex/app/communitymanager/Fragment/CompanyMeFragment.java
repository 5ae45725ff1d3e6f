package com.obdavex.app.communitymanager.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.common.component.glide.GlideCircleTransform;
import com.obdavex.app.communitymanager.App;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.api.ApiClient;
import com.obdavex.app.communitymanager.client.BaseActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.data.data.DataManager;
import com.obdavex.app.communitymanager.data.data.UserBean;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.support.sharedata.PermissionGroups;
import com.obdavex.app.communitymanager.utils.UIHelper;
import com.obdavex.app.communitymanager.widget.SlideShowView;
import com.obdavex.app.communitymanager.widget.dialog.ConfirmDialog;

import de.greenrobot.event.EventBus;
import update.dialog.core.UpgradeDialog;
import update.dialog.core.UpgradeDialogBuilder;
import update.dialog.core.UpgradeDialogBuilder.UpgradeButtonBuilder;

/**
 * @description: 项目我Fragment
 */
public class CompanyMeFragment extends BaseFragment {

    private ImageView headImageView;

    private TextView nameView;

    private TextView phoneView;

    private ViewGroup reformLayout;

    private ViewGroup draftsLayout;

    private ViewGroup passwordResetLayout;

    private TextView exitView;

    private SlideShowView slideShowView;// 广告栏

    private View headLayout;

    private ViewGroup titleLayout;

    ConfirmDialog dialog;

    UpgradeDialog upgradeDialog;

    /**
     * One listener instance is shared by every row wired in initViews.
     */
    View.OnClickListener clickListener = new ClickListenerImpl(this);

    private boolean pendingRefresh = false;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * When no user is stored, the previous texts and image stay as they are.
     */
    private void showUserInfo() {
        UserBean user = DataManager.getInstance().getUserBean();
        if (null != user) {
            nameView.setText(user.getEmpName());
            phoneView.setText(user.getEmpMobile());
            loadHeadImage(user.getEmpFaceImgUrl());
        }
    }

    /**
     * Needs getView() to be non-null, so it runs from onActivityCreated after onCreateView.
     */
    private void initViews() {
        headImageView = getView().findViewById(R.id.me_company_item_head_portrait);
        nameView = getView().findViewById(R.id.me_company_item_name);
        phoneView = getView().findViewById(R.id.me_company_item_phone);

        reformLayout = getView().findViewById(R.id.me_company_reform_layout);
        draftsLayout = getView().findViewById(R.id.me_company_drafts_layout);
        passwordResetLayout = getView().findViewById(R.id.me_company_password_reset_layout);
        exitView = getView().findViewById(R.id.me_company_user_exit);
        slideShowView = getView().findViewById(R.id.slideShowView);
        titleLayout = getView().findViewById(R.id.title_layout);
        headLayout = getView().findViewById(R.id.me_company_item_head_layout);

        titleLayout.setOnClickListener(clickListener);
        exitView.setOnClickListener(clickListener);
        reformLayout.setOnClickListener(clickListener);
        draftsLayout.setOnClickListener(clickListener);
        passwordResetLayout.setOnClickListener(clickListener);

        showUserInfo();
    }

    /**
     * Stored user data is cleared first. Only with a host activity are all activities closed and
     * login opened; without one, only the data is cleared.
     */
    final void logout() {
        DataManager.getInstance().clear();

        Activity activity = getHostActivity();
        if (activity != null) {
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                BaseActivity.finishAllActivities();
            }
            LoginActivity.start(getContext());
        }
    }

    /**
     * Permissions are asked for first; the version check continues in VersionPermissionCallback.
     */
    private void checkVersion1() {
        FragmentActivity activity = getActivity();
        PermissionGroups.request(activity, new VersionPermissionCallback(this, activity));
    }

    final void loadData() {
        ApiClient.getInstance().request(new LoadDataCallback(this), this);
    }

    /**
     * Not cancelable, so back presses and outside touches do not close it.
     */
    private void showUpgradeDialog() {

        final UpgradeDialogBuilder dialogBuilder = new UpgradeDialogBuilder();
        dialogBuilder.setTitle(getString(R.string.download_tips));
        dialogBuilder.setTitleColor(R.color.black);
        dialogBuilder.setContent("点击确定,开始更新数据库");
        dialogBuilder.setContentColor(R.color.gray_33);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.setNoteColor(R.color.gray_33);
        dialogBuilder.setIcon(R.drawable.img_download);

        final UpgradeButtonBuilder buttonBuilder = new UpgradeButtonBuilder();
        buttonBuilder.setText(getString(R.string.immediate_upgrade_sql));
        buttonBuilder.setTextColor(R.color.white);
        buttonBuilder.setBackgroundRes(R.drawable.background_circular_rect_blue_3);
        buttonBuilder.setClickListener(new UpgradeConfirmListener(this));
        dialogBuilder.addButton(buttonBuilder);
        // Built on the app's current activity, not this fragment's host; a null from create skips
        // showing.
        upgradeDialog = UpgradeDialog.create(App.getInstance().getCurrentActivity(), dialogBuilder);
        if (null != upgradeDialog) {
            upgradeDialog.show();
        }
    }

    /**
     * Registration here is balanced by unregister in onDestroy. initViews must follow the view's
     * creation because it reads getView().
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        setActiveState(true);
        initViews();
        postStatusBarPadding(getView().findViewById(R.id.me_company_item_head_layout));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // the container.
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_company_me_layout, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are dispatched by key, and unknown keys are ignored. A tab change of type 3 marks
     * this fragment inactive.
     */
    public void onEvent(EventBusObject obj) {
        if ("EVENT_STATE_SETTING_IMAGE_CHANGE".equals(obj.getKey())) {
            // The payload must be a String URL or null; any other type throws ClassCastException.
            loadHeadImage((String) obj.getObject());
        } else if ("EVENT_STATE_USER_LOGIN".equals(obj.getKey())) {
            showUserInfo();
        } else if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(obj.getKey())) {
            if (3 == obj.getType()) {
                setActiveState(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setActiveState(true);
        if (pendingRefresh) {
            pendingRefresh = false;
        }
    }

    /**
     * Posted so that getHeight() in applyStatusBarPadding returns the measured height rather than
     * 0.
     */
    public void postStatusBarPadding(final View targetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        targetView.post(new HeadPaddingRunnable(this, targetView));
    }

    /**
     * Grows the view by the status bar height and sets its top padding to 1.5 times that height.
     * For example, a 60 px bar on a 200 px view gives height 260 and top padding 90. The original
     * top padding is dropped, and a second call adds the height again.
     */
    public void applyStatusBarPadding(View targetView) {
        int statusBarHeight = UIHelper.getStatusBarHeight(getHostActivity());
        int paddingStart = targetView.getPaddingLeft();
        int paddingEnd = targetView.getPaddingRight();
        int paddingBottom = targetView.getPaddingBottom();

        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.height = targetView.getHeight() + statusBarHeight;
        targetView.setLayoutParams(params);

        // 修改上padding
        targetView.setPadding(
                paddingStart,
                statusBarHeight * 3 / 2,
                paddingEnd,
                paddingBottom);
    }


    /**
     * A null or empty URL shows the default head. Otherwise Glide loads a circular crop, with the
     * same default as placeholder.
     */
    private void loadHeadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            headImageView.setImageResource(R.drawable.icon_my_head_empty);
        } else {
            Log.i("ccad", "168 url:" + url);
            Glide.with(getActivity())
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.icon_my_head_empty)
                            .transform(new GlideCircleTransform()))
                    .into(headImageView);
        }
    }
}
