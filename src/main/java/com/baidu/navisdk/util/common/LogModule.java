/*
 * Log channels named per module that all share the single SwitchableLog.LOGGABLE switch, so
 * turning it on enables every module at once.
 */
package com.baidu.navisdk.util.common;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 按模块输出日志（开关同 SwitchableLog.LOGGABLE）
 */
public enum LogModule {
    COMMON, F_BASE, ROUTE_PLAN, UGC;

    public boolean isEnabled() {
        return SwitchableLog.LOGGABLE;
    }

    public boolean isErrorEnabled() {
        return isEnabled();
    }

    public void log(String tag, String msg) {
        if (isEnabled()) {
            // The tag is prefixed with the module name, so ROUTE_PLAN with tag calc logs under
            // ROUTE_PLAN-calc.
            SwitchableLog.log(name() + "-" + tag, msg);
        }
    }

    public void printLog(String tag, String msg) {
        log(tag, msg);
    }

    public void logError(String msg, Throwable t) {
        // Errors go out without checking isEnabled, tagged with the bare module name.
        SwitchableLog.error(name(), msg, t);
    }
}
