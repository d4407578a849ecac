package com.baidu.navisdk.module;

public class ModuleController {
    private static final ModuleController INSTANCE = new ModuleController();

    public static ModuleController getInstance() {
        return INSTANCE;
    }
}
