/*
 * Sends log calls of many names to one private write method, which maps each call to a verbose,
 * debug, info, warn or error priority. Calls without a tag use MapLog, and calls with a Throwable
 * add its stack trace. The volatile debug flag, changed by setDebug, gates every write, so turning
 * it off silences all methods at once. The LOGGABLE-style public flags are only stored for readers
 * and play no part in writing.
 */
package com.baidu.platform.comapi.util;

import android.util.Log;

/**
 * 平台日志：按级别写入 android.util.Log，setDebug(false) 后不再输出
 */
public final class SwitchableLog {
    /**
     * Default tag, used by the tagless overloads and by write whenever a caller passes a null tag.
     */
    private static final String TAG = "MapLog";
    /**
     * Read at the start of every write; volatile, so a setDebug call on one thread stops output on
     * other threads without locking.
     */
    public static volatile boolean debug = true;

    private SwitchableLog() {
    }

    /** 调试输出开关（导航模块按字段名读取） */
    public static boolean LOGGABLE = false;
    /**
     * Each of these copies LOGGABLE once, when the class initializes, so assigning LOGGABLE later
     * leaves them unchanged.
     */
    public static boolean DEBUG = LOGGABLE;
    public static boolean enabled = LOGGABLE;
    public static boolean isDebug = LOGGABLE;
    public static boolean isEnabled = LOGGABLE;
    public static boolean LOG_ENABLED = LOGGABLE;
    public static boolean SHOW_LOG = LOGGABLE;

    /**
     * printLog, out and c log at DEBUG by going through debug(tag, msg).
     */
    public static void printLog(String tag, String msg) {
        debug(tag, msg);
    }

    public static void out(String tag, String msg) {
        debug(tag, msg);
    }

    public static void c(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * The output is the method, a space, the name, a colon, then the value: method load, name
     * items and list [1, 2] give "load items: [1, 2]". A null value prints as null.
     */
    public static void printList(String tag, String method, String name, Object list) {
        debug(tag, method + " " + name + ": " + list);
    }

    /**
     * logList, logValue and logObject all end in printList, so they share its format and its DEBUG
     * level.
     */
    public static void logList(String tag, String method, String name, Object list) {
        printList(tag, method, name, list);
    }

    public static void logValue(String tag, String method, String name, Object value) {
        printList(tag, method, name, value);
    }

    public static void logObject(String tag, String method, String name, Object value) {
        printList(tag, method, name, value);
    }

    public static void trace(String msg) {
        write(Log.VERBOSE, TAG, msg, null);
    }

    public static void printException(String msg, Throwable t) {
        write(Log.ERROR, TAG, msg, t);
    }

    public static void logException(String msg, Throwable t) {
        printException(msg, t);
    }

    /**
     * A new Throwable captures the stack at this point, so the log shows the caller's call path
     * under the text "call stack" at DEBUG level; dumpStack and recordException forward here.
     */
    public static void printCallStack() {
        write(Log.DEBUG, TAG, "call stack", new Throwable());
    }

    public static void dumpStack() {
        printCallStack();
    }

    public static void recordException() {
        printCallStack();
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    private static void write(int priority, String tag, String msg, Throwable t) {
        // Returning before any string work means a disabled log costs only this flag check.
        if (!debug) {
            return;
        }
        // String.valueOf turns a null message into the text null instead of throwing.
        String text = String.valueOf(msg);
        if (t != null) {
            // The trace goes on a new line of the same text, so the message and its trace form one
            // log entry.
            text += '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag == null ? TAG : tag, text);
    }

    /**
     * log, debug, d, b, f, logDebug and print all write at DEBUG; only log(msg) falls back to the
     * default tag.
     */
    public static void log(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    /**
     * Joins the label and the message with one space, so label A and message B log as "A B";
     * logLabeled, logDetail, debugConcat and debugParts do the same.
     */
    public static void d(String tag, String label, String msg) {
        write(Log.DEBUG, tag, label + " " + msg, null);
    }

    public static void b(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void f(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void print(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void trace(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    /**
     * info, logInfo, logMessage and logWithTag write at INFO; their one-argument forms use MapLog.
     */
    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String msg) {
        write(Log.INFO, TAG, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void logMessage(String msg) {
        write(Log.INFO, TAG, msg, null);
    }

    public static void logMessage(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void logWithTag(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    /**
     * WARN level; the three-argument warn adds the Throwable's trace, and warning uses the default
     * tag.
     */
    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    public static void logWarn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warning(String msg) {
        write(Log.WARN, TAG, msg, null);
    }

    /**
     * The error, e, logError, printError, printException, logException and errorWithThrowable
     * methods all write at ERROR. Overloads without a tag use MapLog, and overloads with a
     * Throwable add its trace.
     */
    public static void error(String msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void e(String msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void logError(String msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void logError(String msg, Throwable t) {
        write(Log.ERROR, TAG, msg, t);
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void printError(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void printException(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void logLabeled(String tag, String label, String msg) {
        write(Log.DEBUG, tag, label + " " + msg, null);
    }

    public static void logDetail(String tag, String label, String msg) {
        write(Log.DEBUG, tag, label + " " + msg, null);
    }

    public static void debugConcat(String tag, String label, String msg) {
        write(Log.DEBUG, tag, label + " " + msg, null);
    }

    public static void debugParts(String tag, String label, String msg) {
        write(Log.DEBUG, tag, label + " " + msg, null);
    }
}
