/*
 * Answers NaviStatus queries by reading global singletons: route-plan state from the model
 * factory, night mode from the resource utilities, status text and level from the model manager,
 * readiness and the enabled flag from the init manager, and mode from the vehicle manager. It
 * keeps no state of its own, so each call reflects the current global values.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import com.baidu.navisdk.model.NavModelManager;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.module.vehiclemanager.VehicleManager;
import com.baidu.navisdk.ui.util.ResourceUtils;

import app.navi.ui.NaviStatus;

public class ModelStateInterfaceImpl implements NaviStatus {

    @Override
    public boolean isOnline() {
        // Looks the model up by name and casts it. A missing model makes isOnline false, and so
        // does a route-plan state of 0.
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        return routePlanModel != null && routePlanModel.getRoutePlanState() != 0;
    }

    @Override
    public boolean isNight() {
        return ResourceUtils.isNightMode();
    }

    @Override
    public String getStatusText() {
        return NavModelManager.getInstance().getStatusText();
    }

    @Override
    public boolean isReady() {
        return InitManager.getInstance().isReady();
    }

    @Override
    public boolean isEnabled() {
        return InitManager.getInstance().isEnabled();
    }

    @Override
    public int getLevel() {
        return NavModelManager.getInstance().getLevelInfo().level;
    }

    @Override
    public int getMode() {
        return VehicleManager.getInstance().getMode();
    }

}
