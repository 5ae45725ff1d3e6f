/*
 * Lets the user choose whether monitor video may play on any network or only on Wi-Fi, and saves
 * the choice in shared preferences. Two keys are used: KEY_IS_MONITOR_FIRST, which stays true
 * until a choice is made, and KEY_IS_MONITOR_NET_WIFI. On opening, neither row is checked until a
 * first choice exists; after that the checks mirror the stored value. Tapping a row stores the
 * choice and updates both check marks.
 */
package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

public class LiveNetSettingActivity extends BaseActivity implements View.OnClickListener {

    private TitleCommonLayout titleLayout;
    private ImageView allNetworkCheck;
    private ImageView wifiNetworkCheck;

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveNetSettingActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void bindView() {
        titleLayout = (TitleCommonLayout) findViewById(R.id.title_layout);
        allNetworkCheck = (ImageView) findViewById(R.id.iv_check_network_all);
        wifiNetworkCheck = (ImageView) findViewById(R.id.iv_check_network_wifi);
        titleLayout.getTitle_bar_title_txt().setText("监控视频播放设置");
        titleLayout.getTitle_bar_left_txt().setOnClickListener(new NetSettingBackListener(this));
        findViewById(R.id.llyt_network_all).setOnClickListener(this);
        findViewById(R.id.llyt_network_wifi).setOnClickListener(this);
    }

    /**
     * Each call clears the first-time flag and stores the choice. Exactly one check is then
     * visible, and INVISIBLE keeps the other row's layout space.
     */
    private void updateNetworkCheck(boolean isWifi) {
        SharedPreferencesUtil.getInstance().put("KEY_IS_MONITOR_FIRST", false);
        SharedPreferencesUtil.getInstance().put("KEY_IS_MONITOR_NET_WIFI", isWifi);
        allNetworkCheck.setVisibility(isWifi ? View.INVISIBLE : View.VISIBLE);
        wifiNetworkCheck.setVisibility(isWifi ? View.VISIBLE : View.INVISIBLE);
    }

    private void init() {
        StatusBarCompat.translucentStatusBarPadding(titleLayout);
        // Defaults to true, so a fresh install shows neither row checked.
        boolean first = SharedPreferencesUtil.getInstance().get("KEY_IS_MONITOR_FIRST", true);
        if (first) {
            allNetworkCheck.setVisibility(View.INVISIBLE);
            wifiNetworkCheck.setVisibility(View.INVISIBLE);
        } else {
            // The Wi-Fi default applies only when the first-time flag is already false but the
            // choice key is missing.
            boolean isWifi = SharedPreferencesUtil.getInstance().get("KEY_IS_MONITOR_NET_WIFI", true);
            updateNetworkCheck(isWifi);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_network_all:
                updateNetworkCheck(false);
                break;
            case R.id.llyt_network_wifi:
                updateNetworkCheck(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_net_setting);
        bindView();
        init();
    }

    class NetSettingBackListener implements View.OnClickListener {
        NetSettingBackListener(LiveNetSettingActivity activity) {
        }

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
