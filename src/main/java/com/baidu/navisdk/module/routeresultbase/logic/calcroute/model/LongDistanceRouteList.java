/*
 * Two-level list of long-distance routes: each outer item is itself a TypedList of
 * LongDistanceRoute with a bounds-checked get().
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import com.baidu.navisdk.module.routeresultbase.logic.longdistance.route.LongDistanceRoute;

/**
 * 长途路线数据列表
 */
public class LongDistanceRouteList extends TypedList<LongDistanceRouteList.LongDistanceRouteItem> {

    public static class LongDistanceRouteItem extends TypedList<LongDistanceRoute> {

    }

}
