package com.baidu.navisdk.debug;

public class DebugOverlay {
    private static final DebugOverlay INSTANCE = new DebugOverlay();

    public static DebugOverlay getInstance() {
        return INSTANCE;
    }
}
