/*
 * Stores, for each stage name, the elapsedRealtime of its latest mark call, so marking a stage
 * again overwrites the earlier time.
 */
package com.baidu.platform.comapi.util;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 启动各阶段的打点时间（开机以来毫秒）
 */
public class LaunchStage {
    public static final String WELCOME = "welcome";

    private static final Map<String, Long> MARKS = new ConcurrentHashMap<>();

    public static void mark(String stage) {
        // elapsedRealtime keeps counting through deep sleep and does not change with the wall
        // clock, so marks stay comparable.
        MARKS.put(stage, SystemClock.elapsedRealtime());
    }
}
