/*
 * Passes HUD entry on to PowerSaveModeManager, and replans the route when the destination changes,
 * reusing the current request when there is one.
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.powersavemode.PowerSaveModeManager;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Guide actions that go through the power-save mode: the HUD mode and changing the destination.
 */
public class PowerSaveHelper {
    private static final PowerSaveHelper INSTANCE = new PowerSaveHelper();

    public static PowerSaveHelper getInstance() {
        return INSTANCE;
    }

    public void applyHudMode() {
        PowerSaveModeManager.getInstance().onHudEnter();
    }

    /** Plans the route again from the current start to the new destination. */
    public void changeDestination(GeoPoint point, String name, String uid) {
        RoutePlanRequest request = BNRoutePlaner.getInstance().getRoutePlanRequest();
        // Without a current request a new one is built; its start stays as the new request leaves
        // it unless a current node exists.
        if (request == null) {
            request = new RoutePlanRequest();
        }
        if (BNRoutePlaner.sCurrentNode != null) {
            request.startNode = BNRoutePlaner.sCurrentNode;
        }
        // The given point is passed for both point arguments of the end node.
        request.endNode = new RoutePlanNode(point, point, 0, name, "", uid);
        BNRoutePlaner.getInstance().calcRoute(request, true);
    }
}
