/*
 * Singleton that builds a new CarPlateModel from NavFrameworkUtils on every call, so callers never
 * share an instance and each call reads the current plate again.
 */
package com.baidu.navisdk.module.routeresult.logic.plate;

import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.module.routepreference.CarPlateModel;

public class CarPlateManager {
    private static final CarPlateManager INSTANCE = new CarPlateManager();

    public static CarPlateManager getInstance() {
        return INSTANCE;
    }

    /** 当前设置的车牌 */
    public CarPlateModel getCarPlateModel() {
        return new CarPlateModel(NavFrameworkUtils.getPlateNumber());
    }
}
