package com.baidu.navisdk.module.routeresultbase;

public class BaseRouteResultPageController<T, U, V> {
}
