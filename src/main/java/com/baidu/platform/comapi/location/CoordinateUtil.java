/*
 * Static conversions among WGS84, GCJ02 and BD09 latitude/longitude and spherical mercator, built
 * as chains. The forward chain goes wgs84 to gcj02, gcj02 to bd09ll, then llToMc to mercator. The
 * reverse chain goes bd09mc to bd09ll to gcj02, with no step back to wgs84. The mercator
 * projection and the haversine distance both use R as the sphere radius, so they agree with each
 * other. Helpers also write and parse "(x,y)" text and engine geometry strings.
 */
package com.baidu.platform.comapi.location;

import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标转换：WGS84、GCJ02、BD09 经纬度与 BD09 墨卡托（球面墨卡托）之间互转。
 * 经纬度点 x 为经度，y 为纬度。
 */
public final class CoordinateUtil {
    /**
     * The sphere radius shared by llToMc, its inverse, and the distance calculation.
     */
    private static final double R = 6378137.0;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private CoordinateUtil() {
    }

    public static Point gcj02Tobd09ll(double lng, double lat) {
        // Works in polar form: the radius grows by a small sine term and the angle by a small
        // cosine term, then the fixed offsets 0.0065 and 0.006 are added.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double t = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new Point(z * Math.cos(t) + 0.0065, z * Math.sin(t) + 0.006);
    }

    public static Point gcj02Tobd09mc(double lng, double lat) {
        Point ll = gcj02Tobd09ll(lng, lat);
        return llToMc(ll.x, ll.y);
    }

    public static Point bd09mcTobd09ll(double x, double y) {
        // The inverse of llToMc: x/R in radians is the longitude, and the latitude is
        // 2·atan(e^(y/R)) − π/2, so y = 0 gives latitude 0.
        return new Point(Math.toDegrees(x / R), Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2));
    }

    public static Point bd09mcTogcj02ll(double x, double y) {
        Point ll = bd09mcTobd09ll(x, y);
        // Reverses gcj02Tobd09ll by subtracting the offsets and applying the polar terms with
        // opposite signs. The terms are evaluated at the shifted point, so the round trip is close
        // but not exact.
        double lng = ll.x - 0.0065;
        double lat = ll.y - 0.006;
        double z = Math.sqrt(lng * lng + lat * lat) - 0.00002 * Math.sin(lat * X_PI);
        double t = Math.atan2(lat, lng) - 0.000003 * Math.cos(lng * X_PI);
        return new Point(z * Math.cos(t), z * Math.sin(t));
    }

    public static Point wgs84Togcj02(double lng, double lat) {
        // The polynomial and sine offsets are computed relative to longitude 105 and latitude 35,
        // and are converted to degrees further down.
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + wave(x, y, Math.PI) + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + wave(x, y, Math.PI) + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = Math.toRadians(lat);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Converts the offsets to degrees using the meridian and parallel curvature radii of an
        // ellipsoid with semi-axis A and eccentricity squared EE at this latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new Point(lng + dLng, lat + dLat);
    }

    private static double wave(double x, double y, double pi) {
        return (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
    }

    public static Point wgs84Tobd09mc(double lng, double lat) {
        // There is no region check: every input point gets the GCJ02 offset before the BD09 step.
        Point gcj = wgs84Togcj02(lng, lat);
        return gcj02Tobd09mc(gcj.x, gcj.y);
    }

    /**
     * 两个墨卡托坐标之间的球面距离（米）
     */
    public static double getDistanceByMc(double x1, double y1, double x2, double y2) {
        Point a = bd09mcTobd09ll(x1, y1);
        Point b = bd09mcTobd09ll(x2, y2);
        double dLat = Math.toRadians(b.y - a.y);
        double dLng = Math.toRadians(b.x - a.x);
        // Haversine: h = sin²(Δlat/2) + cos lat1·cos lat2·sin²(Δlng/2), and the distance is
        // 2R·asin(√h).
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.y))
                * Math.cos(Math.toRadians(b.y)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * R * Math.asin(Math.sqrt(h));
    }

    /**
     * 坐标文本 "(x,y)"，取整数坐标
     */
    public static String pointToGeoString(Point point) {
        return point.toQuery();
    }

    /**
     * 解析 pointToGeoString 写出的 "(x,y)"；不是这种文本时为 null
     */
    public static Point geoStringToPoint(String geo) {
        if (geo == null) {
            return null;
        }
        // Parentheses are stripped wherever they appear. "(1.5, 2)" gives Point(1.5, 2), while
        // "1,2,3" or "" gives null.
        String[] xy = geo.trim().replace("(", "").replace(")", "").split(",");
        if (xy.length != 2) {
            return null;
        }
        try {
            return new Point(Double.parseDouble(xy[0].trim()), Double.parseDouble(xy[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 引擎的几何串（整数以逗号或分号分隔，格式同 ComplexPt.createComplexPt）的第一个点；无点时为 null
     */
    public static Point complexPtToPoint(String geo) {
        List<Integer> spath = new ArrayList<>();
        // Splits on commas, semicolons or pipes and drops blank pieces. Each number is parsed as a
        // double and truncated, so "12.9" becomes 12. A non-numeric piece throws an uncaught
        // NumberFormatException, and a null geo throws as well.
        for (String s : geo.split("[,;|]")) {
            if (!s.trim().isEmpty()) {
                spath.add((int) Double.parseDouble(s.trim()));
            }
        }
        ComplexPt cpt = ComplexPt.createComplexPt(spath);
        // Also null when ComplexPt cannot be built or holds no points.
        return cpt == null || cpt.isEmpty() ? null : cpt.getOriginPointList().get(0);
    }

    public static Point llToMc(double lng, double lat) {
        // x = R·lng in radians and y = R·ln tan(π/4 + lat/2). Longitude 180 gives x = πR ≈
        // 20037508.34.
        return new Point(R * Math.toRadians(lng), R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
    }
}
