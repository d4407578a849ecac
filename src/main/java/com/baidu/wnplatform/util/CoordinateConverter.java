/*
 * Converts coordinates through the platform CoordinateUtil, either into Mercator integers packed
 * in a Bundle or into a GeoPoint.
 */
package com.baidu.wnplatform.util;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

public class CoordinateConverter {

    /**
     * gcj02转mc
     */
    public static Bundle gcj02ToMcBundle(double longitude,
                                         double latitude) {
        Bundle bundle = new Bundle();
        // The caller must read the result under the keys "MCx" and "MCy". The integer getters of
        // the converted point fill them.
        Point point = CoordinateUtil.gcj02Tobd09mc(longitude, latitude);
        bundle.putInt("MCx", point.getIntX());
        bundle.putInt("MCy", point.getIntY());
        return bundle;
    }

    /**
     * wgs84转GeoPoint
     */

    public static GeoPoint wgs84ToGeoPoint(double x,
                                           double y) {
        GeoPoint geoPoint = new GeoPoint(0.0, 0.0);
        Point point = CoordinateUtil.wgs84Togcj02(x, y);
        // Each gcj02 component is multiplied by 100000 and truncated toward zero. For example,
        // 116.123456 becomes 11612345, which is then written into the E6 fields.
        int xValue = (int) (point.getDoubleX() * 100000D);
        int yValue = (int) (point.getDoubleY() * 100000D);
        geoPoint.setLatitudeE6(yValue);
        geoPoint.setLongitudeE6(xValue);
        return geoPoint;
    }
}
