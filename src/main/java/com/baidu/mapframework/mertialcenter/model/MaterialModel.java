/*
 * Holds one material's fields and decides whether it should be shown now. isMaterialValid checks,
 * in order, the time window, isMatchRule, an optional geofence against the current location from
 * LocationManager, and the forced-delete action. The first failing check returns false, and all
 * times are compared in seconds since the epoch.
 */
package com.baidu.mapframework.mertialcenter.model;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;

public class MaterialModel {
    /**
     * 资源包ID
     */
    public String packageId;
    /**
     * 物料submodule
     */
    public String containerId;
    /**
     * 物料ID
     */
    public String materialId;
    /**
     * 物料内容
     */
    public String content;
    /**
     * 优先级
     */
    public int priority;
    /**
     * 有效时间
     */
    public long startTime;
    public long endTIme;

    public String rule;
    /**
     * 地理围栏中心点经纬度 and 半径
     */
    public double geoCenterLng;
    public double geoCenterLat;
    public int geoRadius;

    public int action;

    public String ext;

    /**
     * This field is only printed by toString; the validity checks read the clock themselves.
     */
    public long curTime;
    public String materialStat;
    public int shield;
    public String contentType;
    public String contentRule;

    public boolean isExpired() {
        // Expired only when an end time is set and has already passed; a start time in the future
        // does not count here.
        long curTime = System.currentTimeMillis() / 1000;
        return endTIme != 0 && endTIme < curTime;
    }

    public boolean isForceDelete() {
        return action == 1;
    }

    public boolean isMaterialValid() {

        //检查时间是否有效
        if (isTimeInvalid()) {
            return false;
        }



        //检查规则
        if (!isMatchRule()) {
            return false;
        }

        //检查地理围栏
        if (geoRadius > 0) {
            if (!LocationManager.getInstance().isLocationValid()) {
                return false;
            }
            LocationManager.LocData curLocation =
                    LocationManager.getInstance().getCurLocation(null);
            Point curPoint = new Point(curLocation.longitude, curLocation.latitude);
            Point center = new Point(geoCenterLng, geoCenterLat);
            // The distance is truncated to int before the comparison. Example: with radius 500, a
            // distance of 500.9 becomes 500 and passes, while 501 fails.
            int distance = (int) CoordinateUtilEx.getDistanceByMc(curPoint, center);
            if (distance > geoRadius) {
                return false;
            }
        }
        //检查action
        if (isForceDelete()) {
            return false;
        }

        return true;
    }

    public boolean isMatchRule() {
        // Returns true here, so the rule step never rejects a plain MaterialModel.
        return true;
    }

    /**
     * 检查当前时间是否在有效时间范围内
     */
    public boolean isTimeInvalid() {
        long curTime = System.currentTimeMillis() / 1000;
        // An end set to 0 is unbounded. Example: start 100, end 200 is valid
        // at 150 and invalid at 250. With only one end set, only that end is checked.
        return (startTime != 0 && startTime > curTime) || (endTIme != 0 && endTIme < curTime);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MaterialModel: ");
        builder.append("materialId = " + materialId + ", ");
        builder.append("packageId = " + packageId + ", ");
        builder.append("containerId = " + containerId + ", ");
        builder.append("content = " + content + ", ");
        builder.append("priority = " + priority + ", ");
        builder.append("startTime = " + startTime + ", ");
        builder.append("endTime = " + endTIme + ", ");
        builder.append("centerLongitude = " + geoCenterLng + ", ");
        builder.append("centerLatitude = " + geoCenterLat + ", ");
        builder.append("geoRadius = " + geoRadius + ", ");
        builder.append("action = " + action + ", ");
        builder.append("rule = " + rule + ", ");
        builder.append("curTime = " + curTime + ", ");
        builder.append("ext = " + ext);

        return builder.toString();
    }

}
