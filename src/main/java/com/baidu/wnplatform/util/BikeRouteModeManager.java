/*
 * Keeps the bike route plan mode as a singleton-held value backed by the navigator's preference
 * store under "bike_route_plan_mode". A read loads from storage only while the field is unset, and
 * a write updates the field and storage together.
 */
package com.baidu.wnplatform.util;

import com.baidu.walknavi.WNavigator;

/**
 * 骑行路线偏好管理类
 *
 */

public class BikeRouteModeManager {

    //未设置
    public static final int MODE_UNSET = -1;

    public static final int MODE_FIRST = 0;

    public static final int MODE_SECOND = 1;

    private int planMode = -1;

    private static class InstanceHolder {
        private final static BikeRouteModeManager instance = new BikeRouteModeManager();
    }

    public static BikeRouteModeManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 获取骑行路线偏好
     *
     * @return 骑行路线偏好
     */
    public int getPlanMode() {
        // -1 (equal to MODE_UNSET) means not yet loaded; a missing stored value falls back to
        // MODE_FIRST, and a stored -1 makes each call read storage again.
        if (planMode == -1) {
            planMode = WNavigator.getInstance().getPreference().getInt("bike_route_plan_mode", MODE_FIRST);
        }
        return planMode;
    }

    /**
     * 设置骑行路线偏好
     *
     * @param mode 骑行路线偏好
     */
    public void setPlanMode(int mode) {
        planMode = mode;
        WNavigator.getInstance().getPreference().putInt("bike_route_plan_mode", mode);
    }
}
