/*
 * Defines one logger per business module, all governed by a single shared static switch, so
 * enabling logging for one module enables it for every module. Every is* query reduces to
 * isEnabled. Each level method writes to android.util.Log at debug, info, warn or error level
 * under a tag made of the module name, a dash and the caller's tag. The many alias methods only
 * forward to these level methods. DEBUG and LOGGABLE are fixed false constants and have no link to
 * sEnabled.
 */
package com.baidu.navisdk.util.common;

import android.util.Log;

import java.util.List;

/**
 * 按业务模块划分的日志开关与输出
 */
public enum NavLogger {
    COMMON, PAGE, NAV_RESULT, PRO_NAV, ROUTE_RESULT, ROUTE_PLAN, TTS, VOICE_PAGE, CAR_PLATE, UGC, ASR, GPS, APM,
    AB_TEST, OPEN_API, BRULE, TRAJECTORY, B4NAV;

    /**
     * Static, so a single assignment turns output on or off for every module at once. It defaults
     * to off, so nothing is written until a caller sets it to true.
     */
    public static boolean sEnabled = false;
    /**
     * These are compile-time constants fixed at false, so any branch guarded by them is known to
     * be false when compiling. They never follow sEnabled.
     */
    public static final boolean DEBUG = false;
    public static final boolean LOGGABLE = false;

    /**
     * The result does not depend on which constant it is called on. Every is* method below returns
     * this same shared value.
     */
    public boolean isEnabled() {
        return sEnabled;
    }

    public boolean isOpen() { return isEnabled(); }
    public boolean isVerboseEnabled() { return isEnabled(); }
    public boolean isLoggable() { return isEnabled(); }
    public boolean isLogOpen() { return isEnabled(); }
    public boolean isDebug() { return isEnabled(); }
    public boolean isDebugOn() { return isEnabled(); }
    public boolean isDebugOpen() { return isEnabled(); }
    public boolean isDebugEnabled() { return isEnabled(); }
    public boolean isDebugLoggable() { return isEnabled(); }
    public boolean isInfoOn() { return isEnabled(); }
    public boolean isInfoEnabled() { return isEnabled(); }
    public boolean isInfoLoggable() { return isEnabled(); }
    public boolean isWarnEnabled() { return isEnabled(); }
    public boolean isErrorEnabled() { return isEnabled(); }
    public boolean isErrorLoggable() { return isEnabled(); }
    public boolean isExceptionEnabled() { return isEnabled(); }
    public boolean isToastEnabled() { return isEnabled(); }

    /**
     * Puts the module name first: TTS with tag "init" gives "TTS-init", and an empty tag gives
     * "TTS-".
     */
    private String tag(String tag) {
        return name() + "-" + tag;
    }

    /**
     * String.valueOf turns a null msg into the text "null", so a null message is still logged.
     */
    public void log(String tag, Object msg) {
        if (isEnabled()) Log.d(tag(tag), String.valueOf(msg));
    }

    /**
     * Every no-tag form passes an empty tag and so logs under the bare "NAME-" tag.
     */
    public void log(String msg) {
        log("", msg);
    }

    public void debug(String msg) { log("", msg); }
    public void info(String msg) { info("", msg); }
    public void warn(String msg) { warn("", msg); }
    public void error(String msg) { error("", msg); }

    /**
     * All of these aliases write at debug level through log. That includes verbose, which never
     * reaches Log.v.
     */
    public void verbose(String tag, Object msg) { log(tag, msg); }
    public void debug(String tag, Object msg) { log(tag, msg); }
    public void d(String tag, Object msg) { log(tag, msg); }
    public void logDebug(String tag, Object msg) { log(tag, msg); }
    public void printDebug(String tag, Object msg) { log(tag, msg); }
    public void logWithTag(String tag, Object msg) { log(tag, msg); }

    public void info(String tag, Object msg) {
        if (isEnabled()) Log.i(tag(tag), String.valueOf(msg));
    }

    public void logInfo(String tag, Object msg) { info(tag, msg); }

    public void warn(String tag, Object msg) {
        if (isEnabled()) Log.w(tag(tag), String.valueOf(msg));
    }

    public void logWarn(String tag, Object msg) { warn(tag, msg); }

    public void error(String tag, Object msg) {
        if (isEnabled()) Log.e(tag(tag), String.valueOf(msg));
    }

    public void e(String tag, Object msg) { error(tag, msg); }
    public void logError(String tag, Object msg) { error(tag, msg); }

    public void printError(String msg) {
        error("", msg);
    }

    /**
     * Uses the three-argument Log.e so the throwable's stack trace is printed after the message,
     * under the "NAME-" tag.
     */
    public void printException(String msg, Throwable t) {
        if (isEnabled()) Log.e(tag(""), msg, t);
    }

    public void logException(String msg, Throwable t) { printException(msg, t); }
    public void logWithTrace(String msg, Throwable t) { printException(msg, t); }

    /**
     * The list is rendered through its toString: method "load", name "ids" and list [1, 2] give
     * "load ids: [1, 2]". The enabled check repeats inside log, so here it only avoids building
     * the string.
     */
    public void printList(String tag, String method, String name, List<?> list) {
        if (isEnabled()) log(tag, method + " " + name + ": " + list);
    }

    public void logList(String tag, String method, String name, List<?> list) {
        printList(tag, method, name, list);
    }

    /**
     * Writes the current thread's name at debug level under the tag "NAME-dump".
     */
    public void dump() {
        log("dump", Thread.currentThread().getName());
    }
}
