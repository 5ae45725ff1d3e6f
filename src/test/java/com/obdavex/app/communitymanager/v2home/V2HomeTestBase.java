package com.obdavex.app.communitymanager.v2home;

import com.bumptech.glide.Glide;
import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;

/** The prefs singleton and Glide outlive a test: start each test without a saved login or ad state. */
public abstract class V2HomeTestBase extends AppTestBase {

    @Before
    public void resetState() {
        prefs().put("KEY_LOGIN_INFO", "");
        prefs().put("KEY_AD_LIST", "");
        prefs().put("KEY_AD_LAST_EXHIBITION_TIME", 0L);
        prefs().put("KEY_AD_LAST_EXHIBITION_POINT", -1);
    }

    @After
    public void resetGlide() {
        Glide.tearDown();
    }

    protected SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance();
    }
}
