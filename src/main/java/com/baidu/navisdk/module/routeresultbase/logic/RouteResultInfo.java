/*
 * Reads and writes the trajectory restore id and type kept for a route result.
 */
package com.baidu.navisdk.module.routeresultbase.logic;

/**
 * 算路结果页的轨迹还原数据
 */
public interface RouteResultInfo {

    String getTrajectoryRestoreId();

    int getTrajectoryRestoreType();

    void setTrajectoryRestoreData(String trajectoryRestoreId, int trajectoryType);
}
