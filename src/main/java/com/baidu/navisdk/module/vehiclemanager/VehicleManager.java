package com.baidu.navisdk.module.vehiclemanager;

public class VehicleManager {
}
