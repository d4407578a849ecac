package com.baidu.navisdk.ui.routeguide.asr;

public class AsrController {
    private static final AsrController INSTANCE = new AsrController();

    public static AsrController getInstance() {
        return INSTANCE;
    }
}
