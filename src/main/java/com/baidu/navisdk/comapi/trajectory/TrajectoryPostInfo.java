package com.baidu.navisdk.comapi.trajectory;

public class TrajectoryPostInfo {
    private int postState;
    private final TrajectoryModel trajectoryModel = new TrajectoryModel();

    public TrajectoryModel getTrajectoryModel() {
        return trajectoryModel;
    }

    /** 轨迹上传状态，1 为导航中记录 */
    public void setPostState(int state) {
        postState = state;
    }
}
