/*
 * Two-level list of route items, grouped into RouteItemGroup lists of RouteItem.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import app.routeitem.RouteItem;

public class RouteItemList extends TypedList<RouteItemList.RouteItemGroup> {

    public static class RouteItemGroup extends TypedList<RouteItem> {
    }

}
