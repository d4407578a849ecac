package com.baidu.navisdk.module.asr;

import com.baidu.navisdk.asr.AsrEngine;

public class AsrSwitchManager {
    private static final AsrSwitchManager INSTANCE = new AsrSwitchManager();

    public static AsrSwitchManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        AsrEngine.getInstance().setEnabled(enabled);
    }
}
