/*
 * Static logging facade whose three methods forward their arguments unchanged to SwitchableLog.
 * Both flags copy SwitchableLog.LOGGABLE once, when the class is initialised, and no method here
 * reads them.
 */
package com.baidu.navisdk.util.common;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 导航日志，输出交给 SwitchableLog
 */
public class LogUtil {
    public static boolean LOGGABLE = SwitchableLog.LOGGABLE;
    /**
     * Starts equal to LOGGABLE. Reassigning either public flag later changes only this class's
     * copy.
     */
    public static boolean SHOW_LOG = LOGGABLE;

    public static void log(String tag, String msg) {
        SwitchableLog.log(tag, msg);
    }

    public static void e(String tag, String msg) {
        SwitchableLog.e(tag, msg);
    }

    public static void logList(String tag, String method, String name, Object list) {
        SwitchableLog.logList(tag, method, name, list);
    }
}
