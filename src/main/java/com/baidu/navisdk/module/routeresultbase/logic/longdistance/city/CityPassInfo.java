/*
 * Holds one city on a long-distance route: its name, id, distance, priority, travel duration and
 * map point.
 */
package com.baidu.navisdk.module.routeresultbase.logic.longdistance.city;

import geo.DoubleGeoPoint;

/**
 * 长途路线途经的城市
 */
public class CityPassInfo {
    public String name;
    public int cityId;
    public int distance;
    public int priority;
    public int duration;
    /**
     * May be null; findByCity skips such cities, and the map drawing drops null points.
     */
    public DoubleGeoPoint point;
}
