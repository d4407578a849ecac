/*
 * Abstract page context for route result pages that exposes route data and map and panel state to
 * subclasses, and looks up a single route tab through the RouteResultPage held in controller.
 */
package com.baidu.navisdk.module.routeresultbase.logic;

import androidx.annotation.Nullable;

import app.routeresult.RouteResultPage;

import com.baidu.navisdk.context.page.PageContext;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.LongDistanceData;

public abstract class RouteResultPageLogic extends PageContext {
    protected RouteResultPage controller;

    public abstract RouteInfo getRouteDataModel();

    public abstract boolean isMapLayerVisible();
    public abstract void setRouteDataModel(RouteInfo mRouteDataModel);

    public abstract LongDistanceData getLongDistanceRouteData();

    @Nullable
    public RouteTabData.RouteTabInfo getRouteAt(int index) {
        // A negative index returns null without touching the controller; larger indexes are left
        // to getTab.
        if (index < 0) {
            return null;
        }
        // The field is read once into a local, so the null check and both model lookups use the
        // same object.
        RouteResultPage controller = this.controller;
        RouteTabData routeTabData = null;
        if (controller != null) {
            routeTabData = controller.getRouteModel();
            // Falls back to the state model when the page has no route model; if both are null the
            // result is null.
            if (routeTabData == null) {
                routeTabData = controller.getRouteStateModel();
            }
        }

        if (routeTabData == null) {
            return null;
        }
        return routeTabData.getTab(index);
    }

    public abstract boolean isNaviActive();

    public abstract boolean isRouteLoaded();

    public abstract boolean isPanelExpanded();
}
