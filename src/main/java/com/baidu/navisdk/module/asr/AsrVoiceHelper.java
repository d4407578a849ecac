package com.baidu.navisdk.module.asr;

import com.baidu.navisdk.asr.AsrBridge;

public class AsrVoiceHelper {

    public void setKey(String key) {
        AsrBridge.sendCommand(key);
    }
}
