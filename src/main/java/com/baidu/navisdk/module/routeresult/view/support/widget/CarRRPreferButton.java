/*
 * Supplies the route-result preference button with live data: the current preference comes from
 * RoutePreferenceManager, its label from RoutePreferenceHelper, and whether sorting is enabled
 * from a BNSettingManager flag.
 */
package com.baidu.navisdk.module.routeresult.view.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.routepreference.RoutePreferenceHelper;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.navisdk.module.routeresultbase.view.support.widgit.RouteResultPreferButton;

public class CarRRPreferButton extends RouteResultPreferButton {

    public CarRRPreferButton(Context context) {
        super(context);
    }

    /**
     * The orientation argument is ignored; the label is the name of whatever getCurrentPrefer
     * returns, so text and value always come from the same lookup.
     */
    @Override
    public String getPreferText(int orientation) {
        String primaryRoutePrefer =
                RoutePreferenceHelper.getInstance().getPreferName(getCurrentPrefer());
        return primaryRoutePrefer;
    }

    @Override
    public int getCurrentPrefer() {
        return RoutePreferenceManager.getInstance().getCurrentPrefer();
    }

    /**
     * Sorting is enabled exactly when BNSettingManager.isClickRoutePreferGuid returns true, read
     * fresh on each call.
     */
    @Override
    public boolean isSortEnabled() {
        return BNSettingManager.isClickRoutePreferGuid();
    }

    public CarRRPreferButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarRRPreferButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
