package com.baidu.baidunavis.tts;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Log of navigation voice events, written through LogUtil2.
 */
public class NaviTtsLogger {
    public static void log(String tag, String msg) {
        LogUtil2.log(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil2.log(tag, msg);
    }
}
