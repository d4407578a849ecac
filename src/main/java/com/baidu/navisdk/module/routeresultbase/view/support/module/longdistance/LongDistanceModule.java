package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

public class LongDistanceModule {
}
