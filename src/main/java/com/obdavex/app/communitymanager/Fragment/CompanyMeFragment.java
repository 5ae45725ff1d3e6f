/*
 * Shows the logged-in user's "me" page: name, phone and a round avatar taken from DataManager's
 * login entity, plus rows that open other screens, refresh the local database and log out. The
 * view is inflated in onCreateView and looked up in onActivityCreated, which also registers for
 * EventBus events; onDestroy unregisters. A database refresh runs as a chain: the row click asks
 * for permissions, a granted result shows a one-button dialog, and confirming fetches base info
 * from the server. LoadDataCallback then rewrites each table on a background executor and reports
 * back on the main thread. The head layout gets status-bar padding once it has been measured.
 */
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
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.client.BaseActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.data.data.UserBean;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.common.sharedata.PermissionGroups;
import com.obdavex.app.communitymanager.utils.UIHelper;
import com.obdavex.app.communitymanager.widget.SlideShowView;
import com.obdavex.app.communitymanager.widget.dialog.ConfirmDialog;

import com.obdavex.app.communitymanager.Fragment.me.CommunityMeSystemInfoFragment;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.CommunityMeSecondLevelActivity;
import com.obdavex.app.communitymanager.dao.BaseCMDao;
import com.obdavex.app.communitymanager.dao.DaoUtil;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.basis.ManagerEntityWrapper;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;

