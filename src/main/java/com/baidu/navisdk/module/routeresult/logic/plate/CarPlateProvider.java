package com.baidu.navisdk.module.routeresult.logic.plate;

import com.baidu.navisdk.module.routepreference.CarPlateModel;

/**
 * 限行车牌信息提供接口
 */
public interface CarPlateProvider {

    /**
     * 获取车牌模型
     */
    CarPlateModel getPlateModel(int plateLimitResult);

    /**
     * 获取当前车牌信息
     */
    CarPlateModel getCurrentPlate();
}
