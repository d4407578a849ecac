/*
 * Holds the latest heading angle and yaw, pitch and roll in one shared instance. Writers call
 * updateAngle or updateOrientation, and SensorAngleProvider reads the angle back through getAngle.
 */
package com.baidu.baidunavis.model;

/**
 * 导航中传感器给出的最新车头朝向（角度与姿态）
 */
public class NavMapModel {
    private static final NavMapModel INSTANCE = new NavMapModel();

    /**
     * Volatile, so a value written on one thread is seen by readers on another thread without
     * locking.
     */
    private volatile int angle;
    private volatile float yaw;
    private volatile float pitch;
    private volatile float roll;

    public static NavMapModel getInstance() {
        return INSTANCE;
    }

    public void updateAngle(int angle) {
        this.angle = angle;
    }

    public void updateOrientation(float yaw, float pitch, float roll) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    public int getAngle() {
        return angle;
    }
}
