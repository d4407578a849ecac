/*
 * Static state shared across the process; clear returns the mode to the same value as its
 * initializer.
 */
package com.baidu.walknavi.ui.model;

/**
 * Configuration of the running walk navigation.
 */
public class WNavConfig {
    /** Navigation mode from the start bundle's "wnavi_mode"; 1 by default. */
    public static int pNaviMode = 1;

    public static void clear() {
        pNaviMode = 1;
    }
}
