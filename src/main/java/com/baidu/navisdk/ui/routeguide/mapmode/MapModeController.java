package com.baidu.navisdk.ui.routeguide.mapmode;

public class MapModeController {
    private static final MapModeController INSTANCE = new MapModeController();

    public static MapModeController getInstance() {
        return INSTANCE;
    }
}
