/*
 * Drives a login screen through timed pauses and checks the page and event records
 * AnalyticsProvider writes to its cache file. It then builds a second provider to check that those
 * records survive a restart.
 */
package com.obdavex.app.communitymanager.bridge;

import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.analytics.AnalyticsProvider;
import com.obdavex.app.communitymanager.client.LoginActivity;
import com.obdavex.app.communitymanager.model.entity.AnalyticsEntityWrapper;
import com.obdavex.app.communitymanager.utils.logic.FileObjectHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Usage records. The analytics package is instrumented so that its clock is Robolectric's. */
@Config(instrumentedPackages = "com.obdavex.app.communitymanager.analytics")
public class AnalyticsTest extends AppTestBase {

    /**
     * Waits until the cache file holds exactly this many events and pages, then reads the file
     * again for the caller.
     */
    private AnalyticsEntityWrapper cache(int events, int pages) {
        waitUntil("the cache file", () -> {
            AnalyticsEntityWrapper saved = FileObjectHelper.readObject("AnalyticsProviderCache");
            return saved != null && saved.getEvents().size() == events && saved.getPages().size() == pages;
        });
        return FileObjectHelper.readObject("AnalyticsProviderCache");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pagesAndReturnsAfterThirtySecondsAreKeptAcrossARestart() throws Exception {
        // Page ids come with the analytics set-up, which the tree does not hold: the login screen gets one here.
        Field ids = AnalyticsProvider.class.getDeclaredField("pageName");
        // pageName maps activity class names to page ids. The field is private, so it is reached
        // by reflection.
        ids.setAccessible(true);
        ((Map<String, String>) ids.get(AnalyticsProvider.getInstance())).put(LoginActivity.class.getName(), "2001");

        // Closing the controller at the end of the block destroys the screen.
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            // The timeline is: shown for 5 s, paused for 20 s, shown again for no time, paused for
            // 31 s, then shown again. Only the 31 s gap is longer than thirty seconds.
            idle(5000);
            login.pause();
            idle(20000);
            login.resume();
            login.pause();
            idle(31000);
            login.resume();
        }
        AnalyticsEntityWrapper saved = cache(2, 3);
        assertEquals("1302", saved.getEvents().get(1).getEvent_id());
        assertEquals("2001", saved.getPages().get(0).getPage_id());
        // The first page record covers the 5 s the screen was shown, not the 20 s pause after it.
        long shown = Long.parseLong(saved.getPages().get(0).getDuration());
        assertTrue(shown >= 5000 && shown < 20000);

        Constructor<AnalyticsProvider> restart = AnalyticsProvider.class.getDeclaredConstructor();
        // The private constructor builds a second provider as a fresh start would. Its onPageStart
        // adds one more event to the records already in the cache.
        restart.setAccessible(true);
        restart.newInstance().onPageStart(this);
        assertEquals("1302", cache(3, 3).getEvents().get(2).getEvent_id());
    }
}
