/*
 * Converts coordinates using the shared coordinate utility.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

/**
 * 地图坐标工具
 */
public class MapUtils {
    /**
     * 经纬度（bd09ll）转墨卡托：结果的纬度为 y、经度为 x
     */
    public static GeoPoint ll2mc(GeoPoint ll) {
        // Longitude goes in as x and latitude as y.
        Point mc = CoordinateUtil.llToMc(ll.getLongitude(), ll.getLatitude());
        // The constructor takes y first, so Mercator y lands in the latitude slot, matching how
        // MapSurfaceView.getMapCenter builds its point.
        return new GeoPoint(mc.getDoubleY(), mc.getDoubleX());
    }
}
