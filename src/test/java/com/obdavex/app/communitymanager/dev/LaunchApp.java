/*
 * Runs AppSession from a plain main method, prints the stack trace of every failure and a one-line
 * summary with the run time. It then reports the outcome either as an exit code or as a thrown
 * exception, depending on the launch.exit system property.
 */
package com.obdavex.app.communitymanager.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main() for the start command: runs {@link AppSession} through JUnitCore. */
public final class LaunchApp {
    private LaunchApp() {}

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppSession.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.out.println("[app] session " + (result.wasSuccessful() ? "ok" : "FAILED") + " in " + result.getRunTime() + " ms");
        // Robolectric keeps a non-daemon main thread: exit explicitly (exec:java would join it forever)
        if (Boolean.getBoolean("launch.exit")) System.exit(result.wasSuccessful() ? 0 : 1);
        // Without launch.exit, a failed session surfaces as an exception thrown out of main.
        if (!result.wasSuccessful()) throw new IllegalStateException("app session failed");
    }
}
