/*
 * Callbacks for route guidance events, each receiving the Message that carried its event.
 */
package com.baidu.wnplatform.routeguider;

import android.os.Message;

public interface RouteEventListener {
    void onReRouteComplete(Message message);

    void onFinalEnd(Message message);

    void onArriveDest(Message message);

    void onArriveDestNear(Message message);

    void onRouteFarAway(Message message);

    void onRoutePlanYawing(Message message);

    void onIndoorEnd(Message message);
}
