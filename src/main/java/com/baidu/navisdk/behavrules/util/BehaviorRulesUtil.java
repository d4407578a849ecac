package com.baidu.navisdk.behavrules.util;

public class BehaviorRulesUtil {

    public interface BehaviorRulesListener {
    }

    public static void log(String tag, String msg) {
        com.baidu.platform.comapi.util.LogUtil2.log(tag, msg);
    }

    public static void logError(String tag, String msg) {
        com.baidu.platform.comapi.util.LogUtil2.e(tag, msg);
    }
}
