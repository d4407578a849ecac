package com.baidu.navisdk.module.routepreference;

public class RoutePreferenceUtils {
}
