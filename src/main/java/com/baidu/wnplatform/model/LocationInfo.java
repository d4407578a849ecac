/*
 * Plain holder of one position. Point, building and floor have setters, while direction and
 * accuracy have only getters, so with the code here they stay at 0. Nothing is checked, and the
 * object fields may be null.
 */
package com.baidu.wnplatform.model;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * A user position handed to walk navigation: point, building and floor, heading and accuracy.
 */
public class LocationInfo {
    private Point point;
    private String buildingId;
    private String floorId;
    private float direction;
    private float accuracy;

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public float getDirection() {
        return direction;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
