/*
 * Acts as a one-shot timeout that reports result 1 through a callback when its countdown ends,
 * unless the shared state has already left idle. The state-and-callback constructor sets both the
 * duration and the tick interval to 5000 ms, and onTick does nothing. The AtomicInteger is shared
 * with the code that finishes the work, and whichever side moves it out of STATE_IDLE first wins.
 */
package com.baidu.map.host.ipc.timer;

import java.util.concurrent.atomic.AtomicInteger;

public class TimeoutTimer extends CountdownTimer {

    private AtomicInteger state;
    private TimeoutCallback callback;

    public static final int STATE_IDLE = 0;
    public static final int STATE_FIRED = 1;
    public static final int STATE_DONE = 2;

    public TimeoutTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimeoutTimer(AtomicInteger state, TimeoutCallback callback) {
        this(DEFAULT_INTERVAL, DEFAULT_INTERVAL);
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The callback fires only if this compare-and-set wins, so it cannot fire after the state
        // has become FIRED or DONE.
        if (state.compareAndSet(STATE_IDLE, STATE_FIRED)) {
            callback.onResult(1);
        }
    }

    private static final long DEFAULT_INTERVAL = 5000;
}
