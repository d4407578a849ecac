/*
 * Holds one main road on a long-distance route and orders roads by their distance from the start.
 */
package com.baidu.navisdk.module.routeresultbase.logic.longdistance.route;

import androidx.annotation.NonNull;

import geo.DoubleGeoPoint;

/**
 * 长途路线途经的主干道，按距起点的距离排序
 */
public class MainRoadInfo implements Comparable<MainRoadInfo> {
    public String name;
    public int distance;
    public String laneCount;
    public String speedLimit;
    public boolean isOtherType;
    /**
     * 服务端下发的顺序
     */
    public int index;
    public DoubleGeoPoint point;

    @Override
    public int compareTo(@NonNull MainRoadInfo other) {
        // Integer.compare avoids the overflow that subtracting two distances could cause; equal
        // distances compare as 0 whatever their names.
        return Integer.compare(distance, other.distance);
    }
}
