/*
 * Reads an Android system property through reflection and gives an empty string when the read
 * fails.
 */
package com.baidu.platform.comapi.util;

import java.lang.reflect.Method;

/**
 * 读系统属性
 */
public class SystemPropertyReader {
    /**
     * 系统属性 key 的值，没有或读不到时为 ""
     */
    public static String get(String key) {
        try {
            // Any exception here, such as a missing class or a denied lookup, falls through to the
            // empty string.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
