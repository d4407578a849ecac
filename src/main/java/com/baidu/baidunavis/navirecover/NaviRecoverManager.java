/*
 * Resumes a previous route by planning it again. A boolean preference flag links the calls:
 * onCrash sets it only while guidance is running, restore clears it, and startRecover(true)
 * proceeds only while it is set. Recovery reads the last route's nodes asynchronously from
 * RouteHistoryManager, converts them into a start, an end and via points, and asks
 * NavigationManager to calculate the route.
 */
package com.baidu.baidunavis.navirecover;

import android.os.Bundle;

import com.baidu.baidunavis.NavigationManager;
import com.baidu.baidunavis.model.NodeConverter;
import com.baidu.baidunavis.model.PoiInfo;
import com.baidu.navisdk.comapi.commontool.RouteHistoryManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.PreferenceHelper;

import java.util.ArrayList;

/**
 * Resumes the last navigation: after a crash during guidance, or when the user asks for it.
 */
public class NaviRecoverManager {
    private static final NaviRecoverManager INSTANCE = new NaviRecoverManager();
    /**
     * onCrash, restore and startRecover must all read and write this same key for the crash flag
     * to carry across process restarts.
     */
    private static final String KEY_CRASHED = "NaviCrashedInGuide";

    public static NaviRecoverManager getInstance() {
        return INSTANCE;
    }

    /** Remembers that the process died while navigating. */
    public void onCrash() {
        if (NavigationManager.getInstance().isNavigating()) {
            PreferenceHelper.putBoolean(KEY_CRASHED, true);
        }
    }

    /** Guidance runs again, so there is nothing left to recover. */
    public void restore() {
        PreferenceHelper.putBoolean(KEY_CRASHED, false);
    }

    /**
     * Plans the last route again and starts guidance. With afterCrash, only when the last
     * guidance ended in a crash.
     */
    public void startRecover(boolean afterCrash) {
        // startRecover(false) skips the flag check and always asks for the last route.
        if (afterCrash && !PreferenceHelper.getBoolean(KEY_CRASHED, false)) {
            return;
        }
        RouteHistoryManager.getInstance().getLastRouteNodes(new RouteHistoryManager.LastRouteCallback() {
            @Override
            public void onLastRoute(ArrayList<RoutePlanNode> routeNodes, Bundle voiceArgs) {
                // A route needs at least a start and an end, so a null or one-node history plans
                // nothing.
                if (routeNodes == null || routeNodes.size() < 2) {
                    return;
                }
                PoiInfo start = NodeConverter.toNavNode(routeNodes.get(0));
                PoiInfo end = NodeConverter.toNavNode(routeNodes.get(routeNodes.size() - 1));
                ArrayList<PoiInfo> vias = new ArrayList<>();
                // Every node between the first and the last becomes a via point, in order. With
                // four nodes, indices 1 and 2 become vias; with two nodes the via list stays
                // empty.
                for (int i = 1; i < routeNodes.size() - 1; i++) {
                    vias.add(NodeConverter.toNavNode(routeNodes.get(i)));
                }
                // preference 1: the recommended route
                NavigationManager.getInstance().startCalcRoute(start, end, vias, 1, 0, 0, 0, 0, null);
            }
        });
    }
}
