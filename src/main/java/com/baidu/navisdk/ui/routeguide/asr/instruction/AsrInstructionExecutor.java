/*
 * Carries out voice or panel instructions by changing the current route-plan request and asking
 * BNRoutePlaner to plan again.
 */
package com.baidu.navisdk.ui.routeguide.asr.instruction;

import android.os.Bundle;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;

/**
 * Carries out guide instructions given by voice or by the route detail panel.
 */
public class AsrInstructionExecutor {
    public static final AsrInstructionExecutor INSTANCE = new AsrInstructionExecutor();

    /** Plans the current route again, avoiding the named road; source tells who asked. */
    public void avoidRoad(String roadName, int source) {
        RoutePlanRequest request = BNRoutePlaner.getInstance().getRoutePlanRequest();
        // Without a current request there is nothing to replan, so the call returns with no
        // effect.
        if (request == null) {
            return;
        }
        if (request.extras == null) {
            request.extras = new Bundle();
        }
        // The extras are written into the current request object itself, so later plans with this
        // request still carry the avoided road until these keys are replaced.
        request.extras.putString("avoid_road", roadName);
        request.extras.putInt("avoid_source", source);
        BNRoutePlaner.getInstance().calcRoute(request, true);
    }
}
