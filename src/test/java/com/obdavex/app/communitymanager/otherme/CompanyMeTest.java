/*
 * Tests for CompanyMeFragment shown inside the me host: it displays the seeded user, logs out only
 * after the confirm dialog, opens the system-info fragment in the same container, and reloads the
 * base tables from a dialog. The last of these is checked through the toast and the server's
 * request log.
 */
package com.obdavex.app.communitymanager.otherme;

import com.obdavex.app.communitymanager.Fragment.CompanyMeFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeSystemInfoFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.common.DataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CompanyMeTest extends OtherMeTestBase {

    @Test
    public void showsTheUserAndLogsOutOnlyAfterConfirming() {
        saveLogin("13800000001");
        CommunityMeFirstActivity host = host(new CompanyMeFragment());
        assertEquals("张伟", text(host, R.id.me_company_item_name));
        assertEquals("13800000001", text(host, R.id.me_company_item_phone));

        // The click only opens a dialog, so the user is still logged in.
        host.findViewById(R.id.me_company_user_exit).performClick();
        assertTrue(DataManager.getInstance().isLogin());
        dialog().findViewById(R.id.confirm_dialog_ok).performClick();
        // Confirming clears the login, finishes the host and starts LoginActivity.
        assertFalse(DataManager.getInstance().isLogin());
        assertTrue(host.isFinishing());
        follow(host, LoginActivity.class);
    }

    @Test
    public void theSystemInfoRowOpensInPlaceAndBackReturnsToTheCompanyMeScreen() {
        saveLogin("13800000001");
        CommunityMeFirstActivity host = host(new CompanyMeFragment());
        // This row replaces the fragment inside the same host rather than starting a new activity.
        host.findViewById(R.id.me_company_drafts_layout).performClick();
        idle(0);
        assertTrue(hosted(host) instanceof CommunityMeSystemInfoFragment);
        // Back pops the system-info fragment and returns to the company screen with the user's
        // data still shown.
        host.onBackPressed();
        idle(0);
        assertTrue(hosted(host) instanceof CompanyMeFragment);
        assertEquals("张伟", text(host, R.id.me_company_item_name));
    }

    @Test
    public void theDatabaseUpdateDialogReloadsTheBaseTables() {
        saveLogin("13800000001");
        CommunityMeFirstActivity host = host(new CompanyMeFragment());
        host.findViewById(R.id.me_company_reform_layout).performClick();
        idle(0);
        // The update button is found by its label because no id is used for it.
        withText(dialog().getWindow().getDecorView(), "立即更新").performClick();
        waitUntil("the tables written", () -> "数据库更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().contains("getAllBaseInfo"));
        // Once the update finishes, the dialog has been dismissed.
        assertFalse(dialog().isShowing());
    }
}
