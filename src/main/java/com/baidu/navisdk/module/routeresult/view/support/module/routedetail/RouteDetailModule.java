/*
 * Route detail sub-module of the route result page that passes initialization and child-module
 * events straight through to RouteResultModule. onStateChanged adds no behavior of its own,
 * because every route state, including ALL_SUCCESS and YAWING_SUCCESS, reaches a plain break.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routedetail;

import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.StepsPageData;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;

import java.util.ArrayList;

import app.layout.NavModule;
import app.layout.SubModule;

public class RouteDetailModule extends RouteResultModule {
    private StepsPageData calcModel;
    private ArrayList<StepsPageData.StepsGroup> calcModels;

    public RouteDetailModule(RouteResultPageImpl mapView, NavModule parentModel) {
        super(mapView, parentModel);


    }

    @Override
    public void initNormal(SubModule childModule) {
        super.initNormal(childModule);
    }


    @Override
    public void onStateChanged(RoutePreferType prefer, RouteResultState state) {
        switch (state) {
            case ALL_SUCCESS:
                break;
            case YAWING_SUCCESS:
                break;
            default:
                break;
        }
    }

    @Override
    public void dispatchEvent(SubModule childModule, Object args) {
        super.dispatchEvent(childModule, args);
    }


}
