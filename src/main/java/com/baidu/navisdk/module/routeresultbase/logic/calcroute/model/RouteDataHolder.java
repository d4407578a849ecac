package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

public class RouteDataHolder {

    public static class RouteTabInfo {
    }
}
