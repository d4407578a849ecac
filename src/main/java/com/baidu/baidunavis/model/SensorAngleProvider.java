/*
 * Hands the heading angle stored in NavMapModel to route-planning callers as a float, widened from
 * int; it keeps no state of its own.
 */
package com.baidu.baidunavis.model;

/**
 * 算路起点用的传感器朝向，取自 NavMapModel
 */
public class SensorAngleProvider {
    private static final SensorAngleProvider INSTANCE = new SensorAngleProvider();

    public static SensorAngleProvider getInstance() {
        return INSTANCE;
    }

    public float getSensorAngle() {
        return NavMapModel.getInstance().getAngle();
    }
}
