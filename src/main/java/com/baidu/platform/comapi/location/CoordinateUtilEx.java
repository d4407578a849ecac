/*
 * Thin wrappers over CoordinateUtil: mercator distance for Point and GeoPoint inputs, "(x,y)"
 * parsing, and conversion of a float pair to BD09 mercator chosen by a type string.
 */
package com.baidu.platform.comapi.location;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;

/**
 * 坐标工具：墨卡托距离，以及按坐标类型把经纬度转为墨卡托坐标
 */
public final class CoordinateUtilEx {
    private CoordinateUtilEx() {
    }

    public static double getDistanceByMc(Point p1, Point p2) {
        return CoordinateUtil.getDistanceByMc(p1.x, p1.y, p2.x, p2.y);
    }

    public static double getDistanceByMc(GeoPoint p1, GeoPoint p2) {
        // Longitude is passed as mercator x and latitude as y, so both GeoPoints' values are
        // treated as mercator coordinates, not degrees.
        return CoordinateUtil.getDistanceByMc(p1.getLongitude(), p1.getLatitude(), p2.getLongitude(), p2.getLatitude());
    }

    public static Point getGeoPointFromString(String geo) {
        return CoordinateUtil.geoStringToPoint(geo);
    }

    /**
     * type 为 "gcj02"、"wgs84"、"bd09ll" 时按经纬度转换，其余（如 "bd09mc"）原样返回
     */
    public static Point Coordinate_encryptEx(float x, float y, String type) {
        // The floats widen to double, so inputs keep only float precision; x is the longitude and
        // y the latitude. The type match is case-sensitive, and a null type falls through to the
        // unchanged point.
        if ("gcj02".equals(type)) {
            return CoordinateUtil.gcj02Tobd09mc(x, y);
        }
        if ("wgs84".equals(type)) {
            return CoordinateUtil.wgs84Tobd09mc(x, y);
        }
        if ("bd09ll".equals(type)) {
            return CoordinateUtil.llToMc(x, y);
        }
        return new Point(x, y);
    }
}
