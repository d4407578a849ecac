/*
 * Pairs calls to the native trajectory engine with a TrajectoryModel that mirrors their state.
 * Start and stop pass the source's value to JNITrajectoryControl and then set the model's
 * recording flag, while events are only forwarded.
 */
package com.baidu.navisdk.comapi.trajectory;

import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;

public class TrajectoryPostInfo {
    private int postState;
    /**
     * One model is created per post info and shared through getTrajectoryModel.
     */
    private final TrajectoryModel trajectoryModel = new TrajectoryModel();

    public TrajectoryModel getTrajectoryModel() {
        return trajectoryModel;
    }

    /** 轨迹上传状态，1 为导航中记录 */
    public void setPostState(int state) {
        postState = state;
    }

    /** 引擎开始记录该来源的轨迹 */
    public void startRecord(TrajectoryConfig.TrajectorySource source) {
        JNITrajectoryControl.sInstance.startRecord(source.getValue());
        // This is set after the native call, so an exception from the engine leaves the flag
        // unchanged.
        trajectoryModel.setRecording(true);
    }

    /** 引擎结束该来源的轨迹记录，reason 为结束原因 */
    public void stopRecord(String reason, TrajectoryConfig.TrajectorySource source) {
        JNITrajectoryControl.sInstance.stopRecord(reason, source.getValue());
        trajectoryModel.setRecording(false);
    }

    /** 把页面事件（如 onDestroy）交给引擎的该来源轨迹 */
    public void sendEvent(String event, TrajectoryConfig.TrajectorySource source) {
        JNITrajectoryControl.sInstance.sendEvent(event, source.getValue());
    }
}
