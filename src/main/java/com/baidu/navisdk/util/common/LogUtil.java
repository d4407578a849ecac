package com.baidu.navisdk.util.common;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * 导航日志，输出交给 LogUtil2
 */
public class LogUtil {
    public static boolean LOGGABLE = LogUtil2.LOGGABLE;
    public static boolean SHOW_LOG = LOGGABLE;

    public static void log(String tag, String msg) {
        LogUtil2.log(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil2.e(tag, msg);
    }

    public static void logList(String tag, String method, String name, Object list) {
        LogUtil2.logList(tag, method, name, list);
    }
}
