package com.baidu.navisdk.util.statistic;

import android.os.Process;
import android.os.SystemClock;

/**
 * 进程 CPU 占用率：每小时运行时间消耗的 CPU jiffies（1/100 秒），自进程启动起算
 */
public class SplitBubbleView {
    private static final SplitBubbleView INSTANCE = new SplitBubbleView();

    private float jph;

    public static SplitBubbleView getInstance() {
        return INSTANCE;
    }

    public void compute() {
        // Both clocks count from boot, so the difference is the process's run time in ms.
        long runMs = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        // 720000 ms of CPU over a 2 h run gives 72000 / 7200000 × 3600000 = 36000. A run time of
        // zero gives 0 instead of dividing by zero.
        jph = runMs > 0 ? Process.getElapsedCpuTime() / 10f / runMs * 3600000 : 0;
    }

    public float getJph() {
        return jph;
    }
}
