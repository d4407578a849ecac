/*
 * Carries the metadata for a track upload as public fields. TrajectoryBase only logs it, and
 * toString prints every field except trackUuid.
 */
package com.baidu.navisdk.comapi.trajectory;

public class TrajectoryPostParams {
    public String trackName;
    public int distance;
    public int startTime;
    public int duration;
    public double speed;
    public String startPoiName;
    public String endPoiName;
    public String startPoiUid;
    public String endPoiUid;
    public String trackUuid;

    public TrajectoryPostParams() {
    }

    @Override
    public String toString() {
        return "BNTrajectoryPostInParams{trackName='" + this.trackName + '\'' + ", distance=" + this.distance + ", startTime=" + this.startTime + ", duration=" + this.duration + ", speed=" + this.speed + ", startPoiName='" + this.startPoiName + '\'' + ", endPoiName='" + this.endPoiName + '\'' + ", startPoiUid='" + this.startPoiUid + '\'' + ", endPoiUid='" + this.endPoiUid + '\'' + '}';
    }
}
