package com.d.lib.common.component.compat;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for com.d.lib common's TimerCompat: a timer whose tasks run on the main thread, so a
 * task may touch views. schedule() runs a task once after a delay, or after a delay and then every
 * period; cancel() drops every pending run and ends the timer: later schedules are ignored.
 */
public class TimerCompat {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cancelled;

    public void schedule(Runnable task, long delay) {
        if (!cancelled) {
            handler.postDelayed(task, delay);
        }
    }

    public void schedule(final Runnable task, long delay, final long period) {
        if (cancelled) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
                // the task may have cancelled the timer itself
                if (!cancelled) {
                    handler.postDelayed(this, period);
                }
            }
        }, delay);
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }
}
