/*
 * Singleton monitor whose report() returns without doing anything.
 */
package com.baidu.navisdk.skyeye;

public class SkyEyeMonitor {
    private static final SkyEyeMonitor INSTANCE = new SkyEyeMonitor();

    public static SkyEyeMonitor getInstance() {
        return INSTANCE;
    }

    /** 上报监控到的问题；这里不采集监控项，没有可报的内容 */
    public void report() {
    }
}
