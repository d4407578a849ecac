/*
 * Forwards to SwitchableLog. debug keeps the caller's tag, while e always logs under the fixed tag
 * ComLog.
 */
package com.baidu.platform.comapi.util;

/**
 * 组件相关日志
 */
public final class ComLog {

    private static final String TAG = "ComLog";

    private ComLog() {
    }

    public static void debug(String tag, String msg) {
        SwitchableLog.debug(tag, msg);
    }

    public static void e(String msg) {
        SwitchableLog.e(TAG, msg);
    }
}
