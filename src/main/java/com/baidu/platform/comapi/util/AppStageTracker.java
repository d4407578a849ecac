/*
 * Records the last stage entered along with its wall-clock time, and separately records when
 * launch became ready, all in volatile fields.
 */
package com.baidu.platform.comapi.util;

/**
 * 应用所处阶段及各阶段进入时间
 */
public class AppStageTracker {
    /**
     * LAUNCH is the only stage constant here, but enterStage accepts any int.
     */
    public static final int LAUNCH = 1;

    private static volatile int sStage;
    private static volatile long sStageTime;
    private static volatile long sLaunchReadyTime;

    public static void enterStage(int stage) {
        sStage = stage;
        sStageTime = System.currentTimeMillis();
    }

    public static void onLaunchReady() {
        sLaunchReadyTime = System.currentTimeMillis();
    }
}
