package com.baidu.navisdk.skyeye;

public class SkyEyeMonitor {
    private static final SkyEyeMonitor INSTANCE = new SkyEyeMonitor();

    public static SkyEyeMonitor getInstance() {
        return INSTANCE;
    }
}
