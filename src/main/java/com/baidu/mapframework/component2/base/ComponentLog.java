/*
 * Routes platform errors to SwitchableLog under one tag, joining the label and the message with a
 * space.
 */
package com.baidu.mapframework.component2.base;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 组件平台日志
 */
public class ComponentLog {

    private static final String TAG = "Component";

    public static void error(String label, String msg) {
        SwitchableLog.error(TAG, label + " " + msg);
    }
}
