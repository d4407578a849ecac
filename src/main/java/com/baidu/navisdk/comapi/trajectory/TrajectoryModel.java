/*
 * A plain mutable set of recording, upload, pause, navigation and route-search flags, all false at
 * construction. Each setter returns this so updates can be chained, for example
 * model.setNavigating(true).setRecording(true).
 */
package com.baidu.navisdk.comapi.trajectory;

public class TrajectoryModel {
    public static final String MODEL_TAG = "BNTrajectoryModel";
    private boolean recording = false;
    private boolean uploading = false;
    private boolean paused = false;
    private boolean navigating = false;
    private boolean routeSearched = false;

    public TrajectoryModel() {
    }

    public boolean isNavigating() {
        return this.navigating;
    }

    public boolean isRecording() {
        return this.recording;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isUploading() {
        return this.uploading;
    }

    public TrajectoryModel setRouteSearched(boolean flag) {
        this.routeSearched = flag;
        return this;
    }

    public TrajectoryModel setNavigating(boolean flag) {
        this.navigating = flag;
        return this;
    }

    public TrajectoryModel setRecording(boolean flag) {
        this.recording = flag;
        return this;
    }

    public TrajectoryModel setPaused(boolean flag) {
        this.paused = flag;
        return this;
    }

    public TrajectoryModel setUploading(boolean flag) {
        this.uploading = flag;
        return this;
    }
}
