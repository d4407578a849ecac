package com.baidu.baidunavis.maplayer;

import android.os.Bundle;

import geo.GeoPoint2;

/**
 * Receives events from MapViewClickHandler. Geo arguments there are always non-null GeoPoint2
 * objects. They keep default coordinates when the map object has no point.
 */
public interface MapClickListener {
    void onBackgroundClicked(int x, int y);

    void onItemClicked(int itemIndex, GeoPoint2 pt, long itemId);

    void onLongPress(GeoPoint2 pt);

    void onRouteClicked(String routeType, int routeId);

    void onRouteLabelClicked(String routeType, int routeId);

    void onFavouritePoiClicked(String poiId, String name, GeoPoint2 pt);

    void onOpPoiEventClicked(String name, GeoPoint2 geoPoint2);

    void onPoiMarkerClicked(String name, String desc, GeoPoint2 pt);

    void onPoiClicked(
            int dynamicSrc,
            int styleId,
            int nType,
            int nIndex,
            String strUid,
            String strText,
            GeoPoint2 pt);

    void onMapAnimationFinish();

    void onTrafficUgcEventClicked(String name, boolean success, Bundle bundle);

}
