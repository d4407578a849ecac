// Stand-in for the AR engine SDK: visual positioning callbacks.
package com.baidu.ar.marker;

import com.baidu.ar.marker.model.LocationMarkerData;

import java.util.List;

public interface IMarkerStateListener {
    void onResuourceCreated();

    void onSessionCreated(boolean success, String error);

    void onLocationResult(boolean success, List<LocationMarkerData> data);

    void onCoordinateResult(int i, double[] result);

    void onError(int errCode, String errMsg);

    void compassResult(double heading);
}
