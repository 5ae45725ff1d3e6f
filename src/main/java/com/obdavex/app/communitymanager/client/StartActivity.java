/*
 * Shows a splash layout and, one second after each resume, opens the login screen when nothing is
 * stored under KEY_LOGIN_INFO or the main screen when a login response is stored, then finishes
 * itself. In onCreate it also reads the app version and the stored guide version.
 */
package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesNormalUtil;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.utils.Util;

/**
 * 启动引导页面
 *
 */
public class StartActivity extends BaseActivity{
    private int versionCode = 0;
    private int guideVersion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the flag is already in place while BaseActivity's
        // onCreate runs.
        setCheckForceUpdate(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.start_layout);
        versionCode = Util.getAppVersion();

        // Defaults to 0 when no guide version has been stored.
        guideVersion = SharedPreferencesNormalUtil.getInstance().get("KEY_GUIDE_VERSION",0);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // 加载页面跳转逻辑
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断是否存在登录信息
                String info = SharedPreferencesUtil.getInstance().get("KEY_LOGIN_INFO");
                // LoginActivity writes this key after a successful login, so an empty or missing
                // value sends the user to the login screen.
                if(TextUtils.isEmpty(info)){
                    LoginActivity.entryActivity(StartActivity.this);
                }else{
                    CommunityManagerActivity.entryActivity(StartActivity.this);
                }
                StartActivity.this.finish();
            }
        }, 1000);

    }
}
