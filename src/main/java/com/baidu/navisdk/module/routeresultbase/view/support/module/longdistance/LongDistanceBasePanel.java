/*
 * Base module for the long-distance feature on the route result page. It holds at most one
 * LongDistancePanelController, which the subclass factory creates on the first route or service
 * show and destroyServicePanel drops. Back presses and route state changes are forwarded to that
 * controller. Highlight checks read the current pass type from the page's LongDistanceData.
 * Subclasses decide whether highlighting is enabled and supply the controller and the log tag.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.LongDistanceData;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.service.CarPassServiceInfo;
import com.baidu.navisdk.module.routeresultbase.logic.support.apiconfig.BaseApiConfigRequest;
import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.support.config.apiconfig.BaseApiConfig;
import com.baidu.navisdk.module.routeresultbase.view.support.module.BaseModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.layout.NavModule;
import app.layout.SubModule;
import moduleparams.ViewModuleParams;

public abstract class LongDistanceBasePanel<V extends RouteResultPage, T extends BaseApiConfig, K extends BaseApiConfigRequest> extends BaseModule<V> {

    /**
     * Field initializers run after super(view, module) returns, so this reads the model through
     * the view the base constructor stored.
     */
    protected LongDistanceData longDistanceData = view.getLongDistanceModel();

    private LongDistancePanelController<V, T, K> servicePanelController;

    public LongDistanceBasePanel(V view, NavModule module) {
        super(view, module);
    }

    public int getHighLightType() {
        return longDistanceData.currentPassType;
    }

    public void hideServicePanel() {
        this.setServicePanelHidden(true);
    }

    /**
     * The flag reaches the controller's hide as its force argument. Before a controller exists,
     * this call does nothing.
     */
    public void setServicePanelHidden(boolean h) {
        if (this.servicePanelController != null) {
            this.servicePanelController.hide(h);
        }
    }

    protected boolean isHighLightType(int type) {
        int highType = longDistanceData.currentPassType;
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "isBtnHighLight mCurHighLightType: " + highType + ",type: " + type);
        }
        return highType == type;
    }

    public boolean isSubHighLight() {
        // True only when the current pass type is 3 and the subclass reports highlighting as
        // enabled.
        boolean highLight = this.isHighLightType(3);
        return highLight && this.isHighLightEnabled();
    }

    protected abstract boolean isHighLightEnabled();

    public boolean isServicePanelShowing() {
        return this.servicePanelController != null && this.servicePanelController.isPanelShowing();
    }

    protected void destroyServicePanel() {
        if (this.servicePanelController != null) {
            this.servicePanelController.destroyPanel();
            // Clearing the reference makes the next showRoutePanel or showServicePanel build a new
            // controller.
            this.servicePanelController = null;
        }
    }

    public void showRoutePanel(DetailInfo info) {
        if (this.servicePanelController == null) {
            // Both show methods share this lazy creation and pass the same sub-module panel data.
            // The controller tells the panel kind from the item's runtime type.
            this.servicePanelController = this.createPanelController();
        }
        this.servicePanelController.show(info, (ViewModuleParams) this.getPanelData(SubModule.SUB_LONG_DISTANCE_SERVICE_PANEL));
    }

    public void showServicePanel(CarPassServiceInfo data) {
        if (this.servicePanelController == null) {
            this.servicePanelController = this.createPanelController();
        }
        this.servicePanelController.show(data, (ViewModuleParams) this.getPanelData(SubModule.SUB_LONG_DISTANCE_SERVICE_PANEL));
    }

    public abstract LongDistancePanelController<V, T, K> createPanelController();

    public abstract String getLogTag();

    @Override
    public boolean onBackPressed() {
        // The controller consumes the back press only while its panel is showing; otherwise the
        // base module handles it.
        if (this.servicePanelController != null && this.servicePanelController.onBackPressed()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(this.getLogTag(), "onBackPressed mServicePanelController is true");
            }
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onStateChanged(RoutePreferType preferType, RouteResultState state) {
        // The controller destroys its panel for the YAWING, LOADING and YAWING_SUCCESS states.
        // Nothing is forwarded before a controller exists.
        if (this.servicePanelController != null) {
            this.servicePanelController.onStateChanged(preferType, state);
        }

    }
}
