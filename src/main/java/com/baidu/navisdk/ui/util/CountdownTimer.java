/*
 * Runs a pausable countdown whose callbacks fire on the main thread. start schedules a tick that
 * reposts itself and reports the time left until it reaches zero. pause stores what is left, and a
 * later start resumes from it. The tick and the synchronized control methods share the same
 * fields.
 */
package com.baidu.navisdk.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时：每秒 onTick，到时 onFinish；pause 后再 start 从剩余时间继续
 */
public abstract class CountdownTimer {
    private static final long INTERVAL = 1000;

    private final long millisInFuture;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    /**
     * Absolute deadline on the elapsedRealtime clock, so wall-clock changes don't move it; each
     * tick derives the time left from it instead of counting ticks.
     */
    private long endTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remaining = 0;
                onFinish();
            } else {
                onTick(left);
                // Waiting at most the time left makes the final run land on the deadline; e.g.
                // with 2500 ms left, ticks report 2500, about 1500 and about 500, then a 500 ms
                // wait leads to onFinish.
                handler.postDelayed(this, Math.min(INTERVAL, left));
            }
        }
    };

    public CountdownTimer(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        this.remaining = millisInFuture;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        // A finished timer has remaining 0, so starting it again runs the full millisInFuture.
        if (remaining <= 0) {
            remaining = millisInFuture;
        }
        running = true;
        endTime = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    public synchronized void pause() {
        if (running) {
            handler.removeCallbacks(tick);
            remaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
            running = false;
        }
    }

    public synchronized void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        // Unlike pause, this resets to the full duration, so the next start counts from the
        // beginning.
        remaining = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
