package com.obdavex.app.communitymanager.v2home;

import com.bumptech.glide.Glide;
import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.common.MainApplication;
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
        prefs().put("KEY_SERVICE_TIME_INFO", 0L);
        DataManager.getInstance().setLoginEntity(null);
        MainApplication.getInstance().setLoginEntityWrapper(null);
        MainApplication.getInstance().setTime("");
        MainApplication.getInstance().setMessage_num(0);
    }

    /** Saves the login of the seed's first employee (13800000001), as LoginActivity does. */
    protected void logIn() {
        prefs().put("KEY_LOGIN_INFO", "{\"code\":\"000000\",\"empGuid\":\"a1b2c3d4e5f60001\",\"empName\":\"张伟\","
                + "\"empComGuid\":\"c1a0e2f4b001\",\"empProjectGuid\":\"p1c7d9e1a011\"}");
        MainApplication.getInstance().setLoginEntityWrapper(DataManager.getInstance().getLoginEntity());
    }

    @After
    public void resetGlide() {
        Glide.tearDown();
    }

    protected SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance();
    }
}
