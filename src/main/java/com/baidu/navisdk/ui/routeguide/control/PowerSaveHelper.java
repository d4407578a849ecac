package com.baidu.navisdk.ui.routeguide.control;

public class PowerSaveHelper {
    private static final PowerSaveHelper INSTANCE = new PowerSaveHelper();

    public static PowerSaveHelper getInstance() {
        return INSTANCE;
    }
}
