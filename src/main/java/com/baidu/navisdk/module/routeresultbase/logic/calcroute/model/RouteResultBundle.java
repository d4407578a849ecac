/*
 * Bundles four list models: route item groups, city groups, long-distance route groups and service
 * area groups. Every field starts null, and each getter returns null until its setter has been
 * called, so readers null-check each list.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

/**
 * 列表数据
 */
public class RouteResultBundle {

    private RouteItemList itemList;
    private CityItemList cityList;
    private LongDistanceRouteList routeList;
    private ServiceList serviceList;

    public RouteItemList getItemList() {
        return itemList;
    }

    public CityItemList getCityList() {
        return cityList;
    }

    public LongDistanceRouteList getRouteList() {
        return routeList;
    }

    public ServiceList getServiceList() {
        return serviceList;
    }

    public void setItemList(RouteItemList itemList) {
        this.itemList = itemList;
    }

    public void setCityList(CityItemList cityList) {
        this.cityList = cityList;
    }

    public void setRouteList(LongDistanceRouteList routeList) {
        this.routeList = routeList;
    }

    public void setServiceList(ServiceList serviceList) {
        this.serviceList = serviceList;
    }
}