import java.util.List;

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

    /**
     * Created by ClickListenerImpl when exit is tapped; its confirm button runs
     * LogoutConfirmListener.
     */
    ConfirmDialog dialog;

    /**
     * Set by showUpgradeDialog and dismissed by UpgradeConfirmListener just before loadData runs.
     */
    UpgradeDialog upgradeDialog;

    /**
     * One listener serves every clickable row and picks the action by view id.
     */
    View.OnClickListener clickListener = new ClickListenerImpl(this);

    private boolean pendingRefresh = false;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Does nothing when there is no login entity, leaving whatever the views already show. It is
     * called once from initViews and again on each login event.
     */
    private void showUserInfo() {
        UserBean user = DataManager.getInstance().getLoginEntity();
        if (null != user) {
            nameView.setText(user.getEmpName());
            phoneView.setText(user.getEmpMobile());
            loadHeadImage(user.getEmpFaceImgUrl());
        }
    }

    /**
     * Needs getView(), so it can only run after onCreateView; onActivityCreated calls it.
     * headLayout and slideShowView are looked up but get no listener.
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
     * Login data is cleared before the activity check, so it is gone even when the fragment is
     * detached and no navigation happens. When it is attached, all BaseActivity screens are
     * finished through the static call before the login screen opens.
     */
    final void logout() {
        DataManager.getInstance().cleanLoginData();

        Activity activity = getSelfActivity();
        if (activity != null) {
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                BaseActivity.finishAllActivitys();
            }
            LoginActivity.entryActivity(getContext());
        }
    }

    /**
     * The permission result arrives in VersionPermissionCallback, which alone decides whether the
     * update dialog appears.
     */
    private void checkVersion() {
        FragmentActivity activity = getActivity();
        PermissionGroups.request(activity, new VersionPermissionCallback(this, activity));
    }

    /**
     * Only the server request starts here; writing the tables happens in
     * LoadDataCallback.onResponse.
     */
    final void loadData() {
        ModelManager.getInstance().getRequestProvider().getAllBaseInfoInfo(new LoadDataCallback(this), this);
    }

    /**
     * Builds a dialog that back and outside touches cannot cancel, with one confirm button. It is
     * attached to the application's current activity, not this fragment's. If create returns null,
     * nothing is shown and the refresh chain stops here.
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
        upgradeDialog = UpgradeDialog.create(MainApplication.getInstance().getCurrentActivity(), dialogBuilder);
        if (null != upgradeDialog) {
            upgradeDialog.show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back from a screen shown in its place makes a new view, not a new fragment: still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setActiveState(true);
        // Must follow super.onActivityCreated, because the views only exist once onCreateView has
        // returned.
        initViews();
        // Padding is posted, not applied at once, because the view's height is still 0 before
        // layout.
        postStatusBarPadding(getView().findViewById(R.id.me_company_item_head_layout));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The layout is inflated with no parent. Views are found later through getView() in initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_company_me_layout, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onActivityCreated, so the fragment keeps getting
        // events until it is destroyed, not merely when its view goes away.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 calls methods named onEvent for each posted EventBusObject. Keys are matched as
     * exact strings: an image change carries the new URL as its object, a login reloads all user
     * info, and a tab change marks the fragment inactive only when its type is 3.
     */
    public void onEvent(EventBusObject obj) {
        if ("EVENT_STATE_SETTING_IMAGE_CHANGE".equals(obj.getKey())) {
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
        // Marks the fragment active again on every return to the foreground, undoing a tab-change
        // event.
        setActiveState(true);
        if (pendingRefresh) {
            pendingRefresh = false;
        }
    }

    /**
     * Below KitKat no padding is added. The runnable is checked again for attachment when it runs,
     * since the post may outlive the fragment.
     */
    public void postStatusBarPadding(final View targetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        targetView.post(new HeadPaddingRunnable(this, targetView));
    }

    /**
     * The original top padding is replaced, not added to, while left, right and bottom are kept.
     * Example: a 100px head with a 24px status bar becomes 124px tall with a top padding of 24*3/2
     * = 36px. Each call adds the status-bar height to the current height once more.
     */
    public void applyStatusBarPadding(View targetView) {
        int statusBarHeight = UIHelper.getStatusBarHeight(getSelfActivity());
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
     * A null or empty URL shows the empty-head drawable directly. Otherwise Glide shows that
     * drawable while loading and crops the result to a circle. Glide.with(getActivity()) needs the
     * fragment attached.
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

    /**
     * Set true in onActivityCreated and onResume, and false on a tab-change event of type 3.
     */
    private boolean activeState;

    final void setActiveState(boolean active) {
        activeState = active;
    }

    /**
     * The head opens the basic information, the rows the database update, the system information
     * (in this fragment's container) and the password change; exit asks before logging out.
     */
    static class ClickListenerImpl implements View.OnClickListener {
        private final CompanyMeFragment fragment;

        ClickListenerImpl(CompanyMeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.title_layout) {
                // Opens the first-level screen with an empty string and a short value of 1.
                CommunityMeFirstActivity.entryActivity(fragment.getContext(), "", (short) 1);
            } else if (id == R.id.me_company_reform_layout) {
                fragment.checkVersion();
            } else if (id == R.id.me_company_drafts_layout) {
                // Swaps this fragment's own container for the system info page and records the
                // swap on the back stack. Back then restores this fragment with a fresh view.
                fragment.getFragmentManager().beginTransaction().replace(fragment.getId(), new CommunityMeSystemInfoFragment())
                        .addToBackStack(null).commit();
            } else if (id == R.id.me_company_password_reset_layout) {
                CommunityMeSecondLevelActivity.entryActivity(fragment.getContext(), (short) 5, (short) 1);
            } else if (id == R.id.me_company_user_exit) {
                // The dialog is stored on the fragment; its confirm button leads to logout through
                // LogoutConfirmListener.
                fragment.dialog = ConfirmDialog.create(fragment.getSelfActivity(), null, "确定退出登录？", "确定", new LogoutConfirmListener(fragment));
                fragment.dialog.show();
            }
        }
    }

    /**
     * Runs logout when the exit dialog's confirm button is clicked.
     */
    static class LogoutConfirmListener implements View.OnClickListener {
        private final CompanyMeFragment fragment;

        LogoutConfirmListener(CompanyMeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.logout();
        }
    }

    /**
     * Granted permissions lead to the database-update dialog.
     */
    static class VersionPermissionCallback implements PermissionGroups.Callback {
        private final CompanyMeFragment fragment;

        VersionPermissionCallback(CompanyMeFragment fragment, FragmentActivity activity) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean granted) {
            // The result can arrive after the fragment has been detached. showUpgradeDialog uses
            // getString, which needs an attached fragment, so the dialog is skipped in that case.
            if (granted && fragment.isAdded()) {
                fragment.showUpgradeDialog();
            }
        }
    }

    /**
     * Closes the update dialog, then starts the server fetch.
     */
    static class UpgradeConfirmListener implements View.OnClickListener {
        private final CompanyMeFragment fragment;

        UpgradeConfirmListener(CompanyMeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.upgradeDialog.dismiss();
            fragment.loadData();
        }
    }

    /**
     * Replaces the per-user base tables with the server's, as login does, off the main thread.
     */
    static class LoadDataCallback extends OnResponseListener<ManagerEntityWrapper> {
        private final CompanyMeFragment fragment;

        LoadDataCallback(CompanyMeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(final ManagerEntityWrapper r) {
            // Each row holds the table name, an empty bean whose fields give the column names, and
            // the server's list for that table. Tables are rewritten in the order written here.
            final Object[][] tables = {{"PM_Department", new ManagerEntityWrapper.DepartmentsBean(), r.getDepartments()},
                    {"PM_PropertyType", new ManagerEntityWrapper.PmPropertyTypesBean(), r.getPmPropertyTypes()},
                    {"PM_Post", new ManagerEntityWrapper.PmPostsBean(), r.getPmPosts()},
                    {"PM_Employee_Prof", new ManagerEntityWrapper.PmEmployeeProfsBean(), r.getPmEmployeeProfs()},
                    {"PM_Property", new ManagerEntityWrapper.PmPropertysBean(), r.getPmPropertys()},
                    {"R_Maintain_Cate", new ManagerEntityWrapper.RMaintainCatesBean(), r.getRMaintainCates()},
                    {"R_State", new ManagerEntityWrapper.RStatesBean(), r.getRStates()},
                    {"Q_ProEvent_PropertyType", new ManagerEntityWrapper.QProEventPropertyTypesBean(), r.getQProEventPropertyTypes()},
                    {"Q_ProEventType", new ManagerEntityWrapper.QProEventTypesBean(), r.getQProEventTypes()},
                    {"Q_ProEvent", new ManagerEntityWrapper.QProEventsBean(), r.getQProEvents()},
                    {"Q_ProEventItem", new ManagerEntityWrapper.QProEventItemsBean(), r.getQProEventItems()}};
            // The DAO is obtained on the callback thread with the application context, then used
            // only on the executor thread.
            final BaseCMDao dao = BaseCMDao.getInstance(ModelManager.getInstance().getAppContext());
            MainApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // For each table, every existing row is deleted, then the server list is
                    // batch-inserted. Both the parameter string and the row values are built from
                    // the same keys array, so the columns line up. An empty list leaves the table
                    // empty.
                    for (Object[] t : tables) {
                        String[] keys = DaoUtil.getFiledName(t[1]);
                        dao.deleteAlldata((String) t[0]);
                        dao.onInsertBatch((String) t[0], DaoUtil.getSqlParam(keys), DaoUtil.getSqlData((List<?>) t[2], keys));
                    }
                    // The toast is posted to the main handler only after the loop finishes all
                    // tables.
                    MainApplication.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("数据库更新成功");
                        }
                    });
                }
            });
        }

        /**
         * Shows the server's error message; no table is touched.
         */
        @Override
        public void onErrorResponse(String content, String errorMessage) {
            ToastUtil.show(errorMessage);
        }
    }

    /**
     * Applies the status-bar padding after the head view has been laid out.
     */
    static class HeadPaddingRunnable implements Runnable {
        private final CompanyMeFragment fragment;
        private final View targetView;

        HeadPaddingRunnable(CompanyMeFragment fragment, View targetView) {
            this.fragment = fragment;
            this.targetView = targetView;
        }

        @Override
        public void run() {
            // The posted runnable may run after the fragment is detached; applyStatusBarPadding
            // needs its activity for the status-bar height.
            if (fragment.isAdded()) {
                fragment.applyStatusBarPadding(targetView);
            }
        }
    }
}
