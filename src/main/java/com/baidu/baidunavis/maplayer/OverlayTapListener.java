/*
 * Callbacks for a tap on an overlay item by index and for a touch or click on the map with its geo
 * point, each returning a boolean.
 */
package com.baidu.baidunavis.maplayer;

import geo.DoubleGeoPoint;

public interface OverlayTapListener {
    boolean onTap(int index);

    boolean onMapTouch(int x, int y, DoubleGeoPoint point);

    boolean onMapClick(DoubleGeoPoint point);
}
