/*
 * Callback interface of nine methods, each receiving an android.os.Message; five are lettered A to
 * E and four are named for arrival, rerouting and yaw events.
 */
package com.baidu.navisdk.comapi.routeguide;

import android.os.Message;

public interface RouteGuideSignalListener {


    void onRouteSignalA(Message msg);

    void onRouteSignalB(Message msg);

    void onRouteSignalC(Message msg);

    void onRouteSignalD(Message msg);

    void onRouteSignalE(Message msg);

    void onArriveDestNear(Message msg);

    void onArriveDest(Message msg);

    void onReRouteComplete(Message msg);

    void onRoutePlanYawing(Message msg);
}
