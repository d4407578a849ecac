/*
 * Binds an OperateController to the draggable button found in the SUB_MID_OPERATE_BTN panel data,
 * and feeds it request parameters through dragCallback. dispatchEvent replaces any earlier
 * controller; until a controller exists, every public method and state handler does nothing. Page
 * states then either update the card from the current route's toggle card or turn touch back on.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.operate;

import android.view.View;

import app.format.CarDataStore;
import app.layout.NavModule;
import app.layout.SubModule;
import app.route.operate.OperateController;
import app.route.operate.OperateParams;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.routeresultbase.view.template.card.ToggleCard;
import com.baidu.navisdk.module.routeresultbase.view.template.model.TemplateDataCache;
import com.baidu.navisdk.ui.widget.dragbtn.DraggingButton;
import moduleparams.BaseModuleParams;
import geo.DoubleGeoPoint;

import java.util.HashMap;

public class MidOperateButtonModule extends RouteResultModule {

    private BaseModuleParams operateHolder;
    private DraggingButton operateButton;
    private OperateController dragController;

    /**
     * The controller queries this callback: isEnabled follows the page controller, and getParams
     * builds the request from the current route and the stored start and end points.
     */
    private final OperateParams dragCallback = new OperateParams() {
        @Override
        public boolean isEnabled() {
            return RouteResultPageController.getInstance().isEnabled();
        }

        @Override
        public HashMap<String, String> getParams() {
            HashMap map = new HashMap();
            RouteInfo routeInfo = view == null ? null : view.getRouteInfo();
            int cityId = CarDataStore.getCurrentCityId();
            // The city id falls back to the stored current city when the route or its district is
            // missing; otherwise the route's district id wins.
            if (routeInfo != null && routeInfo.getDistrict() != null) {
                cityId = routeInfo.getDistrict().getDistrictID();
            }
            //设置起终点
            DoubleGeoPoint startPoint = CarDataStore.getStartPoint();
            DoubleGeoPoint endPoint = CarDataStore.getEndPoint();
            //拼接参数
            map.put("cityid", String.valueOf(cityId));
            // Points are encoded as "longitude,latitude", longitude first, while from and type are
            // fixed at 3 and 0.
            map.put("origin", startPoint.getLongitude() + "," + startPoint.getLatitude());
            map.put("destination", endPoint.getLongitude() + "," + endPoint.getLatitude());
            map.put("from", String.valueOf(3));
            map.put("type", String.valueOf(0));
            return map;
        }
    };

    public MidOperateButtonModule(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }

    @Override
    public void dispatchEvent(SubModule subModule, Object arg) {
        super.dispatchEvent(subModule, arg);
        this.operateHolder = getPanelData(SubModule.SUB_MID_OPERATE_BTN);
        if (operateHolder != null) {
            View holderView = operateHolder.contentView;
            if (holderView instanceof DraggingButton) {
                operateButton = (DraggingButton) holderView;
                // Destroying the old controller before creating a new one keeps repeated
                // dispatches from leaving two controllers bound to the button.
                if (dragController != null) {
                    dragController.destroy();
                }
                dragController = new OperateController();
                // The top operate button module makes the same call except that its last argument
                // is 0 instead of 1.
                dragController.createForType(view.getContext(), operateButton, dragCallback, 
                        1, 0,
                        1);
            }
        }
    }

    /**
     * Enable and disable only switch the preview on and off, while hide and show pause and resume
     * the whole controller.
     */
    public void enableMidButton() {
        if (dragController != null) {
            dragController.setPreviewVisible(true);
        }
    }

    public void disableMidButton() {
        if (dragController != null) {
            dragController.setPreviewVisible(false);
        }
    }

    public void hideMidButton() {
        if (dragController != null) {
            dragController.pause();
        }
    }

    public void showMidButton() {
        if (dragController != null) {
            dragController.resume();
        }
    }
    
    @Override
    public void release() {
        if (dragController != null) {
            dragController.destroy();
        }
        super.release();
    }

    private void updateButtonState() {
        TemplateDataCache dataCache = view.getTemplateCache();
        if (dataCache == null) {
            return;
        }
        String[] keys = CarDataStore.getRouteKeys();
        int index = view.getCurrentRouteIndex();
        // An index past the route key list, a missing group or a missing toggle card leave the
        // card state unchanged; otherwise the card follows the toggle card's foot flag.
        if (index < keys.length) {
            TemplateDataCache.CardGroup group = dataCache.getGroup(keys[index]);
            if (group == null) {
                return;
            }
            ToggleCard card = group.findToggleCard();
            if (card == null) {
                return;
            }
            dragController.setCardVisible(card.isShowFoot());
        }
    }

    @Override
    public void onStateChanged(RoutePreferType type, RouteResultState state) {
        if (dragController == null) {
            return;
        }
        // ALL_SUCCESS refreshes card visibility, FAILURE and LOADING turn touch back on, and other
        // states change nothing.
        switch (state) {
            case ALL_SUCCESS:
                updateButtonState();
                break;
            case FAILURE:
            case LOADING:
                dragController.setTouchEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void initNormal(SubModule module) {
        super.initNormal(module);
    }

}
