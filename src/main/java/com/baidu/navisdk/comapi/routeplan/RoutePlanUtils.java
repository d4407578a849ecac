package com.baidu.navisdk.comapi.routeplan;

public class RoutePlanUtils {
}
