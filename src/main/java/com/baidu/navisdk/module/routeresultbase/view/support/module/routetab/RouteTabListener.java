/*
 * Contract for a route tab. It sets the current route index and selects a route by index, with
 * optional animation and route data. It also registers a click callback that receives the view,
 * its tab info and position and returns a boolean.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

import android.view.View;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteDataHolder;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;

public interface RouteTabListener {

    void setRouteIndex(int index);

    void setItemListener(RouteClickListener listener);

    interface RouteClickListener {
        boolean onRouteClick(View view, RouteTabData.RouteTabInfo info, int position);

    }

    /**
     * 通过index选择路线
     */
    boolean selectRoute(int index, boolean animate, RouteDataHolder dataHolder);
}
