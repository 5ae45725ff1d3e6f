/*
 * Shows a system-info menu, with rows for QR screens, the operation log, settings, web pages,
 * permissions, version records and an upgrade check, plus the app's version name. The layout is
 * inflated in onCreateView and wired in onActivityCreated, because initViews reads getView().
 * Every row shares one listener that routes by view id. The two QR rows replace this fragment in
 * its own container, and the other rows start activities or run the upgrade check.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.WebActivity;
import com.obdavex.app.communitymanager.module.me.activity.OperationLogActivity;
import com.obdavex.app.communitymanager.module.me.activity.PermissionSettingActivity;
import com.obdavex.app.communitymanager.module.me.activity.VersionRecordActivity;
import com.obdavex.app.communitymanager.utils.AppUtil;
import com.obdavex.app.communitymanager.utils.logic.UpgradeUtil;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

public class CommunityMeSystemInfoFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleText;
    private ViewGroup qrLayout;
    private ViewGroup communityQrLayout;
    private ViewGroup operationLogLayout;
    private ViewGroup monitorNetSettingLayout;
    private ViewGroup notificationSettingLayout;
    private ViewGroup userManualLayout;
    private ViewGroup versionsLayout;
    private TextView versionText;
    private View userAgreementLayout;
    private View userAgreementPermissionLayout;

    View.OnClickListener clickListener = new SystemInfoClickListener(this);

    /**
     * An empty version name leaves the version text as the layout sets it. Otherwise the name is
     * shown as it is, or with the suffix from AppUtil when the running package differs.
     */
    private void showAppVersion() {
        String appVersionStr = AppUtil.getAppVersionName();
        if (!TextUtils.isEmpty(appVersionStr)) {
            String packageName = getContext().getPackageName();
            // Builds under another package name show an extra suffix after the version
            if (!"com.obdavex.app.communitymanager".equals(packageName)) {
                String infoString = AppUtil.getVersionSuffix();
                appVersionStr = appVersionStr + infoString;
                versionText.setText(appVersionStr);
            } else {
                versionText.setText(appVersionStr);
            }
        }
    }

    private void initViews() {
        View contentView = getView();
        titleLayout = (TitleCommonLayout) contentView.findViewById(R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        qrLayout = (ViewGroup) contentView.findViewById(R.id.community_me_qr_layout);
        communityQrLayout = (ViewGroup) contentView.findViewById(R.id.community_me_community_qr_layout);
        operationLogLayout = (ViewGroup) contentView.findViewById(R.id.community_me_operation_log_layout);
        monitorNetSettingLayout = (ViewGroup) contentView.findViewById(R.id.community_me_monitor_net_setting_layout);
        notificationSettingLayout = (ViewGroup) contentView.findViewById(R.id.community_me_notification_setting_layout);
        userManualLayout = (ViewGroup) contentView.findViewById(R.id.community_me_user_manual_layout);
        versionsLayout = (ViewGroup) contentView.findViewById(R.id.community_me_versions_layout);
        versionText = (TextView) contentView.findViewById(R.id.community_me_versions);

        userAgreementLayout = contentView.findViewById(R.id.community_me_user_agreement_layout);
        // Both agreement rows share the listener and open the same page.
        userAgreementLayout.setOnClickListener(clickListener);

        userAgreementPermissionLayout = contentView.findViewById(R.id.community_me_user_agreement_permission_layout);
        userAgreementPermissionLayout.setOnClickListener(clickListener);

        titleText.setText(R.string.community_me_system_info_title);
        titleLeftText.setOnClickListener(clickListener);
        operationLogLayout.setOnClickListener(clickListener);
        monitorNetSettingLayout.setOnClickListener(clickListener);
        notificationSettingLayout.setOnClickListener(clickListener);
        userManualLayout.setOnClickListener(clickListener);
        qrLayout.setOnClickListener(clickListener);
        communityQrLayout.setOnClickListener(clickListener);
        versionsLayout.setOnClickListener(clickListener);
        // These two rows are wired by id through ViewHelper instead of stored fields; the listener
        // matches them by id too.
        ViewHelper.setOnClickListener(getView(), clickListener, R.id.community_me_permission_setting_layout, R.id.community_me_version_record_layout);

        // Runs after every view is bound, because it writes versionText.
        showAppVersion();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_community_me_system_info_layout, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The QR screens open in this fragment's own container, on the back stack; the other rows
     * open their screens.
     */
    static class SystemInfoClickListener implements View.OnClickListener {
        private final CommunityMeSystemInfoFragment fragment;

        SystemInfoClickListener(CommunityMeSystemInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The context is null once the fragment is detached; the activity branches below
            // assume it is attached.
            android.content.Context context = fragment.getContext();
            int id = v.getId();
            // The back text is matched by identity and every other row by id, so each row's id
            // must match one branch or the tap does nothing.
            if (v == fragment.titleLeftText) {
                fragment.getSelfActivity().onBackPressed();
            } else if (id == R.id.community_me_qr_layout) {
                open(new CommunityMeQrCodeFragment());
            } else if (id == R.id.community_me_community_qr_layout) {
                open(new CommunityMeFreeQrCodeFragment());
            } else if (id == R.id.community_me_operation_log_layout) {
                context.startActivity(new android.content.Intent(context, OperationLogActivity.class));
            } else if (id == R.id.community_me_monitor_net_setting_layout) {
                // These activities are named by string, so the compiler does not check them. A
                // missing or renamed class fails with ActivityNotFoundException when the row is
                // tapped.
                context.startActivity(new android.content.Intent().setClassName(context, "com.obdavex.app.communitymanager.client.LiveNetSettingActivity"));
            } else if (id == R.id.community_me_notification_setting_layout) {
                context.startActivity(new android.content.Intent().setClassName(context, "com.obdavex.app.communitymanager.client.NotificationSettingActivity"));
            } else if (id == R.id.community_me_user_manual_layout) {
                // Opens the user manual in the app's WebActivity with a fixed address.
                WebActivity.entryActivity(context, "http://manual.example:8022/ExplainPage/UserMobileManual");
            } else if (id == R.id.community_me_user_agreement_layout || id == R.id.community_me_user_agreement_permission_layout) {
                WebActivity.entryActivity(context, "http://agreement.example:8022/ExplainPage/UserMobileAgreement");
            } else if (id == R.id.community_me_versions_layout) {
                // The upgrade check gets the hosting activity.
                UpgradeUtil.getInstance().checkUpgrade(fragment.getSelfActivity());
            } else if (id == R.id.community_me_permission_setting_layout) {
                PermissionSettingActivity.start(context, PermissionSettingActivity.TYPE_LIST);
            } else if (id == R.id.community_me_version_record_layout) {
                VersionRecordActivity.start(context, VersionRecordActivity.TYPE_LIST);
            }
        }

        private void open(BaseFragment next) {
            // Replaces this fragment inside its own container and adds the change to the back
            // stack. The QR screen's back button, through onBackPressed, then pops back to this
            // menu.
            fragment.getFragmentManager().beginTransaction().replace(fragment.getId(), next).addToBackStack(null).commit();
        }
    }
}
