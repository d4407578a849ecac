/*
 * Page-scoped model that holds route-planning UI state. It stores the selected route index,
 * calculation progress, the calculation and build states, and one yellow-tips manager. Other code
 * reads and writes these fields through plain getters and setters. When the model is released,
 * only the selected index, the calculation state and the tips are reset. Progress and build state
 * keep their last values until a setter changes them.
 */
package com.baidu.navisdk.carresult.core.routeplan;

import com.baidu.navisdk.context.support.modelstore.BaseModel;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.BuildRouteState;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteState;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsManager;

public class RoutePlanState extends BaseModel {
    /**
     * Starts at -1 and returns to -1 in onReleased.
     */
    private int selectedRouteIndex = -1;
    /**
     * Starts at 0 and is not reset by onReleased.
     */
    private int routeCalcProgress = 0;
    /**
     * Starts in the loading state, and onReleased puts it back there.
     */
    private CalcRouteState calcRouteState = CalcRouteState.CALC_ROUTE_LOADING;
    /**
     * Starts not ready, and onReleased leaves it unchanged.
     */
    private BuildRouteState buildRouteState = BuildRouteState.BUILD_ROUTE_NOT_READY;
    /**
     * Created once for the model's lifetime. onReleased clears it rather than replacing it, so
     * references handed out by getYellowTips stay valid.
     */
    private final YellowTipsManager yellowTips = new YellowTipsManager();

    @Override
    public void onReleased() {
        selectedRouteIndex = -1;
        calcRouteState = CalcRouteState.CALC_ROUTE_LOADING;
        if (yellowTips != null) {
            yellowTips.clear();
        }
    }

    public BuildRouteState getBuildRouteState() {
        return buildRouteState;
    }

    public int getSelectedRouteIndex() {
        return selectedRouteIndex;
    }

    public CalcRouteState getCalcRouteState() {
        return calcRouteState;
    }

    public int getRouteCalcProgress() {
        return routeCalcProgress;
    }

    public YellowTipsManager getYellowTips() {
        return yellowTips;
    }

    public void setBuildRouteState(BuildRouteState buildRouteState) {
        this.buildRouteState = buildRouteState;
    }

    public void setSelectedRouteIndex(int selectedRouteIndex) {
        this.selectedRouteIndex = selectedRouteIndex;
    }

    public void setCalcRouteState(CalcRouteState calcRouteState) {
        this.calcRouteState = calcRouteState;
    }

    public void setRouteCalcProgress(int progress) {
        this.routeCalcProgress = progress;
    }
}
