/*
 * Shows a taxi price line and a taxi button under a route detail. onAttach registers the button
 * with the module under MAX_FLAG. Each onBind recomputes the button's visibility through
 * checkBtnValid and then writes the price from the bound RouteDetailItem. The button shows only
 * when RouteResultUtils reports no route plan model, the plan is not offline, and the registry's
 * RouteResultPageImpl has its bottom panel expanded.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.routedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail.RouteDetailItem;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.format.CarDataStore;
import cardview.CardViewHelper;

import cardcell.CardCell;
import cardmodule.BaseViewGroupModule;

public class RouteDetailTaxiCell extends RelativeLayout implements CardCell {

    public static final String ROUTE_DETAIL_TAXI_NAME = "routeDetailTaxi";

    public static final int MAX_FLAG = 4096;

    public TextView priceView;
    public TextView taxiButtonView;

    /**
     * The checks run in order and stop at the first failure, which is logged with its reason when
     * SwitchableLog.LOGGABLE is set. A null module fails only the last check.
     */
    private boolean checkBtnValid(BaseViewGroupModule module) {
        if (RouteResultUtils.hasRoutePlanModel()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log("checkBtnValid", "isInternational,will gone");
            }
            return false;
        } else if (BNRoutePlaner.getInstance().isOfflineRoutePlan()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log("checkBtnValid", "isOfflineRoutePlan,will gone");
            }
            return false;
        } else if (!isRouteSearchTabViewReady(module)) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log("checkBtnValid", "isRouteSearchTabViewReady:false,will gone");
            }
            return false;
        } else {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log("RouteDetailTaxiView", "return true");
            }
            return true;
        }
    }

    /**
     * Counts as ready only when the registry holds a RouteResultPageImpl whose bottom panel is
     * expanded. A null module or registry counts as not ready.
     */
    private boolean isRouteSearchTabViewReady(BaseViewGroupModule module) {
        boolean isShow = false;

        if (module != null && module.registry != null) {
            RouteResultPageImpl routeResultPage = module.registry.getComponent(RouteResultPageImpl.class);
            if (routeResultPage != null && routeResultPage.isBottomPanelExpanded()) {
                isShow = true;
            }
        }

        return isShow;
    }

    private void initView() {
        inflate(getContext(), 2131559057, this);

        priceView = findViewById(2130841817);
        taxiButtonView = findViewById(2130841626);
    }

    public RouteDetailTaxiCell(Context context) {
        super(context);
        initView();
    }

    public RouteDetailTaxiCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RouteDetailTaxiCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onAttach(BaseViewGroupModule module) {
        if (module != null) {
            module.registerView(taxiButtonView, MAX_FLAG);
        }
    }

    @Override
    public void onDetach(BaseViewGroupModule module) {

    }

    @Override
    public void onBind(BaseViewGroupModule module) {
        CardViewHelper.apply(this);

        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        if (checkBtnValid(module)) {
            taxiButtonView.setVisibility(View.VISIBLE);
        } else {
            taxiButtonView.setVisibility(View.GONE);
        }

        // 显示价格
        if (module != null) {
            BaseRecyclerItem item = module.item;
            if (item instanceof RouteDetailItem) {
                RouteDetailItem data = (RouteDetailItem) item;
                // The item's subType carries the price. CarDataStore.formatPrice formats it, and
                // fixed prefix and suffix literals wrap it. Items of other types leave the earlier
                // price text.
                int price = data.getSubType();
                priceView.setText("打车约" + CarDataStore.formatPrice(price) + "元");
            }
        }
    }
}
