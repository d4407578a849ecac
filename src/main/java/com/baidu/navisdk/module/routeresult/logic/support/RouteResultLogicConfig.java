package com.baidu.navisdk.module.routeresult.logic.support;

public class RouteResultLogicConfig {
}
