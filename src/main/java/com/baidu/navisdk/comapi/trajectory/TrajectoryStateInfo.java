package com.baidu.navisdk.comapi.trajectory;

public class TrajectoryStateInfo {
    // 记录状态，见 TrajectoryManager.STATE_*
    private int recordState = TrajectoryManager.STATE_OFF;

    public int getRecordState() {
        return recordState;
    }
}
