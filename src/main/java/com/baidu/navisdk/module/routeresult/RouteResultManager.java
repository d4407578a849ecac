package com.baidu.navisdk.module.routeresult;

public class RouteResultManager {
}
