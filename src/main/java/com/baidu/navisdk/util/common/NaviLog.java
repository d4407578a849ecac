/*
 * Prints through SwitchableLog. enabled copies SwitchableLog.LOGGABLE once at class load, and
 * print never checks it.
 */
package com.baidu.navisdk.util.common;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 导航日志（开关同 SwitchableLog.LOGGABLE）
 */
public class NaviLog {
    public static boolean enabled = SwitchableLog.LOGGABLE;

    public static void print(String tag, String msg) {
        SwitchableLog.log(tag, msg);
    }
}
