/*
 * The three null checks behave the same, throwing NullPointerException with the message and
 * otherwise returning the argument so it can be used inline; assertTrue throws
 * IllegalStateException instead.
 */
package com.baidu.navisdk.util.common;

/**
 * 参数检查：不满足时抛异常
 */
public class CheckUtil {

    public static <T> T checkNotNull(T obj) {
        // The message used is the literal text null.
        return checkNotNull(obj, "null");
    }

    public static <T> T checkNotNull(T obj, String msg) {
        if (obj == null) {
            throw new NullPointerException(msg);
        }
        return obj;
    }

    public static <T> T assertNotNull(T obj, String msg) {
        return checkNotNull(obj, msg);
    }

    public static <T> T requireNonNull(T obj, String msg) {
        return checkNotNull(obj, msg);
    }

    public static void assertTrue(boolean condition, String msg) {
        if (!condition) {
            throw new IllegalStateException(msg);
        }
    }
}
