package com.baidu.navisdk.module.vehiclemanager;

public class VehicleManager {
    private static final VehicleManager INSTANCE = new VehicleManager();

    public static VehicleManager getInstance() {
        return INSTANCE;
    }
}
