package com.baidu.navisdk.module.routeresultbase.logic.net;

import geo.GeoPoint2;

/**
 * requestID is the id the caller passed to requestReverseGeocode.
 */
public interface ReverseGeocodeListener {

    void onReverseGeocodeSuccess(int requestID, int type, GeoPoint2 addressPoint, String address);

    void onReverseGeocodeError(int requestID, int type, int errorCode, String errorInfo);
}
