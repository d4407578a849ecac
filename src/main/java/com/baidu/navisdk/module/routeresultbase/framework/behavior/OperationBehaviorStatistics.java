package com.baidu.navisdk.module.routeresultbase.framework.behavior;

public class OperationBehaviorStatistics {
}
