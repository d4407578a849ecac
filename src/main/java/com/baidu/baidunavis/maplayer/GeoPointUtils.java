package com.baidu.baidunavis.maplayer;

import android.os.BaseBundle;

import androidx.annotation.NonNull;

import com.baidu.navisdk.util.common.CoordTransform;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;

import geo.DoubleGeoPoint;

public class GeoPointUtils {
    public GeoPointUtils() {
    }

    /**
     * The input is GCJ-02 in E6 units. The bundle returns the BD-09 Mercator values under "LLx"
     * and "LLy".
     */
    @NonNull
    public static GeoPoint fromNavLL(int llx, int lly) {
        BaseBundle bundle = CoordTransform.gcj02E6ToBd09mc(llx, lly);
        int x = bundle.getInt("LLx");
        int y = bundle.getInt("LLy");
        return new GeoPoint(x, y);
    }

    @NonNull
    public static GeoPoint fromNavLLToNplatform(int llx, int lly) {
        BaseBundle bundle = CoordTransform.bd09mcToGcj02E6(llx, lly);
        int x = bundle.getInt("LLx");
        int y = bundle.getInt("LLy");
        return new GeoPoint(x, y);
    }

    /**
     * A null coord is replaced by a default DoubleGeoPoint, so the result is never null. Y is passed
     * before X here, the reverse of toPoint.
     */
    @NonNull
    public static GeoPoint toGeoPoint(DoubleGeoPoint coord) {
        if (coord == null) {
            coord = new DoubleGeoPoint();
        }

        return new GeoPoint(coord.getY(), coord.getX());
    }

    /**
     * A null coord gives a default Point rather than null.
     */
    public static Point toPoint(DoubleGeoPoint coord) {
        return coord == null ? new Point() : new Point(coord.getX(), coord.getY());
    }

    /**
     * Longitude goes in as x and latitude as y. A null geoPoint throws.
     */
    @NonNull
    public static GeoPoint convertGeoPoint(GeoPoint geoPoint) {
        BaseBundle bundle = CoordTransform.bd09mcToGcj02E6(geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6());
        int x = bundle.getInt("LLx");
        int y = bundle.getInt("LLy");
        return new GeoPoint(x, y);
    }

    /**
     * A null point gives a default DoubleGeoPoint. The coordinates are copied as doubles.
     */
    public static DoubleGeoPoint toCoord(Point pt) {
        return pt == null ? new DoubleGeoPoint() : new DoubleGeoPoint(pt.getDoubleX(), pt.getDoubleY());
    }
}
