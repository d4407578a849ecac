/*
 * Forwards logging to SwitchableLog. LOGGABLE is a copy of SwitchableLog's flag taken once at
 * class initialisation, and log does not check it.
 */
package com.baidu.navisdk.util.common;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 导航日志（开关同 SwitchableLog.LOGGABLE）
 */
public class NavLog {
    public static boolean LOGGABLE = SwitchableLog.LOGGABLE;

    public static void log(String tag, String msg) {
        SwitchableLog.log(tag, msg);
    }
}
