/*
 * Tracks the record state of the current trajectory and the name, end name and source it was
 * started with. Starting also writes the navigating flag into the model of TrajectoryManager's
 * shared post info.
 */
package com.baidu.navisdk.comapi.trajectory;

public class TrajectoryStateInfo {
    // 记录状态，见 TrajectoryManager.STATE_*
    private int recordState = TrajectoryManager.STATE_OFF;
    private String name;
    private String endName;
    private TrajectoryConfig.TrajectorySource source;

    public int getRecordState() {
        return recordState;
    }

    /** 开始记录轨迹：记下名称、终点与来源，标记是否在导航中，记录状态置为开启 */
    public void startTrajectory(String name, String endName, TrajectoryConfig.TrajectorySource source, boolean navigating) {
        this.name = name;
        this.endName = endName;
        this.source = source;
        TrajectoryManager.getInstance().getPostInfo().getTrajectoryModel().setNavigating(navigating);
        // The state is switched to on last, so it is still off while the fields above are being
        // written.
        recordState = TrajectoryManager.STATE_ON;
    }
}
