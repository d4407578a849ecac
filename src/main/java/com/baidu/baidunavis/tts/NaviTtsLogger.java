/*
 * Both log and info forward unchanged to SwitchableLog, so the two calls produce identical output.
 */
package com.baidu.baidunavis.tts;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * Log of navigation voice events, written through SwitchableLog.
 */
public class NaviTtsLogger {
    public static void log(String tag, String msg) {
        SwitchableLog.log(tag, msg);
    }

    public static void info(String tag, String msg) {
        SwitchableLog.log(tag, msg);
    }
}
