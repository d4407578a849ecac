/*
 * Two-level list of cities: the outer list holds groups, and each group is a TypedList of
 * CityItem.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import com.baidu.navisdk.module.routeresultbase.logic.longdistance.city.CityItem;

/**
 * 列表城市数据列表
 */
public class CityItemList extends TypedList<CityItemList.CityItemGroup> {

    public static class CityItemGroup extends TypedList<CityItem> {

    }
}
