/*
 * Global switch, false by default and writable at runtime.
 */
package com.baidu.mapframework.app.fpstack;

public class Const {
    /**
     * When set, pages turn GPS on and off through the task's GPS switcher.
     */
    public static boolean DIFFERENTIATE_GPS_USAGE = false;
}
