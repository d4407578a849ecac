package com.baidu.navisdk.module.routeresult.logic.plate;

public class PlateDataManager {
    private static final PlateDataManager INSTANCE = new PlateDataManager();

    public static PlateDataManager getInstance() {
        return INSTANCE;
    }
}
