/*
 * Shared helpers for the home tests, built on AppTestBase: log in to the home screen, make spaced
 * taps, run a screen that was started for a result and hand its result back, and read the app's
 * database with SQL. answer takes the host's next start for a result and launches that class with
 * the given extras added. It then feeds the screen's result code and intent back to the host and
 * lets the host handle them.
 */
package com.obdavex.app.communitymanager.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.dao.BaseCMDao;

import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reaches the home screen as the app does: the first seed user logs in through LoginActivity. */
public abstract class HomeTestBase extends AppTestBase {

    protected CommunityManagerActivity loginHome() {
        // Returns only after the server has seen getSignInfo, so the home screen's startup request
        // has gone out before a test acts.
        CommunityManagerActivity home = logIn(MOBILE, PASSWORD);
        waitUntil("sign info", () -> server.requests().contains("getSignInfo"));
        return home;
    }

    /** A tap a second after the last one (the app drops taps closer than that). */
    protected void tap(View view) {
        aSecondLater();
        view.performClick();
    }

    /** The activity host started for a result, run with what the user hands it there; its result goes back to host. */
    protected <T extends Activity> T answer(Activity host, Class<T> type, Intent given) {
        // Throws when the host started nothing for a result. The assertion that follows fails when
        // the host started a different class.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // A copy of the started intent keeps its own extras and adds the given ones. The given
        // value wins when a key clashes.
        T screen = launch(type, new Intent(started.intent).putExtras(given));
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Runs the host's handling of the result before returning.
        idle(0);
        return screen;
    }

    /** Rows of the logged-in user's SQLite database. */
    protected List<Map<String, Object>> sql(String query, String... args) {
        // getSelectInfo returns JSON text, which is parsed into one map per row. The raw List cast
        // only gets past the generic types.
        return (List) JSON.parseArray(BaseCMDao.getInstance(app).getSelectInfo(query, args), Map.class);
    }
}
