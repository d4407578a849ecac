package com.baidu.navisdk.module.routeresultbase.logic;

public class RouteResultInfo {
}
