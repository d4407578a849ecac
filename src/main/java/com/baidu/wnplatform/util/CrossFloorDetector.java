/*
 * Detects arrival on another floor from a stream of barometric pressure readings passed to
 * onPressureChanged. It counts consecutive rises and falls larger than 0.05 between readings; once
 * either run exceeds 20, it clears all counters and calls the listener. The counters live in one
 * lazily created shared instance, and reset() returns them to their start values. The
 * SensorEventListener callbacks only log, so readings reach the detector only through
 * onPressureChanged.
 */
package com.baidu.wnplatform.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;

/**
 * 跨楼层检测
 */
public class CrossFloorDetector implements SensorEventListener {
    private static CrossFloorDetector instance;
    private static final String TAG = CrossFloorDetector.class.getSimpleName();
    private final boolean enabled = true;
    private final int threshold = 20;
    private float reading = 0;

    private double lastPressure = 0;
    private int upCount = 0;
    private int downCount = 0;
    private int stableCount = 0;
    private boolean arrivedUp = false;
    private boolean arrivedDown = false;

    private CrossFloorDetector() {
    }

    /**
     * State is cleared before the listener runs, and it is cleared even when the listener is null.
     */
    private void notifyArrive(CrossFloorListener listener) {
        reset();
        if (listener != null) {
            listener.onArriveFloor();
        }
    }

    public static synchronized CrossFloorDetector getInstance() {
        if (instance == null) {
            instance = new CrossFloorDetector();
        }
        return instance;
    }

    public void onPressureChanged(int floor, double pressure, CrossFloorListener listener) {
        // 气压连续上升或下降的次数超过阈值时，认为已到达目的楼层

        if (pressure - lastPressure > 0.05) {
            // The first call after a reset compares against 0, so any real pressure value counts
            // as one rise.
            upCount++;
            downCount = 0;
            stableCount = 0;
        } else if (pressure - lastPressure < -0.05) {
            downCount++;
            upCount = 0;
            stableCount = 0;
        } else {
            stableCount++;
            // One or two flat readings keep the current run alive; the third flat reading in a row
            // clears both runs.
            if (stableCount > 2) {
                upCount = 0;
                downCount = 0;
            }
        }

        WNavigator.getInstance().showUiLog("cross:up:" + upCount + "down:" + downCount);

        // A rise zeroes downCount and a fall zeroes upCount, so at most one counter is non-zero
        // here. For example, 21 rises in a row make upCount 21, which passes the check.
        if (upCount >= downCount) {
            if (upCount > 20) {
                arrivedUp = true;
                WNavigator.getInstance().showUiLog("cross:go up");
            }
        } else {
            if (downCount > 20) {
                arrivedDown = true;
                WNavigator.getInstance().showUiLog("cross:go down");
            }
        }

        if (arrivedUp || arrivedDown) {
            notifyArrive(listener);
        }
        // This runs after notifyArrive has reset lastPressure to 0, so the next reading is
        // compared with this one instead of with zero.
        lastPressure = pressure;
    }

    public void reset() {
        lastPressure = 0;
        upCount = 0;
        downCount = 0;
        stableCount = 0;
        arrivedUp = false;
        arrivedDown = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SwitchableLog.f(TAG, "onSensorChanged");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface CrossFloorListener { // 自定义监听器

        void onArriveFloor(); // 到达目的楼层

    }
}
