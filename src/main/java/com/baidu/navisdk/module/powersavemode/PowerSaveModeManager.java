package com.baidu.navisdk.module.powersavemode;

public class PowerSaveModeManager {
    private static final PowerSaveModeManager INSTANCE = new PowerSaveModeManager();

    public static PowerSaveModeManager getInstance() {
        return INSTANCE;
    }
}
