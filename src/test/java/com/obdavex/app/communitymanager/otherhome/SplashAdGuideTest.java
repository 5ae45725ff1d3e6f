/*
 * Robolectric tests for the splash, advertising and guide activities, built on the base class's
 * launch, idle and waitUntil helpers and its shared-preferences store. The splash fetches the ad
 * list from the test server and stores it under KEY_AD_LIST. After a delay it starts the ad screen
 * when an ad is due, then the login or main screen depending on KEY_LOGIN_INFO. The ad screen
 * reads KEY_AD_LAST_EXHIBITION_TIME and KEY_AD_LAST_EXHIBITION_POINT to decide which ad to show
 * and whether to show one at all. Each getNextStartedActivity call consumes one started intent, so
 * the assertions must follow start order.
 */
package com.obdavex.app.communitymanager.otherhome;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.SplashActivity;
import com.obdavex.app.communitymanager.client.AdvertisingActivity;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.GuideActivity;
import com.obdavex.app.communitymanager.client.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashAdGuideTest extends OtherHomeTestBase {

    @Test
    public void splashFetchesAdsThenRoutesByLoginWithTheAdOnTop() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        // The fetch runs off the main thread, so the test polls the stored list rather than
        // asserting right after launch.
        waitUntil("ads stored", () -> prefs().get("KEY_AD_LIST").contains("ad02"));
        // The stored list must hold ad02 and must not hold ad03.
        assertFalse(prefs().get("KEY_AD_LIST").contains("ad03"));
        // This moves the clock past the splash delay so that it routes and finishes.
        idle(1100);
        // The ad intent is started first and the login intent second; the two assertions read them
        // in that order.
        assertEquals(AdvertisingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A stored login sends the splash to the main screen instead of the login screen.
        prefs().put("KEY_LOGIN_INFO", "{\"code\":\"000000\",\"empGuid\":\"a1b2c3d4e5f60001\"}");
        prefs().put("KEY_AD_LAST_EXHIBITION_TIME", System.currentTimeMillis() - 1000);
        launch(SplashActivity.class, new Intent());
        idle(1100);
        assertEquals(CommunityManagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void adShowsTheNextAdWithItsCountdownOnceADay() {
        // The ads are requested directly, without running the splash.
        AdvertisingActivity.requestAd();
        waitUntil("ads stored", () -> prefs().get("KEY_AD_LIST").contains("ad01"));
        assertTrue(AdvertisingActivity.shouldShowAd());
        AdvertisingActivity ad = launch(AdvertisingActivity.class, new Intent());
        TextView skip = ad.findViewById(R.id.community_ad_skip);
        waitUntil("ad shown", () -> skip.getVisibility() == View.VISIBLE);
        // The countdown starts at three seconds.
        assertEquals("3秒后跳过", skip.getText().toString());
        // Point 0 records that the first ad in the list was shown.
        assertEquals(0, prefs().get("KEY_AD_LAST_EXHIBITION_POINT", -1));
        // Showing the ad stamps the current time, so a second ad is not due at once.
        assertFalse(AdvertisingActivity.shouldShowAd());
        idle(1000);
        assertEquals("2秒后跳过", skip.getText().toString());
        // Together with the earlier second, 3.1 s passes the three-second countdown, and the
        // screen closes itself.
        idle(2100);
        assertTrue(skip.getText().toString(), ad.isFinishing());

        // the next start shows the next ad; an old last time makes the ad due again
        AdvertisingActivity second = launch(AdvertisingActivity.class, new Intent());
        waitUntil("second ad shown", () -> ((TextView) second.findViewById(R.id.community_ad_skip)).getVisibility() == View.VISIBLE);
        // The next launch moves the point on to the second ad.
        assertEquals(1, prefs().get("KEY_AD_LAST_EXHIBITION_POINT", -1));
        // A click on the skip label closes the screen without waiting for the countdown.
        second.findViewById(R.id.community_ad_skip).performClick();
        assertTrue(second.isFinishing());
        // A last showing 24 hours and one second ago makes the ad due again.
        prefs().put("KEY_AD_LAST_EXHIBITION_TIME", System.currentTimeMillis() - 86400000L - 1000);
        assertTrue(AdvertisingActivity.shouldShowAd());
    }

    @Test
    public void adClosesAtOnceWithoutAds() {
        // Both a missing list and an empty JSON array close the screen straight away.
        assertTrue(launch(AdvertisingActivity.class, new Intent()).isFinishing());
        prefs().put("KEY_AD_LIST", "[]");
        assertTrue(launch(AdvertisingActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void theLastGuidePageOpensLogin() {
        GuideActivity guide = launch(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // The guide has four pages.
        assertEquals(4, pager.getAdapter().getCount());
        // A click on the first page does not leave the guide.
        pager.getChildAt(0).performClick();
        assertFalse(guide.isFinishing());
        // The jump is made without smooth scrolling; idle(100) then lets the pager lay out the
        // page.
        pager.setCurrentItem(3, false);
        idle(100);
        // The pager's child order need not match page order, so every child is clicked to reach
        // the last page's handler.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
