/*
 * Offers static logging entry points; logMessage passes its message to logMessageWithFlag with the
 * flag true.
 */
package com.baidu.baidumaps.route.bus.position;

public class PositionLogger {

    public static void logMessage(String message) {
        logMessageWithFlag(message, true);
    }

    public static void logMessageWithFlag(String message, boolean value) {
    }
}
