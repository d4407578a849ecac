/*
 * Binds an OperateController to the draggable button in the SUB_OPERATE_BTN panel data, and feeds
 * it route parameters through dragCallback. dispatchEvent creates the controller and destroys any
 * earlier one first; until then the hide, show and state handlers return without effect. On
 * ALL_SUCCESS the card follows the head flag of the current route's toggle card, and the preview
 * is shown unless the plan is international. FAILURE and LOADING hide the preview and turn touch
 * back on.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.operate;

import android.view.View;

import app.format.CarDataStore;
import app.layout.NavModule;
import app.layout.SubModule;
import app.route.operate.OperateController;
import app.route.operate.OperateParams;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.routeresultbase.view.template.card.ToggleCard;
import com.baidu.navisdk.module.routeresultbase.view.template.model.TemplateDataCache;
import com.baidu.navisdk.ui.widget.dragbtn.DraggingButton;
import com.baidu.platform.comapi.util.SwitchableLog;
import moduleparams.BaseModuleParams;
import geo.DoubleGeoPoint;

import java.util.HashMap;

public class OperateButtonModule extends RouteResultModule {

    private BaseModuleParams operateHolder;
    private DraggingButton operateButton;
    private OperateController dragController;

    /**
     * The controller asks this callback whether it is enabled, which follows the page controller,
     * and which request parameters to send.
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
            // The route's district id overrides the stored current city id only when both the
            // route and its district are present.
            if (routeInfo != null && routeInfo.getDistrict() != null) {
                cityId = routeInfo.getDistrict().getDistrictID();
            }
            //设置起终点
            DoubleGeoPoint startPoint = CarDataStore.getStartPoint();
            DoubleGeoPoint endPoint = CarDataStore.getEndPoint();
            //拼接参数
            map.put("cityid", String.valueOf(cityId));
            // Coordinates are written longitude first, for example "longitude,latitude" for both
            // origin and destination, and from and type are fixed at 3 and 0.
            map.put("origin", startPoint.getLongitude() + "," + startPoint.getLatitude());
            map.put("destination", endPoint.getLongitude() + "," + endPoint.getLatitude());
            map.put("from", String.valueOf(3));
            map.put("type", String.valueOf(0));
            return map;
        }
    };

    public OperateButtonModule(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }

    @Override
    public void dispatchEvent(SubModule subModule, Object arg) {
        super.dispatchEvent(subModule, arg);
        this.operateHolder = getPanelData(SubModule.SUB_OPERATE_BTN);
        if (operateHolder != null) {
            View holderView = operateHolder.contentView;
            if (holderView instanceof DraggingButton) {
                operateButton = (DraggingButton) holderView;
                // The previous controller is destroyed so that a repeated dispatch never leaves
                // two controllers attached to the same button.
                if (dragController != null) {
                    dragController.destroy();
                }
                dragController = new OperateController();
                // The middle button module passes 1 as the last argument, and this module passes
                // 0.
                dragController.createForType(view.getContext(), operateButton, dragCallback, 
                        1, 0, 0);
            }
        }
    }
    
    /** 隐藏拖拽按钮 */
    public void hideDragButton() {
        // Pausing keeps the controller, so showDragButton can resume it without another dispatch.
        if (dragController != null) {
            dragController.pause();
        }
    }

    /** 重新显示拖拽按钮 */
    public void showDragButton() {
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
        // A missing cache, a missing group or a missing toggle card each hide the card explicitly.
        if (dataCache == null) {
            dragController.setCardVisible(false);
            return;
        }
        String[] keys = CarDataStore.getRouteKeys();
        int index = view.getCurrentRouteIndex();
        // When the current index is not below the number of route keys, the card is left as it
        // was.
        if (index < keys.length) {
            TemplateDataCache.CardGroup group = dataCache.getGroup(keys[index]);
            if (group == null) {
                dragController.setCardVisible(false);
                return;
            }
            ToggleCard card = group.findToggleCard();
            if (card == null) {
                dragController.setCardVisible(false);
            } else {
                // Here the card follows the head flag, while the middle button module uses the
                // foot flag.
                dragController.setCardVisible(card.isShowHead());
            }
        }
    }

    private boolean isInternationalRoutePlan() {
        boolean inrp = BNRoutePlaner.getInstance().isInternationalRoute();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(this.tag, "isInternationalRP --> isInternationalRP = " + inrp);
        }
        return inrp;

    }

    @Override
    public void onStateChanged(RoutePreferType type, RouteResultState state) {
        if (dragController == null) {
            return;
        }
        switch (state) {
            case ALL_SUCCESS:
                updateButtonState();
                // Card visibility is set first, and the preview stays off for international plans
                // because it is only switched on otherwise.
                if (!isInternationalRoutePlan()) {
                    dragController.setPreviewVisible(true);
                }
                break;
            case FAILURE:
            case LOADING:
                // Loading and failure always hide the preview, so a later ALL_SUCCESS is needed to
                // show it again.
                dragController.setPreviewVisible(false);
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
