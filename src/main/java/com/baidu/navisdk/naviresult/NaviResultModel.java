/*
 * Shared holder for the last navigation's trajectory, which the engine fills through
 * JNITrajectoryControl.
 */
package com.baidu.navisdk.naviresult;

import com.baidu.navisdk.comapi.trajectory.NaviTrajectory;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;

/**
 * The result of the last navigation: the trajectory the engine recorded for it.
 */
public class NaviResultModel {
    private static final NaviResultModel INSTANCE = new NaviResultModel();

    private NaviTrajectory trajectory;

    public static NaviResultModel getInstance() {
        return INSTANCE;
    }

    /** Starts a fresh result, dropping the previous one. */
    public void prepareResult() {
        trajectory = new NaviTrajectory();
    }

    /** Fills the result from the engine's current trajectory. */
    public void updateResult() {
        // prepareResult must have run first so there is a NaviTrajectory for the engine to write
        // the current UUID's trajectory into.
        JNITrajectoryControl.sInstance.getTrajectoryById(JNITrajectoryControl.sInstance.getCurrentUUID(), trajectory);
    }
}
