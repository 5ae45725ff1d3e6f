/*
 * Shared steps for the "me" tab tests: meTab opens the home screen's fourth tab and returns the
 * view of the fragment tagged for it, and answered waits until the test server has counted a
 * request n times and then lets a short grace period pass.
 */
package com.obdavex.app.communitymanager.me;

import android.view.View;

import com.obdavex.app.communitymanager.AppTestBase;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;

/** Reaches the home screen's "me" tab the way the app does: a login through LoginActivity. */
public abstract class MeTestBase extends AppTestBase {

    /** The home screen's fourth tab, "me", tapped. */
    protected View meTab(CommunityManagerActivity home) {
        tab(home, 3);
        return home.getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    /** Lets a request's answer reach the main thread once the server has seen it n times. */
    protected void answered(String request, int n) {
        waitUntil(request, () -> calls(request) >= n);
        // The deadline is fixed before polling, so the 300 ms are counted from the moment the
        // request count was reached.
        long end = System.currentTimeMillis() + 300;
        waitUntil("300 ms", () -> System.currentTimeMillis() > end);
    }
}
