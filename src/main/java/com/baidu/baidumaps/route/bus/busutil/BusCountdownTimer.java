/*
 * Keeps one shared countdown that runs the most recently scheduled Runnable once after the delay,
 * or right away through runPending(true) while a countdown is pending. schedule cancels any
 * running countdown and replaces the callback. setDelay must come before schedule, because
 * schedule reads the delay when it builds the countdown.
 */
package com.baidu.baidumaps.route.bus.busutil;

import com.baidu.map.host.ipc.timer.CountdownTimer;

/**
 * 单例倒计时器：延时到期后执行回调，也可提前执行。
 */
public class BusCountdownTimer {
    private static BusCountdownTimer instance = null;
    /**
     * Static, so every caller shares it. hasDelay reports false for zero or negative values.
     */
    private static int delay = 0;
    private boolean cancelled = false;
    private Runnable callback;

    private CountdownTimer timer;

    public static BusCountdownTimer getInstance() {
        if (instance == null) {
            synchronized (BusCountdownTimer.class) {
                if (instance == null) {
                    instance = new BusCountdownTimer();
                }
            }
        }
        return instance;
    }

    public void setDelay(int delay) {
        BusCountdownTimer.delay = delay;
    }

    public boolean hasDelay() {
        return delay > 0;
    }

    /**
     * If cancel throws, the reference is still dropped, so the next schedule can build a new
     * countdown.
     */
    private void cancelTimer() {
        try {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
        } catch (Exception e) {
            this.timer = null;
            e.printStackTrace();
        }
    }

    public void runPending(boolean run) {
        if (this.timer == null || callback == null) {
            return;
        }
        if (run) {
            // Set before cancelling so that onFinish, if it still fires, skips the callback and
            // the callback runs only here.
            this.cancelled = run;
            cancelTimer();
            this.callback.run();
        }
    }

    public void schedule(final Runnable runnable) {
        try {
            cancelled = false;
            cancelTimer();
            callback = runnable;
            // The tick interval is one fifth of the delay, so 5000 gives 1000. Ticks do nothing.
            timer = new CountdownTimer(delay, delay / 5) {
                @Override
                public void onFinish() {
                    cancelTimer();
                    if (runnable != null && !cancelled) {
                        callback = null;
                        runnable.run();
                    }
                }

                @Override
                public void onTick(long l) {
                }
            };
            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
