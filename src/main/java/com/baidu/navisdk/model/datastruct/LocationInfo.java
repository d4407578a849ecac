package com.baidu.navisdk.model.datastruct;

/**
 * 一次定位：经纬度（度）
 */
public class LocationInfo {
    public double latitude;
    public double longitude;
}
