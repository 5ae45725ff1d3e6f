/*
 * Tests logging in against the fake server. The first test covers the order of server calls,
 * signing off a duty session left open elsewhere, the saved login info, the per-user database with
 * every base table filled, and the move to home. The others check that login works without the
 * phone-state permission, and that empty fields are refused locally while a wrong password shows
 * the server's message and saves nothing.
 */
package com.obdavex.app.communitymanager.login;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;
import com.obdavex.app.communitymanager.utils.DeviceIdUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends LoginScreens {
    /**
     * Base tables that must each hold at least one row in the user's database once login has
     * finished.
     */
    private static final String[] TABLES = {"PM_Department", "PM_PropertyType", "PM_Post", "PM_Employee_Prof", "PM_Property",
            "R_Maintain_Cate", "R_State", "Q_ProEvent_PropertyType", "Q_ProEventType", "Q_ProEvent", "Q_ProEventItem"};

    @Test
    public void logInSignsOffLoadsTheBaseTablesAndOpensHome() throws Exception {
        // The employee's guid names the per-user database file and keys the sign log checked
        // below.
        String guid = server.employee("13800000001").getString("empGuid");
        // Still signed in on duty from another session: logging in signs that off.
        signInElsewhere("p1c7d9e1a0b1");
        LoginActivity login = launch(LoginActivity.class, new Intent());
        assertTrue(logsIn(login, "13800000001", "zhang12345"));

        List<String> calls = server.requests();
        // Every getVersion entry is removed, so the position checks below see only the login
        // calls.
        calls.removeIf("getVersion"::equals);
        // Sign-off must come strictly before the login call.
        assertEquals("[empSignIn, empLogin]", calls.subList(0, 2).toString());
        // The next two calls are compared as a set, so they may arrive in either order.
        assertEquals(new HashSet<>(Arrays.asList("empSignIn", "getAllBaseInfo")), new HashSet<>(calls.subList(2, 4)));
        // The second entry of the employee's sign log must be the sign-off of the session opened
        // above.
        assertTrue(server.signLog(guid).get(1).startsWith("out p1c7d9e1a0b1"));
        // The login info is stored as JSON under KEY_LOGIN_INFO. With "" as the default, a missing
        // entry reads as empty.
        String saved = SharedPreferencesUtil.getInstance().get("KEY_LOGIN_INFO", "");
        assertEquals(guid, JSON.parseObject(saved).getString("empGuid"));
        // Each user has their own database, named "communitymanager" + guid + ".db". It is opened
        // read-only just for counting.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("communitymanager" + guid + ".db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY)) {
            for (String table : TABLES) {
                try (Cursor c = db.rawQuery("select count(*) from " + table, null)) {
                    // The table name is the failure message, so an empty table is named in the
                    // report.
                    assertTrue(table, c.moveToFirst() && c.getInt(0) > 0);
                }
            }
        }
        // The loading dialog must have appeared and then closed.
        assertTrue(loadingClosed());
        follow(login, CommunityManagerActivity.class);
    }

    @Test
    public void withoutThePhoneStatePermissionTheAppStillLogsIn() {
        // Taking the permission away and clearing both the cached static id and the stored one
        // means DeviceIdUtil must produce a device id by some other route.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        ReflectionHelpers.setStaticField(DeviceIdUtil.class, "deviceId", null);
        SharedPreferencesUtil.getInstance().put("deviceId", "");
        assertFalse(DeviceIdUtil.getDeviceId().isEmpty());          // the usage records' device id
        assertTrue(logsIn(launch(LoginActivity.class, new Intent()), MOBILE, PASSWORD));
    }

    @Test
    public void emptyFieldsWarnAndAWrongPasswordShowsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // An empty name is refused before the password is looked at.
        submitLogin(login, "", "zhang12345");
        assertEquals(login.getString(R.string.community_login_name_tip_msg_warn), ShadowToast.getTextOfLatestToast());
        // A password of a single space is refused the same way as an empty one.
        submitLogin(login, "13800000001", " ");
        assertEquals(login.getString(R.string.community_login_password_tip_msg_warn), ShadowToast.getTextOfLatestToast());
        // Neither local refusal reached the server.
        assertFalse(server.requests().contains("empLogin"));

        // The server turns down a wrong password, so logsIn reports false.
        assertFalse(logsIn(login, "13800000001", "wrong12345"));
        assertEquals("用户名或密码错误", text(login, R.id.community_login_error_txt));
        assertTrue(loadingClosed());
        // A failed login leaves nothing under KEY_LOGIN_INFO.
        assertEquals("", SharedPreferencesUtil.getInstance().get("KEY_LOGIN_INFO", ""));
    }
}
