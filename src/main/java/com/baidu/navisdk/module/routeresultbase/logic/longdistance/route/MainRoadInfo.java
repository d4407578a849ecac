package com.baidu.navisdk.module.routeresultbase.logic.longdistance.route;

public class MainRoadInfo {
}
