/*
 * Plain holder for a recorded trajectory's uuid and name.
 */
package com.baidu.navisdk.comapi.trajectory;

/**
 * 引擎记录的一条导航轨迹
 */
public class NaviTrajectory {
    public String uuid;
    public String name;
}
