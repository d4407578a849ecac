/*
 * Extends RouteResultPageView with energy-car state: a refresh date, an owner state limited by the
 * NewEnergyCarOwnnerState annotation, and three boolean flags. Each value is stored and returned
 * through plain setters and getters, with no checks, conversion or side effects between them.
 */
package com.baidu.navisdk.module.routeresult.view;

import com.baidu.navisdk.module.routeresult.logic.net.NewEnergyCarOwnnerState;
import com.baidu.navisdk.module.routeresultbase.view.RouteResultPageView;

import java.util.Date;

public class EnergyCarRouteResultView extends RouteResultPageView {

    /**
     * Stays null until setRefreshDate runs, and the getter returns the same Date reference that
     * was stored.
     */
    private Date refreshDate;

    /**
     * {@link NewEnergyCarOwnnerState}
     */
    private @NewEnergyCarOwnnerState
    int carOwnerState = -1;

    public Date getRefreshDate() {
        return refreshDate;
    }

    /**
     * Returns the initial -1 until setCarOwnerState has been called.
     */
    public @NewEnergyCarOwnnerState
    int getCarOwnerState() {
        return carOwnerState;
    }

    public boolean isEnergyFlag() {
        return energyFlag;
    }

    public boolean isChargeRequired() {
        return chargeRequired;
    }

    public boolean isStationSelected() {
        return stationSelected;
    }

    /**
     * Like chargeRequired and stationSelected below, this flag reads false until its setter is
     * called.
     */
    private boolean energyFlag;

    private boolean chargeRequired;

    private boolean stationSelected;

    public void setRefreshDate(Date refreshDate) {
        this.refreshDate = refreshDate;
    }

    public void setEnergyFlag(boolean energyFlag) {
        this.energyFlag = energyFlag;
    }

    public void setChargeRequired(boolean chargeRequired) {
        this.chargeRequired = chargeRequired;
    }

    public void setCarOwnerState(@NewEnergyCarOwnnerState int carOwnerState) {
        this.carOwnerState = carOwnerState;
    }

    public void setStationSelected(boolean stationSelected) {
        this.stationSelected = stationSelected;
    }
}
