/*
 * Shared base for these tests. It adds a Glide teardown after every test and prefs(), a shortcut
 * to the SharedPreferencesUtil singleton used to seed stored values.
 */
package com.obdavex.app.communitymanager.otherhome;

import com.bumptech.glide.Glide;
import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;

import org.junit.After;

/** Glide outlives a test: each test leaves it torn down. */
public abstract class OtherHomeTestBase extends AppTestBase {

    @After
    public void resetGlide() {
        Glide.tearDown();
    }

    protected SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance();
    }
}
