package com.baidu.navisdk.asr;

public class AsrEngine {
    private static final AsrEngine INSTANCE = new AsrEngine();

    public static AsrEngine getInstance() {
        return INSTANCE;
    }
}
