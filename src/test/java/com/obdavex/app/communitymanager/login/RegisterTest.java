/*
 * Drives the register screen reached from the login screen. openAndFill fills the form and picks
 * from four lists filled by the server, in two dependent pairs, and sendCode waits for the fake
 * server to hold an SMS code for the phone. The tests check the code button's countdown, the
 * stored employee and the return to login; the order in which the form's local checks fire; and
 * two refusals from the server. Local warnings are read from a dialog through assertTip, while
 * server refusals arrive as toasts through assertRefused.
 */
package com.obdavex.app.communitymanager.login;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.client.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends LoginScreens {

    /** Register from the login screen: name, phone, then company → project, department → post. */
    private RegisterActivity openAndFill(LoginActivity login, String phone) {
        login.findViewById(R.id.community_login_register_txt).performClick();
        RegisterActivity reg = follow(login, RegisterActivity.class);
        type(reg, R.id.community_register_username, "李雷");
        type(reg, R.id.community_register_phone, phone);
        // A second is let pass before each pair of dependent picks.
        aSecondLater();
        // The project list follows the chosen company, so company row 1 is picked before project
        // row 0.
        pick(reg, R.id.community_register_city_select, 1);
        pick(reg, R.id.community_register_project_select, 0);
        aSecondLater();
        // Likewise, department row 2 is picked before post row 1.
        pick(reg, R.id.community_register_department_select, 2);
        pick(reg, R.id.community_register_position_select, 1);
        type(reg, R.id.community_register_password, "lilei12345");
        type(reg, R.id.community_register_confirm_password, "lilei12345");
        return reg;
    }

    private void sendCode(RegisterActivity reg, String phone) {
        reg.findViewById(R.id.community_register_verify_send).performClick();
        // Register codes are kept under kind "2". The reset flow uses kind "4", so the two never
        // mix.
        waitUntil("SMS code", () -> server.lastSmsCode(phone, "2") != null);
    }

    @Test
    public void registerWithPickedPlacesThenLogIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        RegisterActivity reg = openAndFill(login, "13912345678");
        // Each picker's label now shows the name of the entry picked above.
        assertEquals("华庭物业管理公司 华庭广场 秩序部 巡逻岗", text(reg, R.id.community_register_city_select) + " "
                + text(reg, R.id.community_register_project_select) + " " + text(reg, R.id.community_register_department_select)
                + " " + text(reg, R.id.community_register_position_select));
        TextView send = reg.findViewById(R.id.community_register_verify_send);
        sendCode(reg, "13912345678");
        // The countdown starts: a tick a second turns the disabled button into "600秒后重新获取" ...
        waitUntil("countdown", () -> reg.getString(R.string.community_login_verify_timer, 600).equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        // ... and its last tick gives the button back.
        Field left = RegisterActivity.class.getDeclaredField("mWaitS");
        left.setAccessible(true);
        left.setLong(reg, 1);
        waitUntil("countdown end", send::isEnabled);
        // At the end of the countdown the button gets its original label back.
        assertEquals(reg.getString(R.string.community_login_get_verify_code), send.getText().toString());

        // Types the exact code the fake server issued.
        type(reg, R.id.community_register_verify, server.lastSmsCode("13912345678", "2"));
        reg.findViewById(R.id.community_register_btn_send).performClick();
        // On success, the result panel layout3 replaces the form panel layout2.
        waitUntil("success panel", () -> reg.findViewById(R.id.community_register_layout3).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reg.findViewById(R.id.community_register_layout2).getVisibility());
        JSONObject emp = server.employee("13912345678");
        // The stored employee carries the server's ids for the company, project, department and
        // post picked in openAndFill.
        assertEquals("c2b1f3a5c002 p3e9fb03c021 d3a4b5c6d103 s324b5c6d103", emp.getString("empComGuid") + " "
                + emp.getString("empProjectGuid") + " " + emp.getString("empDepGuid") + " " + emp.getString("empDepPostGuid"));

        reg.findViewById(R.id.community_register_back_login).performClick();
        // Going back finishes the register screen. The earlier login screen is reused to log in
        // with the new account.
        assertTrue(reg.isFinishing());
        assertTrue(logsIn(login, "13912345678", "lilei12345"));
    }

    @Test
    public void theFormsChecksStopTheRequest() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.community_login_register_txt).performClick();
        RegisterActivity reg = follow(login, RegisterActivity.class);
        type(reg, R.id.community_register_username, "李雷");
        // This number has eleven digits but starts with 12, and is refused as not a phone number.
        // The 139 number below passes.
        type(reg, R.id.community_register_phone, "12912345678");
        // The code is typed early so its check does not fire first. It is cleared at the end to
        // reach the last warning.
        type(reg, R.id.community_register_verify, "123456");
        assertTip(reg, R.string.community_login_not_phone_tip_msg_warn);
        type(reg, R.id.community_register_phone, "13912345678");
        assertTip(reg, R.string.community_login_password_tip_msg_warn);
        type(reg, R.id.community_register_password, "lilei12345");
        // A password with an empty confirmation gets the mismatch warning.
        assertTip(reg, R.string.community_login_password_inconformity_tip_msg_warn);
        type(reg, R.id.community_register_confirm_password, "lilei12345");
        assertTip(reg, R.string.community_login_city_tip_msg_warn);
        aSecondLater();
        pick(reg, R.id.community_register_city_select, 0);
        assertTip(reg, R.string.community_login_project_tip_msg_warn);
        pick(reg, R.id.community_register_project_select, 0);
        assertTip(reg, R.string.community_login_department_tip_msg_warn);
        aSecondLater();
        pick(reg, R.id.community_register_department_select, 0);
        assertTip(reg, R.string.community_login_position_tip_msg_warn);
        pick(reg, R.id.community_register_position_select, 0);
        CheckBox agree = reg.findViewById(R.id.community_register_agreement_checkbox);
        agree.setChecked(false);
        assertTip(reg, R.string.community_g);
        agree.setChecked(true);
        // Equal passwords of 7 and 19 characters both fail the length rule.
        for (String pwd : new String[]{"lilei12", "lilei1234567890abcd"}) {
            type(reg, R.id.community_register_password, pwd);
            type(reg, R.id.community_register_confirm_password, pwd);
            assertTip(reg, R.string.community_login_pwd_length_require);
        }
        // Mismatch is checked before length: this 18-character password against the 19-character
        // confirmation gives the mismatch warning.
        type(reg, R.id.community_register_password, "lilei1234567890abc");
        assertTip(reg, R.string.community_login_password_inconformity_tip_msg_warn);
        type(reg, R.id.community_register_verify, "");
        assertTip(reg, R.string.community_login_verify_tip_msg_warn);
        // None of these refusals sent a register request.
        assertFalse(server.requests().contains("empRegister"));
    }

    @Test
    public void aWrongCodeOrATakenMobileIsRefused() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        RegisterActivity reg = openAndFill(login, "13912345678");
        sendCode(reg, "13912345678");
        String code = server.lastSmsCode("13912345678", "2");
        // Changes only the first digit (9 becomes 0, anything else becomes 9), so the code keeps
        // its length but is certain to be wrong. For example, 482913 becomes 982913.
        type(reg, R.id.community_register_verify, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        assertRefused(reg, "验证码错误");
        // A refused request creates no employee.
        assertNull(server.employee("13912345678"));

        type(reg, R.id.community_register_phone, "13800000001");
        assertRefused(reg, "该手机号已注册");
        // The taken number's existing record is left as it was.
        assertEquals("张伟", server.employee("13800000001").getString("empName"));
    }

    private void assertRefused(RegisterActivity reg, String message) {
        // Cleared so that an earlier toast cannot satisfy the wait.
        ShadowToast.reset();
        reg.findViewById(R.id.community_register_btn_send).performClick();
        waitUntil("refusal", () -> message.equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the success panel stays hidden.
        assertEquals(View.GONE, reg.findViewById(R.id.community_register_layout3).getVisibility());
    }

    private void assertTip(RegisterActivity reg, int warning) {
        reg.findViewById(R.id.community_register_btn_send).performClick();
        // The local warning appears in a dialog. It is dismissed so the next tap shows a fresh
        // one.
        assertEquals(reg.getString(warning), tip());
        dialog().dismiss();
    }
}
