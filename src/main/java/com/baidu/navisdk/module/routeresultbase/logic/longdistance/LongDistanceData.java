package com.baidu.navisdk.module.routeresultbase.logic.longdistance;

public interface LongDistanceData {

    public interface LongDistanceCallback {
    }
}
