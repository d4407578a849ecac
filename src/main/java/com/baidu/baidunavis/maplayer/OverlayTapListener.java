package com.baidu.baidunavis.maplayer;

import geo.GeoPoint2;

/**
 * Callbacks for taps on overlay items and for touches and clicks on the map.
 */
public interface OverlayTapListener {
    boolean onTap(int index);

    boolean onMapTouch(int x, int y, GeoPoint2 point);

    boolean onMapClick(GeoPoint2 point);
}
