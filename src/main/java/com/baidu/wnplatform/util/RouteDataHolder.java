/*
 * Extends NavTextFormatter so its static text helpers are reachable through this class. It adds
 * static reads of the running navigation: mode, route type, indoor state and plan flags. Each call
 * reads live from WNavConfig, NaviSettings, WalkPlanHelper or the navigator's guidance; nothing is
 * cached here.
 */
package com.baidu.wnplatform.util;

import android.text.TextUtils;

import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.ui.model.WNavConfig;
import com.baidu.wnplatform.routereport.RouteReportManager;
import com.baidu.wnplatform.settting.NaviSettings;

/**
 * Facts of the running walk/bike navigation and its texts.
 */
public class RouteDataHolder extends NavTextFormatter {
    /**
     * Holds only a ZH constant equal to Language.ZH.
     */
    public interface ImageTextBubbleView {
        Language ZH = Language.ZH;
    }

    /** Distance in words; the precision isn't used: kilometers keep one decimal. */
    public static String formatDistance(int meters, int precision) {
        StringBuffer out = new StringBuffer();
        // Always uses Chinese units; for example, 1500 gives "1.5公里".
        formatDistance(meters, Language.ZH, out);
        return out.toString();
    }

    public static int getNaviType() {
        return WNavConfig.pNaviMode;
    }

    public static boolean isIndoorEnabled() {
        return WalkPlanHelper.hasIndoorRoute();
    }

    /** ROUTE_TYPE_FOOT in walk navigation, ROUTE_TYPE_BIKE in bike navigation. */
    public static int getRouteType() {
        return NaviSettings.getInstance().isDefaultMode() ? RouteReportManager.ROUTE_TYPE_FOOT
                : RouteReportManager.ROUTE_TYPE_BIKE;
    }

    /** Inside a building: the last position came with a building id. */
    public static boolean isIndoor() {
        return !TextUtils.isEmpty(WNavigator.getInstance().getNaviGuidance().getCurrentBuildingId());
    }

    /** 1 when the plan has indoor routes, whose location data is kept offline. */
    public static int isOffLineSDMode(WalkPlan plan) {
        // A null plan gives 0 without calling WalkPlanHelper. Otherwise the plan itself isn't
        // read, only the helper's indoor flag.
        return plan != null && WalkPlanHelper.hasIndoorRoute() ? 1 : 0;
    }

    /** 1 when indoor location is supported at the end, else 0. */
    public static int getIndoorLocLevel() {
        return WalkPlanHelper.supportsEndIndoorLoc() ? 1 : 0;
    }
}
