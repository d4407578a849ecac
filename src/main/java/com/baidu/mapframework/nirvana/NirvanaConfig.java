/*
 * Holds global flags of the scheduling framework in static volatile fields, so a value set on one
 * thread is seen on others; debug starts false and the handler starts null.
 */
package com.baidu.mapframework.nirvana;

/**
 * Settings of the scheduling framework.
 */
public final class NirvanaConfig {
    private static volatile boolean debug;
    private static volatile NirvanaExceptionHandler exceptionHandler;

    private NirvanaConfig() {
    }

    public static void setDebug(boolean debug) {
        NirvanaConfig.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setExceptionHandler(NirvanaExceptionHandler handler) {
        exceptionHandler = handler;
    }

    public static NirvanaExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }
}
