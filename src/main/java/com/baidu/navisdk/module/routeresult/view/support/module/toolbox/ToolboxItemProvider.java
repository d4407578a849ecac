/*
 * Builds the toolbox item map from a fixed list of 16 string keys. Each key is stored with
 * whatever the factory returns for that same key.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox;

import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ToolboxItemFactory;

import java.util.HashMap;

/**
 * Supplies the fixed set of toolbox items this page offers, each looked up by its key from the
 * ToolboxItemFactory instance.
 */
public class ToolboxItemProvider
        extends com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ToolboxItemProvider {

    /**
     * 创建 ToolboxItemFactory 实例
     */
    @Override
    protected ToolboxItemFactory createProvider() {
        // Returns a new factory on each call; which instance getProvider hands back to getItemMap
        // is up to the base class.
        return new ToolboxItemFactory();
    }

    @Override
    public HashMap<String, ItemInfo> getItemMap() {
        // A new map is built on every call. If the factory returns null for a key, that key is
        // still present with a null value, and HashMap keeps no insertion order.
        HashMap<String, ItemInfo> itemMap = new HashMap<>(16);
        itemMap.put("vehicle_limit", getProvider().getItemInfo("vehicle_limit"));
        itemMap.put("passport_limit", getProvider().getItemInfo("passport_limit"));
        itemMap.put("road_condition", getProvider().getItemInfo("road_condition"));
        itemMap.put("report_error", getProvider().getItemInfo("report_error"));
        itemMap.put("setting", getProvider().getItemInfo("setting"));
        itemMap.put("smart_self_driver", getProvider().getItemInfo("smart_self_driver"));
        itemMap.put("nearby_search", getProvider().getItemInfo("nearby_search"));
        itemMap.put("charging_station", getProvider().getItemInfo("charging_station"));
        itemMap.put("location_share", getProvider().getItemInfo("location_share"));
        itemMap.put("favorite_route", getProvider().getItemInfo("favorite_route"));
        itemMap.put("future_trip", getProvider().getItemInfo("future_trip"));
        itemMap.put("rc_prediction", getProvider().getItemInfo("rc_prediction"));
        itemMap.put("return_route", getProvider().getItemInfo("return_route"));
        itemMap.put("simulation_nav", getProvider().getItemInfo("simulation_nav"));
        itemMap.put("route_share", getProvider().getItemInfo("route_share"));
        itemMap.put("history_eta", getProvider().getItemInfo("history_eta"));
        return itemMap;
    }
}
