/*
 * Drives the push client the way the app meets it: deliverClientId and deliverPayload hand a
 * client id or a payload to the app, and the test then reads which activity the app started. The
 * first test shows that a client id is accepted only once the home screen has started the push
 * service, and that the id then reaches the server under the logged-in employee. The second test
 * feeds pipe-separated payloads while the home screen is open and checks which screen each one
 * starts. It then opens the grab-task screen and reads its React Native launch options.
 */
package com.obdavex.app.communitymanager.bridge;

import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.obdavex.app.communitymanager.client.CommunityManagerActivity;
import com.obdavex.app.communitymanager.client.UserServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.os.Bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home starts the push service; client ids are saved on the server, payloads open screens. */
public class PushTest extends BridgeTestBase {

    /**
     * Asserts that the delivery was accepted before reading the next started activity. That
     * activity is null when a payload starts nothing, so callers check for null before using it.
     */
    private Intent push(String payload) {
        assertTrue(PushManager.getInstance().deliverPayload(app, payload.getBytes()));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeStartsPushAndItsClientIdIsSavedOnTheServer() {
        saveLogin(MOBILE);
        // Stopping the service first means the refusal of cid-1 shows that the home screen, not an
        // earlier test, starts the push service.
        PushManager.getInstance().stopService(app);
        assertFalse(PushManager.getInstance().deliverClientId(app, "cid-1"));
        try (ActivityController<CommunityManagerActivity> home = Robolectric.buildActivity(CommunityManagerActivity.class).setup()) {
            assertTrue(PushManager.getInstance().deliverClientId(app, "cid-42"));
            waitUntil("the push id on the server", () -> "cid-42".equals(server.pushClientId(EMP)));
        }
    }

    @Test
    public void payloadsOpenTheHomeOrTheGrabTaskScreen() {
        saveLogin(MOBILE);
        try (ActivityController<CommunityManagerActivity> home = Robolectric.buildActivity(CommunityManagerActivity.class).setup()) {
            // Clears the activities started while the home screen was set up, so each push reads
            // only what its own payload started.
            shadowOf(app).clearNextStartedActivities();
            assertEquals(CommunityManagerActivity.class.getName(), push("4|k1|j1").getComponent().getClassName());
            assertEquals(CommunityManagerActivity.class.getName(), push("21||").getComponent().getClassName());
            // With an empty third field no screen is started, so push returns null.
            assertNull(push("5|h1a2b3c4d801|"));

            Intent task = push("5|h1a2b3c4d801|g1a2b3c4d801");
            assertEquals(UserServiceActivity.class.getName(), task.getComponent().getClassName());
            try (ActivityController<UserServiceActivity> c = open(task)) {
                Bundle options = launchOptions(c.get());
                assertEquals("GRAB_R_TASK", options.getString("type"));
                assertEquals("h1a2b3c4d801", options.getBundle("param").getString("tskGuid"));
                assertEquals("g1a2b3c4d801", options.getBundle("param").getString("tskdGuid"));
            }
        }
    }
}
