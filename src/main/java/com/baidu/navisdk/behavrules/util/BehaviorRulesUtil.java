/*
 * Sends rule logging to a listener the host sets, falling back to SwitchableLog when none is set;
 * log uses the info level and logError the error level.
 */
package com.baidu.navisdk.behavrules.util;

public class BehaviorRulesUtil {

    /** 宿主提供的日志输出 */
    public interface BehaviorRulesListener {
        void e(String tag, String msg);

        void i(String tag, String msg);
    }

    private static volatile BehaviorRulesListener logger;

    public static void setLogger(BehaviorRulesListener listener) {
        logger = listener;
    }

    public static void log(String tag, String msg) {
        // The listener is read once into a local, so the check and the call use the same one even
        // if setLogger runs meanwhile; setLogger(null) brings back the fallback.
        BehaviorRulesListener l = logger;
        if (l != null) {
            l.i(tag, msg);
        } else {
            com.baidu.platform.comapi.util.SwitchableLog.log(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        BehaviorRulesListener l = logger;
        if (l != null) {
            l.e(tag, msg);
        } else {
            com.baidu.platform.comapi.util.SwitchableLog.e(tag, msg);
        }
    }
}
