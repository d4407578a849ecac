/*
 * Single pending timeout on the main thread; start replaces any timeout still waiting and cancel
 * drops it.
 */
package com.baidu.navisdk.util.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 超时计时器：start(秒) 后到时通知 TimerListener
 */
public class CountdownTimer {

    public interface TimerListener {
        void onTimeout();
    }

    /**
     * Bound to the main looper, so onTimeout runs on the main thread whatever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimerListener listener;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // The listener is read when the timeout fires, so one set or cleared after start still
            // takes effect.
            if (listener != null) {
                listener.onTimeout();
            }
        }
    };

    public void setTimerListener(TimerListener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        // Restarting drops the pending run: start(5) and then start(3) two seconds later fire
        // once, three seconds after the second call.
        handler.removeCallbacks(timeout);
        // Multiplying as long keeps large second counts from overflowing int; zero or negative
        // values fire on the next turn of the main loop.
        handler.postDelayed(timeout, seconds * 1000L);
    }

    public void cancel() {
        handler.removeCallbacks(timeout);
    }
}
