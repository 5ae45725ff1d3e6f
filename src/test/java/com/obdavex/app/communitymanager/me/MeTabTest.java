package com.obdavex.app.communitymanager.me;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.me.CommunityMeAmendPasswordFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeInformationFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeSettingFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.CommunityMeSecondLevelActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.client.StartActivity;
import com.obdavex.app.communitymanager.client.WebActivity;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.dao.CMDBHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends MeTestBase {

    @Test
    public void meTabShowsTheUserAndOpensItsScreens() {
        CommunityManagerActivity home = logIn(MOBILE, PASSWORD);
        View me = meTab(home);
        assertEquals("张伟", ((TextView) me.findViewById(R.id.community_me_item_name)).getText().toString());
        assertEquals(MOBILE, ((TextView) me.findViewById(R.id.community_me_item_phone)).getText().toString());
        assertEquals("1.0", ((TextView) me.findViewById(R.id.community_me_versions)).getText().toString());
        me.findViewById(R.id.title_layout).performClick();
        assertTrue(hosted(follow(home, CommunityMeFirstActivity.class)) instanceof CommunityMeInformationFragment);
        me.findViewById(R.id.community_me_setting_layout).performClick();
        assertTrue(hosted(follow(home, CommunityMeFirstActivity.class)) instanceof CommunityMeSettingFragment);
        me.findViewById(R.id.community_me_user_manual_layout).performClick();
        WebView page = follow(home, WebActivity.class).findViewById(R.id.community_webview);
        assertEquals("http://manual.example:8022/ExplainPage/UserMobileManual", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void informationShowsTheUserAndExitLogsOut() {
        CommunityManagerActivity home = logIn(MOBILE, PASSWORD);
        meTab(home).findViewById(R.id.title_layout).performClick();
        CommunityMeFirstActivity info = follow(home, CommunityMeFirstActivity.class);
        assertEquals("张伟", text(info, R.id.community_me_information_name));
        assertEquals("张伟", text(info, R.id.community_me_information_nickname));
        assertEquals(MOBILE, text(info, R.id.community_me_information_phone));
        assertEquals("communitymanagera1b2c3d4e5f60001.db", CMDBHelper.getInstance(app).getDatabaseName());

        info.findViewById(R.id.community_me_information_exit).performClick();
        assertFalse(DataManager.getInstance().isLogin());
        assertEquals("communitymanager.db", CMDBHelper.getInstance(app).getDatabaseName());
        assertTrue(home.isFinishing() && info.isFinishing());
        follow(info, LoginActivity.class);

        StartActivity start = launch(StartActivity.class, new Intent());
        idle(1100);
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordShowsTheServersRefusalThenTheNewPasswordLogsIn() {
        CommunityManagerActivity home = logIn(MOBILE, PASSWORD);
        meTab(home).findViewById(R.id.title_layout).performClick();
        CommunityMeFirstActivity info = follow(home, CommunityMeFirstActivity.class);
        info.findViewById(R.id.community_me_reset_password_layout).performClick();
        CommunityMeSecondLevelActivity amend = follow(info, CommunityMeSecondLevelActivity.class);
        assertTrue(hosted(amend) instanceof CommunityMeAmendPasswordFragment);

        changePassword(amend, PASSWORD, "zhang54");
        assertEquals("密码长度为8-16位", tip());
        assertFalse(server.requests().contains("empModifyPwd"));

        aSecondLater();
        changePassword(amend, "zhang99999", "zhang54321");
        waitUntil("the server's message", () -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(amend.isFinishing());

        aSecondLater();
        changePassword(amend, PASSWORD, "zhang54321");
        waitUntil("the change", amend::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        logIn(MOBILE, "zhang54321");
    }

    private void changePassword(CommunityMeSecondLevelActivity amend, String oldPassword, String newPassword) {
        type(amend, R.id.community_login_input_password, oldPassword);
        type(amend, R.id.community_login_reset_input_password, newPassword);
        type(amend, R.id.community_login_reset_confirm_password, newPassword);
        amend.findViewById(R.id.title_bar_right_txt).performClick();
    }
}
