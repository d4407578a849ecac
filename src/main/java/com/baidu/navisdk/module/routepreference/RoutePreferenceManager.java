/*
 * Singleton that owns the driving route preferences. The preference value and the two limit flags
 * are persisted through PreferenceHelper under fixed keys. preferenceEnabled, limitEnabled and
 * carType live only in memory and start again from their initial values whenever this object is
 * created.
 */
package com.baidu.navisdk.module.routepreference;

import com.baidu.navisdk.util.common.PreferenceHelper;

/**
 * 驾车路线偏好：偏好值（按位组合）、排序方式、限行开关；偏好值与排序保存在本地
 */
public class RoutePreferenceManager {
    private static final RoutePreferenceManager INSTANCE = new RoutePreferenceManager();
    private static final String KEY_PREFER = "route_prefer_value";
    private static final String KEY_CAR_LIMIT = "route_car_limit_on";
    private static final String KEY_PLATE_LIMIT = "route_plate_limit_open";

    private boolean preferenceEnabled = true;
    private boolean limitEnabled = true;
    /** 车辆类型：1 小汽车 */
    private int carType = 1;

    public static RoutePreferenceManager getInstance() {
        return INSTANCE;
    }

    public int getPreferValue() {
        // Defaults to 1 when nothing has been stored yet, and RoutePreferenceHelper names that
        // value 智能推荐.
        return PreferenceHelper.getInt(KEY_PREFER, 1);
    }

    public void setPreferValue(int value) {
        PreferenceHelper.putInt(KEY_PREFER, value);
    }

    /**
     * Each of these aliases reads or writes the same stored key, so a change made through any one
     * of them is seen by all the others.
     */
    public int getPrefer() { return getPreferValue(); }
    public void setPrefer(int value) { setPreferValue(value); }
    public int getPreference() { return getPreferValue(); }
    public int getCurrentPreference() { return getPreferValue(); }
    public int getCurrentPrefer() { return getPreferValue(); }
    public int getCurrentPreferValue() { return getPreferValue(); }
    public int getRoutePreferType() { return getPreferValue(); }

    /** 算路所用的排序方式即当前偏好；离开结果页时由默认排序还原 */
    public int getSortType() {
        return getPreferValue();
    }

    /**
     * Sort and preference share one stored key, so setting a sort overwrites the preference value,
     * and the reverse.
     */
    public void setRouteSort(int sort) {
        setPreferValue(sort);
    }

    /** 1：按偏好；0：不使用偏好 */
    public int getCurrentMode() {
        // Reflects only the in-memory preferenceEnabled flag, which is not persisted.
        return preferenceEnabled ? 1 : 0;
    }

    public int getCarType() {
        return carType;
    }

    public boolean isCarLimitOn() {
        // Reads false until setCarLimitOn has stored a value.
        return PreferenceHelper.getBoolean(KEY_CAR_LIMIT, false);
    }

    public void setCarLimitOn(boolean on) {
        PreferenceHelper.putBoolean(KEY_CAR_LIMIT, on);
    }

    public void setPlateLimitOpen(boolean open) {
        // The plate-limit flag is stored under its own key, separate from the car-limit flag.
        PreferenceHelper.putBoolean(KEY_PLATE_LIMIT, open);
    }

    public boolean isLimitEnabled() { return limitEnabled; }
    public void setLimitEnabled(boolean enabled) { limitEnabled = enabled; }
    public boolean isPreferenceEnabled() { return preferenceEnabled; }
    public void setPreferenceEnabled(boolean enabled) { preferenceEnabled = enabled; }
}
