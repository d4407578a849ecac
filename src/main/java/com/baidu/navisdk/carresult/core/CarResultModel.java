/*
 * Holds the page-wide state of the car result screen: the selected route index, start name, plan
 * type, display mode and navigation, arrival and validity flags, plus a ModelProvider of
 * sub-models. Sub-models are registered with addModel and read back through the typed getters,
 * which look them up by class. onReleased returns most fields to their starting values and empties
 * the sub-model store, so sub-models must be added again before those getters are used.
 */
package com.baidu.navisdk.carresult.core;

import com.baidu.navisdk.NavSettings;
import com.baidu.navisdk.carresult.core.driving.DrivingModel;
import com.baidu.navisdk.carresult.core.mapevent.AgingMapViewport;
import com.baidu.navisdk.carresult.core.routeplan.RoutePlanState;
import com.baidu.navisdk.carresult.searchparams.SearchParamStore;
import com.baidu.navisdk.context.support.modelstore.BaseModel;
import com.baidu.navisdk.context.support.modelstore.ModelProvider;

public class CarResultModel extends BaseModel {

    private int routeIndex = 0;
    private String startName = "";
    private int planType = 1;
    private int displayMode = 0;
    private boolean routeValid = false;
    private boolean navBegun;
    private boolean arrived;
    /**
     * Read from NavSettings once, when the model is constructed; after that it changes only
     * through setSource.
     */
    private String source = NavSettings.getSource();

    /**
     * Shared container for sub-models such as DrivingModel and RoutePlanState; filled by addModel
     * and emptied by onReleased.
     */
    private final ModelProvider modelStore = new ModelProvider();

    public boolean getArrived() {
        return arrived;
    }

    public boolean getRouteValid() {
        return routeValid;
    }

    public <T extends BaseModel> void addModel(T model) {
        modelStore.putModel(model);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setNavBegun(boolean navBegun) {
        this.navBegun = navBegun;
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setRouteValid(boolean routeValid) {
        this.routeValid = routeValid;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    @Override
    public void onReleased() {
        // Resets routeIndex, planType, startName and routeValid to their declared initial values
        // and navBegun to false; displayMode, arrived and source keep their current values.
        routeIndex = 0;
        planType = 1;
        startName = "";
        routeValid = false;
        navBegun = false;
        modelStore.clear();
    }

    public String getSource() {
        return source;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public String getStartName() {
        return startName;
    }

    public DrivingModel getDrivingModel() {
        return modelStore.getModel(DrivingModel.class);
    }

    public AgingMapViewport getMapEventModel() {
        return modelStore.getModel(AgingMapViewport.class);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public RoutePlanState getRoutePlanModel() {
        return modelStore.getModel(RoutePlanState.class);
    }

    public SearchParamStore getSearchParamsModel() {
        return modelStore.getModel(SearchParamStore.class);
    }

    public int getPlanType() {
        return planType;
    }

    public boolean getNavBegun() {
        return navBegun;
    }
}
