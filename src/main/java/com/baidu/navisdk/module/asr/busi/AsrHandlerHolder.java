/*
 * Holds one ApplicationProxy in a static field; it stays null until setHandler runs, and each
 * later call overwrites it.
 */
package com.baidu.navisdk.module.asr.busi;

public class AsrHandlerHolder {

    public static ApplicationProxy getHandler() {
        return handler;
    }

    public static void setHandler(ApplicationProxy handler) {
        AsrHandlerHolder.handler = handler;
    }

    private static ApplicationProxy handler;
}
