/*
 * Drives the notification settings screen against the test server. It waits for the push state to
 * load. It then checks that choosing "off" asks for confirmation, that cancelling leaves the
 * employee's server push state at 1 with the "on" mark still shown, and that confirming sets it to
 * -1 and swaps the marks.
 */
package com.obdavex.app.communitymanager.otherclient;

import android.view.View;

import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.NotificationSettingActivity;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class NotificationSettingTest extends AppTestBase {

    @Test
    public void pushesAreTurnedOffAfterConfirmation() {
        saveLogin(MOBILE);
        NotificationSettingActivity.start(app);
        NotificationSettingActivity a = launch(NotificationSettingActivity.class, shadowOf(app).getNextStartedActivity());
        View off = a.findViewById(R.id.iv_check_0), on = a.findViewById(R.id.iv_check_1);
        // Both marks stay unset until the screen has read the push state from the server, so the
        // test waits here instead of asserting at once.
        waitUntil("push state", () -> on.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, off.getVisibility());

        android.app.Dialog before = dialog();
        a.findViewById(R.id.llyt_check_1).performClick(); // already on: nothing
        // dialog() is compared by identity, so any newly shown dialog, even one that looks the
        // same, fails this check.
        assertSame(before, dialog());
        a.findViewById(R.id.llyt_check_0).performClick();
        dialog().findViewById(R.id.confirm_dialog_cancel).performClick();
        // The pause gives any request the cancel might have sent time to reach the server before
        // its state is read.
        idle(200);
        assertEquals(1, server.pushState(EMP));
        assertEquals(View.VISIBLE, on.getVisibility());

        a.findViewById(R.id.llyt_check_0).performClick();
        dialog().findViewById(R.id.confirm_dialog_ok).performClick();
        waitUntil("pushes off", () -> off.getVisibility() == View.VISIBLE);
        assertEquals(-1, server.pushState(EMP));
        assertEquals(View.INVISIBLE, on.getVisibility());
    }
}
