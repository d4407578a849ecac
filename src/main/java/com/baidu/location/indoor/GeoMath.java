package com.baidu.location.indoor;

/**
 * Spherical-earth helpers using the equatorial radius for every latitude.
 */
public class GeoMath {
    private static double EARTH_RADIUS = 6378137;//赤道半径(单位 m)
    /**
     * 两经纬度方位角
     *
     * @param lat_a    A 点的纬度
     * @param lng_a    A 点的经度
     * @param lat_b    B 点的纬度
     * @param lng_b    B 点的经度
     * @return 方位角（地理方位角）
     */
    public static double bearing(double lat_a, double lng_a, double lat_b, double lng_b) {
        double aLng = Math.toRadians(lng_a);
        double aLat = Math.toRadians(lat_a);
        double bLng = Math.toRadians(lng_b);
        double bLat = Math.toRadians(lat_b);
        double s1 = Math.sin(bLng - aLng)*Math.cos(bLat);
        double s21 = Math.cos(aLat)*Math.sin(bLat);
        double s22 = Math.sin(aLat)*Math.cos(bLat)*Math.cos(bLng-aLng);
        double s2 = s21 - s22;
        double angle = Math.atan2(s1, s2);
        angle = Math.toDegrees(angle);
        // atan2 yields (-180, 180]. Adding 360 then taking mod 360 maps it into [0, 360), e.g. -90
        // becomes 270.
        angle = (angle + 360) % 360;
        return angle;
    }

    /**
     * A点根据距离和偏向角，计算B点经纬度
     *
     * @param lat_a     A点纬度（度）
     * @param lng_a     A点经度（度）
     * @param distance  距离（米）
     * @param angle     偏向角（度）
     * @return 目标点经纬度：[纬度，经度]（度）
     */
    public static double[] destinationPoint(double lat_a, double lng_a, double distance, double angle){
        double[] latLng = new double[2];
        double aLat = Math.toRadians(lat_a);
        double aLng = Math.toRadians(lng_a);
        double ang = Math.toRadians(angle);
        // distance / EARTH_RADIUS is the angular distance in radians, e.g. 1000 m gives about
        // 1.568e-4.
        double s21 = Math.sin(aLat)* Math.cos(distance/ EARTH_RADIUS);
        double s22 = Math.cos(aLat)* Math.sin(distance/EARTH_RADIUS)*Math.cos(ang);
        double bLat = Math.asin(s21+s22);
        double s1 = Math.sin(ang)*Math.sin(distance/EARTH_RADIUS)*Math.cos(aLat);
        double s2 = Math.cos(distance/EARTH_RADIUS)-Math.sin(aLat)*Math.sin(bLat);
        double bLng = aLng+Math.atan2(s1, s2);
        // 计算结果
        latLng[0] = Math.toDegrees(bLat);
        // The longitude is not wrapped, so a path crossing the antimeridian can return a value
        // beyond ±180.
        latLng[1] = Math.toDegrees(bLng);
        return latLng;
    }
    /**
     * 两点之间的距离## 以下公式为Haversine公式计算
     *
     * @param lat1 P1纬度
     * @param lng1 P1经度
     * @param lat2 P2纬度
     * @param lng2 P2经度
     * @return 两点距离单位m
     */
    public static double haversineDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double b = Math.toRadians(lng2 - lng1)/2;
        double a = Math.toRadians(lat2 - lat1)/2;
        double h = Math.sin(a)*Math.sin(a) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(b) * Math.sin(b);
        // For 1 degree of latitude along a meridian, a = 0.008727 rad, and s = 2 · a · R, about
        // 111319 m.
        return Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)) * 2 * EARTH_RADIUS;
    }
}
