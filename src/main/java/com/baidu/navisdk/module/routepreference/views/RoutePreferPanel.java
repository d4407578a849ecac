package com.baidu.navisdk.module.routepreference.views;

public class RoutePreferPanel {
}
