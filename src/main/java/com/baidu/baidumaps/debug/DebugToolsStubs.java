/*
 * Debug-tools switch that always reports the tools as disabled and whose start and stop calls do
 * nothing.
 */
package com.baidu.baidumaps.debug;

public class DebugToolsStubs {

    public static boolean isDebugToolsEnabled() {
        return false;
    }

    public static void startDebugTools() {
    }

    public static void stopDebugTools() {
    }
}
