package com.baidu.map.host.ipc.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 */
public abstract class CountdownTimer {

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;
    /**
     * Deadline on the elapsedRealtime clock, so wall-clock changes do not shift it.
     */
    private long endTime;

    /**
     * Sets whether the CountdownTimer is cancelled or not
     */
    private boolean cancelled = false;

    /**
     * Param millisInFuture      The number of millis in the future from the call
     * to {@link #start()} until the countdown is done and {@link #onFinish()}
     * is called.
     * Param countDownInterval   The interval along the way to receive
     * {@link #onTick(long)} callbacks.
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        // The flag also stops a tick that was already dequeued and is waiting for the lock.
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountdownTimer start() {
        // Restarting resets endTime. Tick messages already queued are removed, so only one tick
        // chain runs.
        cancelled = false;
        handler.removeMessages(MSG_TICK);
        // A non-positive duration calls onFinish() at once on the caller's thread, without the
        // handler.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        // The first tick is posted with no delay, so onTick() fires almost at once with nearly the
        // full duration.
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }


    /**
     * Callback fired on intervals of millisInFuture
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private static final int MSG_TICK = 1;

    private final long millisInFuture;

    /**
     * Runs on the main looper, so ticks and the finish happen on the main thread. The timer's lock
     * is held during both callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {
                if (cancelled) {
                    return;
                }

                // 剩余时间
                final long millisLeft = endTime - SystemClock
                        .elapsedRealtime();

                if (millisLeft <= 0) {
                    // 剩余时间小于0，回调onFinish()
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    // 执行onTick方法
                    onTick(millisLeft);

                    // 时间校准
                    // 记录onTick()执行时间
                    long delay;
                    // Time spent inside onTick() is subtracted from the next delay, so ticks stay
                    // on schedule.
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;

                    // With interval 1000 and 400 ms left, a 50 ms onTick gives delay 350, and that
                    // message finishes. If onTick took 2300 ms, delay goes -1300, -300, then 700,
                    // which skips the missed ticks.
                    if (millisLeft < countDownInterval) {
                        // 剩余时间小于间隔时间
                        // 剩余时间 剪掉 onTick()执行时间后，立刻执行onFinish()
                        delay = millisLeft - lastTickDuration;

                        // 避免最后onFinish()执行完成时间超出总时间范围问题
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        // 剩余时间大于间隔时间
                        // 校准onTick()时间，简单说就是OnTick方法执行时间计算在倒计时时间内
                        delay = countDownInterval - lastTickDuration;

                        // onTick()执行时间超过间隔时间时，顺延到下一个间隔
                        while (delay < 0)
                            delay += countDownInterval;
                    }
                    // 发送下次onTick()消息
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };


}
