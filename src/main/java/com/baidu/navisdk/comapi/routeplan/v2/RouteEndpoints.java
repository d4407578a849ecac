package com.baidu.navisdk.comapi.routeplan.v2;

public class RouteEndpoints {
}
