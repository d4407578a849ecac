package com.baidu.navisdk.module.routeresultbase.framework.behavior;

public class OperationBehaviorStatistics {
    private static final OperationBehaviorStatistics INSTANCE = new OperationBehaviorStatistics();

    public static OperationBehaviorStatistics getInstance() {
        return INSTANCE;
    }
}
