package com.baidu.navisdk.module.asr;

public class AsrSwitchManager {
    private static final AsrSwitchManager INSTANCE = new AsrSwitchManager();

    public static AsrSwitchManager getInstance() {
        return INSTANCE;
    }
}
