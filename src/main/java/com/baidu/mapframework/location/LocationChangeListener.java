/*
 * LocationManager asks each listener for its coordinate type on every fix, then hands it its own
 * copy in that type.
 */
package com.baidu.mapframework.location;

/**
 * Receives each new location, in the coordinates it asks for.
 */
public interface LocationChangeListener {
    enum CoordType {
        /** Mercator map units. */
        CoordType_BD09,
        /** Longitude and latitude. */
        CoordType_BD09LL
    }

    void onLocationChange(LocationManager.LocData locData);

    CoordType onGetCoordType();
}
