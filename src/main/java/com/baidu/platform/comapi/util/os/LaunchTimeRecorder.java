/*
 * Keeps two launch timestamps given by callers in volatile static fields; each stays 0 until
 * marked, and a later mark overwrites the earlier one.
 */
package com.baidu.platform.comapi.util.os;

/**
 * 进程启动与 Application 创建的时间（毫秒）
 */
public class LaunchTimeRecorder {
    private static volatile long sStartTime;
    private static volatile long sCreateTime;

    public static void markStartTime(long time) {
        sStartTime = time;
    }

    public static void markCreateTime(long time) {
        sCreateTime = time;
    }
}
