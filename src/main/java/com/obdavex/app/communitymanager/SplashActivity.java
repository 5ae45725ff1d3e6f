/*
 * Startup screen that asks for permissions, waits one second, then opens either the login screen
 * or the main screen. onCreate creates the timer and the version values, then requests
 * permissions. The permission callback starts the timer whatever the answer. The timed task picks
 * the destination from the saved login info, may start the ad screen on top, and finishes the
 * splash. finish always cancels the timer.
 */
package com.obdavex.app.communitymanager;

import android.Manifest;
import android.os.Bundle;

import com.d.lib.common.component.compat.TimerCompat;
import com.obdavex.app.communitymanager.client.AdvertisingActivity;
import com.obdavex.app.communitymanager.client.BaseActivity;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.common.sharedata.PermissionGroups;
import com.obdavex.app.communitymanager.utils.Util;

/**
 * <p>
 * 启动
 */
public class SplashActivity extends BaseActivity {

    /**
     * Loaded in onCreate from the app and from saved preferences, where the saved value defaults
     * to 0.
     */
    int versionCode = 0;
    int appVersion = 0;
    private TimerCompat timer;

    /**
     * The ad is requested ahead of time only when permissions are granted. The timer must already
     * exist, which onCreate ensures.
     */
    final void startSplashTimer() {
        if (PermissionGroups.isGranted()) {
            AdvertisingActivity.requestAd();
        }

        timer.schedule(new StartupTimerTask(this), 1000);
    }

    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    private void requestPermissions() {
        PermissionGroups.request(this, new PermissionCallback(this));
    }

    /**
     * Cancelling here keeps a pending startup task from routing again after the splash has already
     * left.
     */
    @Override
    public void finish() {
        timer.cancel();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while BaseActivity's onCreate
        // runs.
        setCheckForceUpdate(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_layout);

        // Created before requestPermissions, because the permission callback schedules on it.
        timer = new TimerCompat();

        versionCode = Util.getAppVersion();
        appVersion = SharedPreferencesUtil.getInstance().get("KEY_APP_VERSION", 0);

        requestPermissions();
    }

    /** Whatever the answer, the splash goes on to its timer; the ad is fetched only when granted. */
    static class PermissionCallback implements PermissionGroups.Callback {
        private final SplashActivity activity;

        PermissionCallback(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean granted) {
            activity.startSplashTimer();
        }
    }

    /** Routes as StartActivity does by the saved login, with the ad shown on top when it is due. */
    static class StartupTimerTask implements Runnable {
        private final SplashActivity activity;

        StartupTimerTask(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // A missing or empty saved login string sends the user to login; any other value opens
            // the main screen.
            if (android.text.TextUtils.isEmpty(SharedPreferencesUtil.getInstance().get("KEY_LOGIN_INFO"))) {
                LoginActivity.entryActivity(activity);
            } else {
                CommunityManagerActivity.entryActivity(activity);
            }
            if (AdvertisingActivity.shouldShowAd()) {
                AdvertisingActivity.start(activity);
            }
            // Finishing removes the splash from the back stack and also cancels the timer through
            // the override.
            activity.finish();
        }
    }
}
