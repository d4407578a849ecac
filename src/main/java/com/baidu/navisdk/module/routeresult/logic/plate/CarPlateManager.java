package com.baidu.navisdk.module.routeresult.logic.plate;

public class CarPlateManager {
    private static final CarPlateManager INSTANCE = new CarPlateManager();

    public static CarPlateManager getInstance() {
        return INSTANCE;
    }
}
