package com.baidu.navisdk.module.routeresult.logic;

public class RouteResultLogicController {
}
