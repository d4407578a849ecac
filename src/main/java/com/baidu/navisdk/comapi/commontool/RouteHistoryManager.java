/*
 * Reads the last route from saved settings and from the route plan model: getLastRouteTime reads a
 * stored int, and getLastRouteNodes loads the nodes on a new thread.
 */
package com.baidu.navisdk.comapi.commontool;

import android.content.Context;
import android.os.Bundle;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.db.model.RoutePlanModel;

import java.util.ArrayList;

/**
 * The last navigated route: its nodes, kept in the route plan node table, and when it ran.
 */
public class RouteHistoryManager {
    private static final RouteHistoryManager INSTANCE = new RouteHistoryManager();

    public interface LastRouteCallback {
        void onLastRoute(ArrayList<RoutePlanNode> routeNodes, Bundle voiceArgs);
    }

    public static RouteHistoryManager getInstance() {
        return INSTANCE;
    }

    /** Time of the last route, in seconds; 0 when none was recorded. */
    public long getLastRouteTime(Context context) {
        // Read from the int setting "LastRouteTime".
        return BNSettingManager.getInt("LastRouteTime", 0);
    }

    /** Loads the nodes off the calling thread; voiceArgs carries the vehicle of that route. */
    public void getLastRouteNodes(final LastRouteCallback callback) {
        // Each call starts a new thread, and the callback runs on that thread, not on the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loading must finish before getNodes reads the list.
                RoutePlanModel.getInstance().ensureLoaded();
                Bundle voiceArgs = new Bundle();
                // The vehicle defaults to 1 when no value was saved.
                voiceArgs.putInt("vehicle", BNSettingManager.getInt("LastRouteVehicle", 1));
                callback.onLastRoute(RoutePlanModel.getInstance().getNodes(), voiceArgs);
            }
        }, "RouteHistory").start();
    }
}
