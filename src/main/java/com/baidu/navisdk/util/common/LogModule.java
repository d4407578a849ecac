package com.baidu.navisdk.util.common;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * 按模块输出日志（开关同 LogUtil2.LOGGABLE）
 */
public enum LogModule {
    COMMON, F_BASE, ROUTE_PLAN, UGC;

    public boolean isEnabled() {
        return LogUtil2.LOGGABLE;
    }

    public boolean isErrorEnabled() {
        return isEnabled();
    }

    public void log(String tag, String msg) {
        if (isEnabled()) {
            LogUtil2.log(name() + "-" + tag, msg);
        }
    }

    public void printLog(String tag, String msg) {
        log(tag, msg);
    }

    public void logError(String msg, Throwable t) {
        LogUtil2.error(name(), msg, t);
    }
}
