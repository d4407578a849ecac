/*
 * Singleton reporter that writes a message as an error tagged "SkyEye" through the given module's
 * logger, which must be non-null.
 */
package com.baidu.navisdk.skyeye;

import com.baidu.navisdk.util.common.NavLogger;

/** 线上问题上报：记入对应模块的错误日志 */
public class SkyEye {
    private static final SkyEye INSTANCE = new SkyEye();

    public static SkyEye getInstance() {
        return INSTANCE;
    }

    public void report(NavLogger module, String msg) {
        module.error("SkyEye", msg);
    }
}
