/*
 * Covers the forgot-password path from the login screen. forgot carries the typed phone onto the
 * reset page hosted by CommunityMeSecondLevelActivity and waits for a code stored under kind "4".
 * confirm fills and submits the page, then waits for any reply toast. The tests check the
 * countdown, a successful reset after which only the new password logs in, and a wrong code that
 * leaves the old password in force.
 */
package com.obdavex.app.communitymanager.login;

import android.content.Intent;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.me.CommunityMeResetPasswordFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeSecondLevelActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ResetPasswordTest extends LoginScreens {
    /**
     * An existing employee of the fake server, whose starting password is "wang12345".
     */
    private static final String PHONE = "13800000002";

    /** "Forgot" on the login screen with the phone typed in, then the SMS code sent to it. */
    private CommunityMeSecondLevelActivity forgot(LoginActivity login) {
        type(login, R.id.community_login_phone, PHONE);
        login.findViewById(R.id.community_login_forgot_pwd_txt).performClick();
        CommunityMeSecondLevelActivity reset = follow(login, CommunityMeSecondLevelActivity.class);
        // The phone typed on the login screen is carried over to the reset page.
        assertEquals(PHONE, text(reset, R.id.community_login_reset_phone));
        reset.findViewById(R.id.community_login_reset_get_verify_code).performClick();
        waitUntil("SMS code", () -> server.lastSmsCode(PHONE, "4") != null);
        return reset;
    }

    /** Types code and the new password twice, then taps "confirm" in the title bar. */
    private void confirm(CommunityMeSecondLevelActivity reset, String code, String password) {
        type(reset, R.id.community_login_reset_input_verify_code, code);
        type(reset, R.id.community_login_reset_input_password, password);
        type(reset, R.id.community_login_reset_confirm_password, password);
        aSecondLater();
        // Cleared so that the wait below sees only the reply to this tap.
        ShadowToast.reset();
        reset.findViewById(R.id.title_bar_right_txt).performClick();
        // Any toast counts as the reply. The callers then check its text.
        waitUntil("reply", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void aForgottenPasswordIsResetBySmsCode() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        CommunityMeSecondLevelActivity reset = forgot(login);
        TextView send = reset.findViewById(R.id.community_login_reset_get_verify_code);
        waitUntil("countdown", () -> reset.getString(R.string.community_login_verify_timer, 600).equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        // The counter lives in the hosted fragment, not the activity, so the reflection goes
        // through hosted(reset). Setting it to 1 ends the countdown on the next tick.
        Field left = CommunityMeResetPasswordFragment.class.getDeclaredField("mWaitS");
        left.setAccessible(true);
        left.setLong(hosted(reset), 1);
        waitUntil("countdown end", send::isEnabled);
        assertEquals(reset.getString(R.string.community_login_get_verify_code), send.getText().toString());

        confirm(reset, server.lastSmsCode(PHONE, "4"), "fang2024abc");
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        assertTrue(loadingClosed());
        // After the reset, the old password no longer works.
        assertFalse(logsIn(login, PHONE, "wang12345"));
        assertTrue(logsIn(login, PHONE, "fang2024abc"));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        CommunityMeSecondLevelActivity reset = forgot(login);
        String code = server.lastSmsCode(PHONE, "4");
        // Flips the first digit in the same way as the register test, so the code is surely wrong.
        confirm(reset, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1), "fang2024abc");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The page stays open after the refusal.
        assertFalse(reset.isFinishing());
        // The refused reset left the old password in force.
        assertTrue(logsIn(login, PHONE, "wang12345"));
    }
}
