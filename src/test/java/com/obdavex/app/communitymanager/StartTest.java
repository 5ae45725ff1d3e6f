/*
 * Checks where the start screen routes: to the login screen when no login is stored, and to the
 * home screen when one is.
 */
package com.obdavex.app.communitymanager;

import android.content.Intent;

import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.client.StartActivity;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void withoutSavedLoginTheStartRoutesToLogin() {
        StartActivity start = launch(StartActivity.class, new Intent());
        // Moves the looper clock on by 1.1 s so the start screen's delayed routing has run.
        idle(1100);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The start screen finishes itself after routing to login.
        assertTrue(start.isFinishing());
    }

    @Test
    public void withSavedLoginTheStartRoutesHome() {
        // A stored login with only a code and an employee guid is enough for the start screen to
        // route home.
        SharedPreferencesUtil.getInstance().put("KEY_LOGIN_INFO", "{\"code\":\"000000\",\"empGuid\":\"e1\"}");
        StartActivity start = launch(StartActivity.class, new Intent());
        idle(1100);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(CommunityManagerActivity.class.getName(), next.getComponent().getClassName());
    }
}
