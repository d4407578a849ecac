package app.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import geo.DoubleGeoPoint;

/**
 * Clicks deliver a DoubleGeoPoint but long presses deliver a GeoPoint; the two point types differ.
 */
public interface MapEventListener {

    void onItemClick(String layerTag, DoubleGeoPoint point, String extra);

    void onMapTap();

    void onMapLongPress(String layerTag, GeoPoint point, String extra);

    void onZoomChanged(int zoom);

}
