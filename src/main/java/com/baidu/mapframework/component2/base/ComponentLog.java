package com.baidu.mapframework.component2.base;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * 组件平台日志
 */
public class ComponentLog {

    private static final String TAG = "Component";

    public static void error(String label, String msg) {
        LogUtil2.error(TAG, label + " " + msg);
    }
}
