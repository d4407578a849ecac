package com.baidu.navisdk.util.logic;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class GeoPointConverter {

    /**
     * The current location as a point in 1e5 degrees; (0, 0), which is invalid, without a fix.
     */
    public static GeoPoint getCurrentPoint() {
        // Validity is checked first, so an invalid fix never produces a scaled point.
        if (!LocationManager.getInstance().isLocationValid()) {
            return new GeoPoint();
        }
        LocationManager.LocData data = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09LL);
        // Degrees are scaled by 1e5: latitude 40.5 becomes 4050000.
        return new GeoPoint(data.latitude * 1e5, data.longitude * 1e5);
    }
}
