/*
 * Singleton that holds the trajectory-recording flag and mode.
 */
package com.baidu.navisdk.module;

public class ModuleController {
    private static final ModuleController INSTANCE = new ModuleController();

    public static ModuleController getInstance() {
        return INSTANCE;
    }

    // 导航轨迹记录开关与记录模式
    private boolean trajectoryRecording;
    private int trajectoryMode;

    /**
     * Same effect as setTrajectoryRecording(false); the mode keeps its last value.
     */
    public void stopTrajectoryRecording() {
        trajectoryRecording = false;
    }

    public void setTrajectoryRecording(boolean enable) {
        trajectoryRecording = enable;
    }

    /**
     * The only method here that changes the mode.
     */
    public void updateTrajectoryRecording(boolean recording, int mode) {
        trajectoryRecording = recording;
        trajectoryMode = mode;
    }
}
