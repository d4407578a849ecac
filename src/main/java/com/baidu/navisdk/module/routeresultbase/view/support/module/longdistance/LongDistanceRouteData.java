/*
 * Holds the inputs for the long-distance tip view: a selected index, which the view reads as its
 * status code each time it is shown, a dispatcher, and a container view handed to the base class.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

import android.view.ViewGroup;

import app.route.callback.BindableHost;
import app.routeresult2.BaseParams;

/**
 * Description: 长途提示数据
 */
public class LongDistanceRouteData extends BaseParams {

    private int selectedIndex;
    private BindableHost.Dispatcher dispatcher;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public BindableHost.Dispatcher getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(BindableHost.Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Passes the container straight to the inherited setContainerView, and keeps no field of its
     * own.
     */
    public void setContainer(ViewGroup container) {
        setContainerView(container);
    }
}
