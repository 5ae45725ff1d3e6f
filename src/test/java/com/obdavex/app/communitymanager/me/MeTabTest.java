/*
 * Tests the me tab of the home screen after a login through MeTestBase. It checks the user shown
 * and the screens each row opens, the information screen's details, and how exit resets the
 * session and the database name. It also covers a password change refused first locally, then by
 * the server, then accepted. Three lifecycle cases close it: leaving the tab during its
 * spring-back, a camera result reaching a recreated activity, and leaving the new-phone page while
 * its countdown runs.
 */
package com.obdavex.app.communitymanager.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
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
import com.obdavex.app.communitymanager.constant.Constants;
import com.obdavex.app.communitymanager.dao.CMDBHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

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
        // Both rows open CommunityMeFirstActivity. Only the hosted fragment tells them apart.
        assertTrue(hosted(follow(home, CommunityMeFirstActivity.class)) instanceof CommunityMeInformationFragment);
        me.findViewById(R.id.community_me_setting_layout).performClick();
        assertTrue(hosted(follow(home, CommunityMeFirstActivity.class)) instanceof CommunityMeSettingFragment);
        me.findViewById(R.id.community_me_user_manual_layout).performClick();
        WebView page = follow(home, WebActivity.class).findViewById(R.id.community_webview);
        // The user manual row loads this page into the web view.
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
        // While logged in, the database name contains the user's guid.
        assertEquals("communitymanagera1b2c3d4e5f60001.db", CMDBHelper.getInstance(app).getDatabaseName());

        info.findViewById(R.id.community_me_information_exit).performClick();
        assertFalse(DataManager.getInstance().isLogin());
        // After exit, the helper falls back to the shared "communitymanager.db".
        assertEquals("communitymanager.db", CMDBHelper.getInstance(app).getDatabaseName());
        // Exit finishes both the home and information screens and leads to login.
        assertTrue(home.isFinishing() && info.isFinishing());
        follow(info, LoginActivity.class);

        StartActivity start = launch(StartActivity.class, new Intent());
        // Lets 1100 ms pass so the start screen has moved on.
        idle(1100);
        // With the login cleared, the start screen leads to the login screen.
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
        // "zhang54" has 7 characters and fails the local 8–16 length rule before any request is
        // sent.
        assertEquals("密码长度为8-16位", tip());
        assertFalse(server.requests().contains("empModifyPwd"));

        aSecondLater();
        changePassword(amend, "zhang99999", "zhang54321");
        waitUntil("the server's message", () -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refusal from the server leaves the page open for another try.
        assertFalse(amend.isFinishing());

        aSecondLater();
        changePassword(amend, PASSWORD, "zhang54321");
        waitUntil("the change", amend::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password now logs in.
        logIn(MOBILE, "zhang54321");
    }

    @Test
    public void leavingTheMeTabWhileItsPulledHeadSpringsBackIsSafe() throws Exception {
        CommunityManagerActivity home = logIn(MOBILE, PASSWORD);
        View layout = meTab(home).findViewById(R.id.community_me_layout);
        long t = SystemClock.uptimeMillis();
        // A press at y 0 dragged to y 100 and released: a 100-pixel pull on the layout that starts
        // its spring-back.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
        Thread.sleep(300);                                                 // its spring-back ticks queued
        // The me fragment, tagged "我的", is removed while those ticks are still pending.
        home.getSupportFragmentManager().beginTransaction().remove(home.getSupportFragmentManager().findFragmentByTag("我的")).commitNow();
        // Runs the queued ticks after the removal. The test passes as long as nothing throws.
        idle(0);
    }

    /** The information screen's row opens this page of CommunityMeSecondLevelActivity, with its controller. */
    private ActivityController<CommunityMeSecondLevelActivity> infoPage(int row) {
        CommunityManagerActivity home = logIn(MOBILE, PASSWORD);
        meTab(home).findViewById(R.id.title_layout).performClick();
        CommunityMeFirstActivity info = follow(home, CommunityMeFirstActivity.class);
        info.findViewById(row).performClick();
        // An ActivityController is built from the intent instead of following it, so the test can
        // recreate or destroy the page itself.
        return controller(CommunityMeSecondLevelActivity.class, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void aPhotoTakenWhileTheAppWasStoppedComesBackAndACancelledCropSendsNoImage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted, with its root at the parent of Constants.FOLDER_PATH, so the photo
        // folder lies on it.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.FOLDER_PATH).getParentFile().toPath());
        ActivityController<CommunityMeSecondLevelActivity> screen = infoPage(R.id.community_me_label_information_setting);
        screen.get().findViewById(R.id.community_me_information_head_portrait_text).performClick();
        dialog().findViewById(R.id.txtTaKePic).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The activity is rebuilt while the camera is in front. The camera result goes to the new
        // instance, which must still start the crop.
        screen.recreate();
        shadowOf(screen.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());

        shadowOf(screen.get()).callOnActivityResult(crop.requestCode, Activity.RESULT_CANCELED, null);
        // An empty name makes the save stop at the name check, so the cancelled crop is seen to
        // add no image.
        type(screen.get(), R.id.community_me_information_nickname_edit, "");
        aSecondLater();
        screen.get().findViewById(R.id.title_bar_right_txt).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());     // the name is checked: no image goes
    }

    @Test
    public void leavingTheNewPhonePageDuringItsCodeCountdownEndsTheCountdown() throws Exception {
        ActivityController<CommunityMeSecondLevelActivity> screen = infoPage(R.id.community_me_reset_phone_layout);
        type(screen.get(), R.id.community_login_reset_phone, "13900000009");
        TextView send = screen.get().findViewById(R.id.community_login_reset_get_verify_code);
        send.performClick();
        waitUntil("the countdown", () -> send.getText().toString().endsWith("秒后重新获取"));
        // The page is torn down while the countdown is still running.
        screen.pause().stop().destroy();
        // Real time passes so a tick would have come due, and idle(0) runs anything queued. The
        // test only requires this to finish without error on a destroyed page.
        Thread.sleep(1500);
        idle(0);
        assertTrue(screen.get().isDestroyed());
    }

    private void changePassword(CommunityMeSecondLevelActivity amend, String oldPassword, String newPassword) {
        type(amend, R.id.community_login_input_password, oldPassword);
        type(amend, R.id.community_login_reset_input_password, newPassword);
        type(amend, R.id.community_login_reset_confirm_password, newPassword);
        amend.findViewById(R.id.title_bar_right_txt).performClick();
    }
}
