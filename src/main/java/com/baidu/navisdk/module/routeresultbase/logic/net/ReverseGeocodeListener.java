/*
 * Receives reverse-geocode results from ReverseGeocodeHelper, keyed by the caller's request id.
 */
package com.baidu.navisdk.module.routeresultbase.logic.net;

import geo.DoubleGeoPoint;

public interface ReverseGeocodeListener {

    void onReverseGeocodeSuccess(int requestID, int type, DoubleGeoPoint addressPoint, String address);

    void onReverseGeocodeError(int requestID, int type, int errorCode, String errorInfo);
}
