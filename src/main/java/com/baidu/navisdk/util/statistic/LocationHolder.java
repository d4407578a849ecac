package com.baidu.navisdk.util.statistic;

/**
 * 定位服务开始的时间（SystemClock.elapsedRealtime），由 NaviLocationManager.startLocation 设置
 */
public class LocationHolder {
    public static long startTime;
}
