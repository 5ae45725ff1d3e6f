/*
 * Tests the main screen and its first two tabs against the test server. Each test saves a login
 * and stamps KEY_SERVICE_TIME_INFO with the current time before starting MainActivity, because an
 * old stamp sends the screen back to login. The workbench grid is read through pending(), which
 * finds items by sysCode. The sign button's text follows the sign state, including after an
 * EventBus event or a rebuilt view. The personal data tab reloads for a month picked on wheels and
 * can switch to a web view of statistics.
 */
package com.obdavex.app.communitymanager.otherhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dtr.zxing.activity.CaptureActivity;
import com.obdavex.app.communitymanager.Fragment.personaldata.CommunityPersonalDataFragment;
import com.obdavex.app.communitymanager.Fragment.word.CommunityManagerFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.client.MainActivity;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.service.ServiceInfo;
import com.obdavex.app.communitymanager.widget.tab.FragmentTabHostEx;
import com.obdavex.app.communitymanager.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainHomeTest extends OtherHomeTestBase {

    /**
     * setClass lets a test pass either an empty intent or one the app built itself, such as the
     * restart-login intent.
     */
    private MainActivity startMain(Intent intent) {
        intent.setClass(app, MainActivity.class);
        return launch(MainActivity.class, intent);
    }

    /**
     * Searches the adapter items one by one. An absent sysCode fails the test with that code as
     * the message instead of returning a default.
     */
    private int pending(GridView grid, String sysCode) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ServiceInfo.ServiceItemInfo item = (ServiceInfo.ServiceItemInfo) grid.getAdapter().getItem(i);
            if (sysCode.equals(item.getSysCode())) return item.getPendingReport();
        }
        throw new AssertionError(sysCode);
    }

    @Test
    public void homeShowsTheWorkbenchWithSignStateAndPendingCountsAndItsMessageBadge() {
        saveLogin(MOBILE);
        prefs().put("KEY_SERVICE_TIME_INFO", System.currentTimeMillis());
        MainActivity main = startMain(new Intent());
        FragmentTabHostEx tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertTrue(tabs.getCurrentFragment() instanceof CommunityManagerFragment);
        TextView sign = main.findViewById(R.id.community_manager_qr_code);
        GridView grid = main.findViewById(R.id.community_manager_service_gridview);
        // All nine services are in the grid at once, but their counts come from server requests.
        assertEquals(9, grid.getAdapter().getCount());
        // The test waits until two of the counts are filled, after which the remaining ones are
        // asserted directly.
        waitUntil("counts", () -> pending(grid, "AFXL") == 4 && pending(grid, "GDGJ") == 2);
        assertEquals(2, pending(grid, "WYGJ"));
        assertEquals(0, pending(grid, "KFGJ"));
        // This label is the one shown while not signed in.
        waitUntil("sign state", () -> "扫描签到".equals(sign.getText().toString()));

        // a push while another tab is in front raises the badge on the third tab
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_PUSH_CHANGE"));
        TextView badge = tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.community_message_item_red_dot);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows "1" after exactly one push event.
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void aRebuiltWorkbenchViewStillFollowsTheSignState() {
        saveLogin(MOBILE);
        prefs().put("KEY_SERVICE_TIME_INFO", System.currentTimeMillis());
        MainActivity main = startMain(new Intent());
        Fragment work = ((FragmentTabHostEx) main.findViewById(android.R.id.tabhost)).getCurrentFragment();
        // Detaching and reattaching destroys and rebuilds the fragment's view. The button is then
        // found again by id, so the check runs against the new view.
        main.getSupportFragmentManager().beginTransaction().detach(work).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(work).commitNow();
        TextView sign = main.findViewById(R.id.community_manager_qr_code);
        waitUntil("sign state", () -> "扫描签到".equals(sign.getText().toString()));
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SIGN_IN_STATE"));
        // Asserted right after the post, with no wait, so the label is expected to switch during
        // the post itself.
        assertEquals("已签到", sign.getText().toString());
    }

    @Test
    public void notSignedInTheSignButtonScansThenOpensTheScannedPropertysSignIn() {
        saveLogin(MOBILE);
        prefs().put("KEY_SERVICE_TIME_INFO", System.currentTimeMillis());
        MainActivity main = startMain(new Intent());
        TextView sign = main.findViewById(R.id.community_manager_qr_code);
        waitUntil("sign state", () -> "扫描签到".equals(sign.getText().toString()));
        aSecondLater();
        sign.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned text is the project guid. The screen then opens CommunityMeFirstActivity
        // with type 8 and that guid as "id".
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", PROJECT));
        CommunityMeFirstActivity signIn = follow(main, CommunityMeFirstActivity.class);
        assertEquals(8, signIn.getIntent().getShortExtra("type", (short) 0));
        assertEquals(PROJECT, signIn.getIntent().getStringExtra("id"));
    }

    @Test
    public void aLoginOlderThanFifteenDaysOrARestartIntentReturnsToLogin() {
        saveLogin(MOBILE);
        // The L suffix keeps the product in long. 16 days is 1,382,400,000 ms, just past the limit
        // the test name gives.
        long old = System.currentTimeMillis() - 16L * 24 * 3600 * 1000;
        prefs().put("KEY_SERVICE_TIME_INFO", old);
        MainActivity main = startMain(new Intent());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(DataManager.getInstance().getLoginEntity());
        // Besides finishing, opening login and clearing the login entity, the screen writes a
        // newer stamp.
        assertTrue(prefs().get("KEY_SERVICE_TIME_INFO", 0L) > old);

        saveLogin(MOBILE);
        // 14 days is inside the limit, so with this stamp the screen stays open.
        prefs().put("KEY_SERVICE_TIME_INFO", System.currentTimeMillis() - 14L * 24 * 3600 * 1000);
        assertFalse(startMain(new Intent()).isFinishing());
        MainActivity.startRestartLogin(app);
        MainActivity restarted = startMain(shadowOf(app).getNextStartedActivity());
        // The restart-login intent makes the screen finish even with a fresh stamp and a saved
        // login.
        assertTrue(restarted.isFinishing());
    }

    @Test
    public void personalDataLoadsThePickedMonthAndShowsTheWebStatistics() {
        saveLogin(MOBILE);
        prefs().put("KEY_SERVICE_TIME_INFO", System.currentTimeMillis());
        MainActivity main = startMain(new Intent());
        FragmentTabHostEx tabs = main.findViewById(android.R.id.tabhost);
        // Clicking the item layout of tab 1 switches to personal data; idle(10) lets the fragment
        // change run.
        tabs.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_item_layout).performClick();
        idle(10);
        CommunityPersonalDataFragment data = (CommunityPersonalDataFragment) tabs.getCurrentFragment();
        View root = data.getView();
        TextView orders = root.findViewById(R.id.layoutOrderManager).findViewById(R.id.txtOrderQuantity);
        TextView complaints = root.findViewById(R.id.layoutCustomerServiceManager).findViewById(R.id.txtOrderQuantity);
        TextView finishRate = root.findViewById(R.id.txtTaskCompleted);
        // the current month has no tasks
        waitUntil("empty month", () -> "0".equals(orders.getText().toString()));
        assertEquals("0%", finishRate.getText().toString());

        // March 2024 has tasks on the test server: two orders and two complaints, shown with the
        // month's label.
        pickMonth(root, 2024, 3);
        waitUntil("march 2024", () -> "2".equals(orders.getText().toString()));
        assertEquals("2", complaints.getText().toString());
        assertEquals("2024年3月", ((TextView) root.findViewById(R.id.txtResultTime)).getText().toString());
        pickMonth(root, 2024, 5);
        waitUntil("empty may", () -> "0".equals(orders.getText().toString()));

        // The right title text swaps the scroll view for the web view, which loads a URL ending in
        // /stat-h5/.
        root.findViewById(R.id.tv_data_title_right).performClick();
        WebView web = root.findViewById(R.id.wv_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.sv_scroll).getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/stat-h5/"));
    }

    /**
     * Item 0 of the year wheel is 2017 and item 0 of the month wheel is January, so 2024/3 selects
     * items 7 and 2. The confirm click then closes the dialog and reloads.
     */
    private void pickMonth(View root, int year, int month) {
        root.findViewById(R.id.viewChoiceTime).performClick();
        Dialog dialog = dialog();
        ((WheelView) dialog.findViewById(R.id.wheelYear)).setCurrentItem(year - 2017);
        ((WheelView) dialog.findViewById(R.id.wheelMonth)).setCurrentItem(month - 1);
        dialog.findViewById(R.id.txtConfirm).performClick();
    }
}
