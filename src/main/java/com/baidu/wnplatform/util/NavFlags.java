/*
 * Holds two process-wide boolean flags in static fields. Both start false and stay that way until
 * a caller sets them through the static setters.
 */
package com.baidu.wnplatform.util;

public class NavFlags {
    private static boolean flagOne = false;
    private static boolean flagTwo = false;

    public static boolean getFlagOne() {
        return flagOne;
    }

    public static boolean getFlagTwo() {
        return flagTwo;
    }

    public static void setFlagOne(boolean flag) {
        flagOne = flag;
    }

    public static void setFlagTwo(boolean flag) {
        flagTwo = flag;
    }

}
