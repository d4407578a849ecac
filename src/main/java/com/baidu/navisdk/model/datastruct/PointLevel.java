/*
 * Pairs a geographic point with an int level; the coordinate constructor passes x then y straight
 * to GeoPoint, unlike PlanNodeBuilder.setPointData.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 点和对应级别
 */
public class PointLevel {
    public GeoPoint point;
    public int level;

    public PointLevel(GeoPoint point, int level) {
        this.point = point;
        this.level = level;
    }

    public PointLevel(int x, int y, int level) {
        this.point = new GeoPoint(x, y);
        this.level = level;
    }
}
