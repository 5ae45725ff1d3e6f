package com.d.lib.taskscheduler;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for com.d.lib's TaskScheduler: executeMain hands a task from any thread (e.g. a
 * WebView's JavaScript bridge) to the main thread, where it runs after what is already queued.
 */
public class TaskScheduler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void executeMain(Runnable task) {
        MAIN.post(task);
    }
}
