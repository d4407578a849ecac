package com.baidu.navisdk.util.common;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * 导航日志（开关同 LogUtil2.LOGGABLE）
 */
public class NavLog {
    public static boolean LOGGABLE = LogUtil2.LOGGABLE;

    public static void log(String tag, String msg) {
        LogUtil2.log(tag, msg);
    }
}
