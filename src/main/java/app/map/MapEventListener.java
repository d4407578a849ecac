package app.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import geo.GeoPoint2;

/**
 * Clicks deliver a GeoPoint2 but long presses deliver a GeoPoint; the two point types differ.
 */
public interface MapEventListener {

    void onItemClick(String layerTag, GeoPoint2 point, String extra);

    void onMapTap();

    void onMapLongPress(String layerTag, GeoPoint point, String extra);

    void onZoomChanged(int zoom);

}
