/*
 * Callbacks for route guidance information updates. Each receives a Bundle of fields, except
 * street view updates, which arrive as raw bytes.
 */
package com.baidu.wnplatform.routeguider;

import android.os.Bundle;

public interface RouteInfoListener {

    void onCompassInfoUpdate(Bundle bundle);

    void onMatchRouteInfo(Bundle bundle);

    void onRemainInfoUpdate(Bundle bundle);

    void onSimpleGuideInfoUpdate(Bundle bundle);

    void onSpeedUpdate(Bundle bundle);

    void onRGSyncOperation(Bundle bundle);

    void onStreetViewUpdate(byte[] bytes);

    void onViaPoiPanoImage(Bundle bundle);

}
