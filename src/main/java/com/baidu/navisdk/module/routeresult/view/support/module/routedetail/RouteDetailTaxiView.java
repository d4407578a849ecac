/*
 * Card cell that shows an estimated taxi fare for a route detail item next to a taxi button.
 * onAttach finds both views and shows the button only when the route plan is neither international
 * nor offline and the route result page in the holder's registry reports its route ready. It then
 * registers the button with the holder under TAXI_BTN_FLAG. onBind reads the distance from the
 * bound RouteDetailItem and fills the price label, so it depends on onAttach having already set
 * priceText.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail.RouteDetailItem;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.format.CarDataStore;
import cardmodule.BaseViewGroupModule;
import cardcell.CardCell;

public class RouteDetailTaxiView extends RelativeLayout implements CardCell {
    private static final String TAG = "RouteDetailTaxiView";

    public TextView priceText;
    public TextView taxiButton;
    /**
     * Value passed with the taxi button to holder.registerView, identifying that view to the
     * holder.
     */
    public static final int TAXI_BTN_FLAG = 4096;

    public RouteDetailTaxiView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates the taxi layout into this view itself, so every constructor ends up with the same
     * child views.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.nsdk_layout_route_result_tab_taxi, this);
    }

    public RouteDetailTaxiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RouteDetailTaxiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * The checks run in a fixed order and stop at the first failure, each logging its reason when
     * logging is on: international plan first, then offline plan, then page readiness.
     */
    private boolean checkBtnValid(BaseViewGroupModule holder) {

        boolean isInternationalRoutePlan = BNRoutePlaner.getInstance().isInternationalRoutePlan();
        if (isInternationalRoutePlan) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.logDebug("checkBtnValid", "isInternational,will gone");
            }
            return false;
        }

        boolean isOfflineRoutePlan = BNRoutePlaner.getInstance().isOfflineRoutePlan();
        if (isOfflineRoutePlan) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.logDebug("checkBtnValid", "isOfflineRoutePlan,will gone");
            }
            return false;
        }

        boolean isRouteSearchTabViewReady = isRouteSearchTabViewReady(holder);
        if (!isRouteSearchTabViewReady) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.logDebug("checkBtnValid", "isRouteSearchTabViewReady:" + isRouteSearchTabViewReady + ",will gone");
            }
            return false;
        }


        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.logDebug(TAG, "return true");
        }
        return true;
    }

    /**
     * Returns false when the holder, its registry or the RouteResultPageImpl component is missing.
     */
    private boolean isRouteSearchTabViewReady(BaseViewGroupModule holder) {
        if (holder != null && holder.registry != null) {

            RouteResultPageImpl routeResultPage = holder.registry.getComponent(RouteResultPageImpl.class);
            if (routeResultPage != null) {
                return routeResultPage.isRouteReady();
            } else {
                return false;
            }
        }

        return false;
    }


    @Override
    public void onAttach(BaseViewGroupModule holder) {


        priceText = findViewById(R.id.route_result_tab_taxi_price_text);
        taxiButton = findViewById(R.id.route_result_tab_taxi_button);

        // Visibility is decided only at attach time; a later change in plan type or readiness does
        // not affect the button until the next attach.
        if (checkBtnValid(holder)) {
            taxiButton.setVisibility(VISIBLE);
        } else {
            taxiButton.setVisibility(GONE);
        }

        // The button is registered whether or not it is visible.
        if (holder != null) {
            holder.registerView(taxiButton, TAXI_BTN_FLAG);
        }
    }

    @Override
    public void onDetach(BaseViewGroupModule holder) {

    }

    @Override
    public void onBind(BaseViewGroupModule holder) {
        // Does nothing unless the holder carries a RouteDetailItem; any other item type leaves the
        // label as it was.
        if (holder == null) {
            return;
        }
        BaseRecyclerItem recyclerItem = holder.item;
        if (!(recyclerItem instanceof RouteDetailItem)) {
            return;
        }
        int distance = ((RouteDetailItem) recyclerItem).getDistance();
        // The fare is looked up from the item's distance and placed between a fixed Chinese prefix
        // and a currency suffix.
        String price = CarDataStore.getTaxiPrice(distance);
        priceText.setText("打车约" + price + "元");
    }

}
