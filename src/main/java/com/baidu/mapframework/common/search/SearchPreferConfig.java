/*
 * Lists the car route preferences as option constants of the route search API, in two versions: a
 * basic list and an extended list that adds highway first and main roads first. Both lists and the
 * flag are static, so every reader in the process sees the same values.
 */
package com.baidu.mapframework.common.search;

import com.baidu.mapframework.api2.ComRouteSearchApi;

/**
 * The car route preferences the route page offers, each an option bit of the route search.
 */
public class SearchPreferConfig {

    // the extended list is offered instead of the basic one
    public static boolean useExtendedPrefers = false;

    /**
     * The extended list begins with the three basic entries in the same order, so positions 0 to 2
     * mean the same preference in either list.
     */
    public static class PreferValues {
        // avoid jams, avoid tolls, no highway
        public static final int[] basicPrefers = {
                ComRouteSearchApi.RoutePref.ROUTEPLAN_PREFER_AVOIDJAM,
                ComRouteSearchApi.RoutePref.ROUTEPLAN_PREFER_NOTOLL,
                ComRouteSearchApi.RoutePref.ROUTEPLAN_PREFER_NOHIGHWAY};
        // the basic ones, then highway first and main roads first
        public static final int[] extendedPrefers = {
                ComRouteSearchApi.RoutePref.ROUTEPLAN_PREFER_AVOIDJAM,
                ComRouteSearchApi.RoutePref.ROUTEPLAN_PREFER_NOTOLL,
                ComRouteSearchApi.RoutePref.ROUTEPLAN_PREFER_NOHIGHWAY,
                ComRouteSearchApi.RoutePref.ROUTEPLAN_PREFER_HIGHWAY,
                ComRouteSearchApi.RoutePref.ROUTEPLAN_PREFER_ROAD_FIRST};
    }
}
