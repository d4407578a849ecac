package com.baidu.navisdk.module.routeresult.ui;

public class BaseRouteResultView<T> {
}
