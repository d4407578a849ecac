/*
 * Keeps at most one countdown: startNewTimer cancels the previous timer before creating and
 * starting a new one with TIMEOUT, 40 in CountdownTimer's unit.
 */
package com.baidu.navisdk.poisearch;

import com.baidu.navisdk.util.common.CountdownTimer;
import com.baidu.platform.comapi.util.SwitchableLog;

public class PoiSearchTimer {

    private static final String TAG = "a";
    private CountdownTimer timer;
    private static final int TIMEOUT = 40;

    // 取消当前计时器
    public void cancelTimer() {
        SwitchableLog.logDebug(TAG, "cancelTimer: --> ");
        if (timer != null) {
            timer.cancel();
        }
    }

    // 开启新计时器
    public void startNewTimer(CountdownTimer.TimerListener listener) {
        SwitchableLog.logDebug(TAG, "startNewTimer: --> ");
        cancelTimer();
        timer = new CountdownTimer();

        // A null listener still starts the timer, just with no listener set.
        if (listener != null) {
            timer.setTimerListener(listener);
        }

        timer.start(TIMEOUT);
    }
}
