/*
 * Plain holder for one trajectory point: longitude, latitude and time.
 */
package com.baidu.navisdk.comapi.trajectory;

/**
 * 轨迹上的一个定位点
 */
public class NaviTrajectoryGPSData {
    public double longitude;
    public double latitude;
    public long time;
}
