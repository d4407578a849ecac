/*
 * Thin level-named wrappers over SwitchableLog.
 */
package com.baidu.platform.comapi.util;

import android.text.TextUtils;

/**
 * 分级日志，debug 可传入多段内容，以空格连接后交给 SwitchableLog
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void debug(String tag, String... parts) {
        // For example, debug(tag, "load", "ok") logs "load ok". A null part is joined as the text
        // null.
        SwitchableLog.debug(tag, TextUtils.join(" ", parts));
    }

    public static void info(String tag, String msg) {
        SwitchableLog.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        SwitchableLog.warn(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        SwitchableLog.error(tag, msg, t);
    }
}
