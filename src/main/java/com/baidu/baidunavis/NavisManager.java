/*
 * Singleton that snapshots BNRoutePlaner's last calculation into a new Bundle on each call:
 * whether a result exists, the plan result's error code, the network mode and the calculation
 * time.
 */
package com.baidu.baidunavis;

import android.os.Bundle;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;

/**
 * Hands navigation-side state to the map's route pages.
 */
public class NavisManager {
    private static final NavisManager INSTANCE = new NavisManager();

    public static NavisManager getInstance() {
        return INSTANCE;
    }

    /**
     * Outcome of the last route calculation, under the NavConstants keys.
     */
    public Bundle getRoutePlanStatistics() {
        BNRoutePlaner planer = BNRoutePlaner.getInstance();
        // A fresh Bundle per call, so a caller may change it without affecting later snapshots.
        Bundle bundle = new Bundle();
        bundle.putBoolean(NavConstants.RESULT_KEY, planer.hasRoutePlanResult());
        bundle.putInt(NavConstants.FAILED_TYPE_KEY, planer.getPlanResult().getErrorCode());
        bundle.putInt(NavConstants.NET_MODE_KEY, planer.getNetMode());
        bundle.putLong(NavConstants.TIME_KEY, planer.getCalcTime());
        return bundle;
    }
}
