package com.baidu.baidunavis.maplayer;

import android.os.Bundle;

import geo.DoubleGeoPoint;

/**
 * Receives events from MapViewClickHandler. Geo arguments there are always non-null DoubleGeoPoint
 * objects. They keep default coordinates when the map object has no point.
 */
public interface MapClickListener {
    void onBackgroundClicked(int x, int y);

    void onItemClicked(int itemIndex, DoubleGeoPoint pt, long itemId);

    void onLongPress(DoubleGeoPoint pt);

    void onRouteClicked(String routeType, int routeId);

    void onRouteLabelClicked(String routeType, int routeId);

    void onFavouritePoiClicked(String poiId, String name, DoubleGeoPoint pt);

    void onOpPoiEventClicked(String name, DoubleGeoPoint geoPoint2);

    void onPoiMarkerClicked(String name, String desc, DoubleGeoPoint pt);

    void onPoiClicked(
            int dynamicSrc,
            int styleId,
            int nType,
            int nIndex,
            String strUid,
            String strText,
            DoubleGeoPoint pt);

    void onMapAnimationFinish();

    void onTrafficUgcEventClicked(String name, boolean success, Bundle bundle);

}
