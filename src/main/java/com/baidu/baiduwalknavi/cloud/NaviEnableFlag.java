/*
 * Exposes one on/off switch, the "enable" flag read through LocBiasCloudFlags, which stays false
 * unless the stored "walkLocBias" payload holds enable set to 1.
 */
package com.baidu.baiduwalknavi.cloud;

public class NaviEnableFlag {
    private static final String ENABLE_KEY = "enable";

    public static NaviEnableFlag getInstance() {
        return NaviEnableFlagHolder.instance;
    }

    public boolean isEnabled() {
        return LocBiasCloudFlags.getInstance().isFlagEnabled("enable");
    }

    private static class NaviEnableFlagHolder {
        static final NaviEnableFlag instance = new NaviEnableFlag();
    }
}
