/*
 * Covers the home screen's tab host: each tab shows one fragment and reuses it on return, and the
 * message badge follows MainApplication's count and EventBus events. It also checks that back
 * finishes every tracked activity, and that a stored server time more than fifteen days old sends
 * the user to login. shown fails when two fragments are visible at once, so every tab check also
 * proves the tabs hide one another. Assertions are read right after each post to the default bus,
 * with no wait, so they depend on handlers running on the posting thread.
 */
package com.obdavex.app.communitymanager.home;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdavex.app.communitymanager.Fragment.company.CommunityCompanyFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeFragment;
import com.obdavex.app.communitymanager.Fragment.message.CommunityMessageFragment;
import com.obdavex.app.communitymanager.Fragment.square.CommunityManagerFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.BaseActivity;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabsTest extends HomeTestBase {
    /**
     * The fragment class expected at each tab index, from 0 to 3.
     */
    private static final Class<?>[] TABS = {CommunityManagerFragment.class, CommunityMessageFragment.class,
            CommunityCompanyFragment.class, CommunityMeFragment.class};

    /**
     * Returns the single visible fragment, or null when none is visible.
     */
    private static Fragment shown(CommunityManagerActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void eachTabShowsItsFragmentWhichStaysRegisteredOnceWithEventBus() {
        CommunityManagerActivity home = loginHome();
        // Keeps the first instance seen for each tab, so the second pass can assert that the very
        // same object comes back.
        Fragment[] first = new Fragment[4];
        for (int i = 0; i < 4; i++) {
            tab(home, i);
            first[i] = shown(home);
            assertEquals(TABS[i], first[i].getClass());
        }
        for (int i = 3; i >= 0; i--) {          // a second register of the same fragment would throw
            tab(home, i);
            assertSame(first[i], shown(home));
        }
        // A total of four fragments shows that no tab added a second instance.
        assertEquals(4, home.getSupportFragmentManager().getFragments().size());
        for (Fragment f : first) {
            // Each fragment is still registered after it was hidden and shown again.
            assertTrue(EventBus.getDefault().isRegistered(f));
        }
    }

    @Test
    public void theMessageBadgeSitsOnTheMessageTab() {
        CommunityManagerActivity home = loginHome();
        TabHost host = home.findViewById(android.R.id.tabhost);
        TextView badge = host.getTabWidget().getChildTabViewAt(1).findViewById(R.id.community_message_item_red_dot);
        // The count is set first, then the count-change event makes the home screen show it on the
        // badge.
        MainApplication.getInstance().setMessage_num(3);
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_COUNT_CHANGE"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_PUSH_CHANGE"));   // a push away from the tab counts
        // The count goes from 3 to 4 because the push event adds one while the message tab is not
        // selected.
        assertEquals("4", badge.getText().toString());
        tab(home, 1);
        waitUntil("messages", () -> server.requests().contains("getMessageList"));
        // Records how many times the list has been requested, so the wait below proves a new
        // request rather than the first.
        int loads = calls("getMessageList");
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_PUSH_CHANGE"));   // on the tab it reloads the list
        waitUntil("reload", () -> calls("getMessageList") > loads);
        // The count is still 4 because, on the message tab, the push reloaded the list instead of
        // adding to the count.
        assertEquals(4, MainApplication.getInstance().getMessage_num());

        MainApplication.getInstance().setMessage_num(0);
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_COUNT_CHANGE"));
        // A count of zero hides the badge entirely with GONE.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void backLeavesTheApp() {
        CommunityManagerActivity home = loginHome();
        // A single back press finishes home and every activity in BaseActivity.activities.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        for (Activity a : BaseActivity.activities) {
            assertTrue(a.getClass().getSimpleName(), a.isFinishing());
        }
        assertTrue(home.isFinishing());
    }

    @Test
    public void fifteenDaysAfterTheStoredServerTimeHomeSendsTheUserBackToLogin() {
        loginHome();
        // serverNow is the app's stored server time in milliseconds, and a day is 86,400,000 ms.
        long day = 24 * 3600 * 1000L, serverNow = new Date(MainApplication.getInstance().getTime()).getTime();
        // A time 14 days old is within the limit, so the newly launched home screen stays open.
        SharedPreferencesUtil.getInstance().put("KEY_SERVICE_TIME_INFO", serverNow - 14 * day);
        CommunityManagerActivity home = launch(CommunityManagerActivity.class, new Intent());
        assertFalse(home.isFinishing());

        // A time 16 days old is past the limit. Home then finishes itself, starts LoginActivity,
        // clears the saved login and resets the stored time.
        SharedPreferencesUtil.getInstance().put("KEY_SERVICE_TIME_INFO", serverNow - 16 * day);
        home = launch(CommunityManagerActivity.class, new Intent());
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtil.getInstance().get("KEY_LOGIN_INFO"));
        assertTrue(SharedPreferencesUtil.getInstance().get("KEY_SERVICE_TIME_INFO", 0L) >= serverNow);   // counts anew from now
    }
}
