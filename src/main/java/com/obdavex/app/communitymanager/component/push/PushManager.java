/*
 * Holds a notification payload taken from an intent until its screen is resumed and has a
 * listener, then hands it over once. The static entry points ignore a null manager, so an activity
 * can call them unconditionally.
 */
package com.obdavex.app.communitymanager.component.push;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands the pushes that reach a screen (a notification opened with a "payload" extra) to its
 * listener while the screen is in front.
 */
public class PushManager {

    public interface Listener {
        void onPush(String payload);
    }

    private final Activity activity;
    private Listener listener;
    private boolean resumed;
    /**
     * Holds at most one payload; a second intent that arrives before delivery replaces the first.
     */
    private String pending;

    public PushManager(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** A payload that arrives while the screen is paused waits for resume. */
    public static void handleIntent(Activity activity, Intent intent, PushManager manager) {
        if (manager == null || intent == null || intent.getStringExtra("payload") == null) {
            return;
        }
        manager.pending = intent.getStringExtra("payload");
        // Removing the extra keeps the same intent from delivering the payload a second time.
        intent.removeExtra("payload");
        manager.deliver();
    }

    public static void pause(Activity activity, PushManager manager) {
        if (manager != null) {
            manager.resumed = false;
        }
    }

    public static void resume(Activity activity, PushManager manager) {
        if (manager != null) {
            manager.resumed = true;
            manager.deliver();
        }
    }

    private void deliver() {
        if (resumed && pending != null && listener != null && !activity.isFinishing()) {
            String payload = pending;
            // Cleared before the call so that each payload reaches the listener only once.
            pending = null;
            listener.onPush(payload);
        }
    }
}
