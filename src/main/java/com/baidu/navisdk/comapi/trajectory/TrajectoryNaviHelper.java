/*
 * Static entry points that forward trajectory recording commands to ModuleController. Enable and
 * mode changes go through only while the manager's record state equals STATE_OFF (0) and are
 * silently ignored otherwise, whereas stopRecording always forwards.
 */
package com.baidu.navisdk.comapi.trajectory;

import com.baidu.navisdk.module.ModuleController;

public class TrajectoryNaviHelper {
    public TrajectoryNaviHelper() {
    }

    public static void stopRecording() {
        ModuleController.getInstance().stopTrajectoryRecording();
    }

    public static void setRecordingEnabled(boolean enable) {
        if (TrajectoryManager.getInstance().getStateInfo().getRecordState() == 0) {
            ModuleController.getInstance().setTrajectoryRecording(enable);
        }
    }

    public static void setRecordingMode(boolean recording, int mode) {
        if (TrajectoryManager.getInstance().getStateInfo().getRecordState() == 0) {
            ModuleController.getInstance().updateTrajectoryRecording(recording, mode);
        }
    }
}
