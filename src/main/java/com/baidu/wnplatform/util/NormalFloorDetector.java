/*
 * Detects a floor change from barometric pressure readings, using the same run-counting rule as
 * the cross-floor detector but with a shorter run. Each rise or fall larger than 0.05 extends a
 * run, and a run longer than 8 resets the state and calls the listener. Callers either share the
 * lazily created instance or construct their own, and each object keeps separate counters.
 */
package com.baidu.wnplatform.util;

import com.baidu.walknavi.WNavigator;

/**
 * 普通的楼层检测
 */
public class NormalFloorDetector {
    private static final String TAG = "v";
    private static NormalFloorDetector instance;
    private final boolean enabled = true;
    private double lastPressure = 0;
    private int upCount = 0;
    private int downCount = 0;
    private int stableCount = 0;
    private boolean arrivedUp = false;
    private boolean arrivedDown = false;

    /**
     * Instances built here keep their own counters, apart from the instance returned by
     * getInstance.
     */
    public NormalFloorDetector() {
    }

    public static synchronized NormalFloorDetector getInstance() {
        if (instance == null) {
            instance = new NormalFloorDetector();
        }
        return instance;
    }

    private void notifyArrive(NormalFloorListener listener) {
        reset();
        if (listener != null) {
            listener.onArriveFloor();
        }
    }

    public void onPressureChanged(double pressure, NormalFloorListener listener) {
        // 气压连续上升或下降的次数超过阈值时，认为已到达目的楼层

        if (pressure - lastPressure > 0.05) {
            // After a reset lastPressure is 0, so the first reading counts as a rise.
            upCount++;
            downCount = 0;
            stableCount = 0;
        } else if (pressure - lastPressure < -0.05) {
            downCount++;
            upCount = 0;
            stableCount = 0;
        } else {
            stableCount++;
            // The third flat reading in a row ends any run; one or two flat readings do not.
            if (stableCount > 2) {
                upCount = 0;
                downCount = 0;
            }
        }

        if (upCount >= downCount) {
            // Nine consecutive rises (upCount 9) are the shortest run that counts as arrival.
            if (upCount > 8) {
                arrivedUp = true;
                WNavigator.getInstance().showUiLog("normal:go up");
            }
        } else {
            if (downCount > 8) {
                arrivedDown = true;
                WNavigator.getInstance().showUiLog("normal:go down");
            }
        }

        if (arrivedUp || arrivedDown) {
            notifyArrive(listener);
        }
        // Set after any reset, so detection continues from this reading.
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

    public interface NormalFloorListener {
        void onArriveFloor(); // 到达目的楼层
    }
}
