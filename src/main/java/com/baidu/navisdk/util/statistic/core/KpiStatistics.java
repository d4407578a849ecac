package com.baidu.navisdk.util.statistic.core;

public class KpiStatistics {
    private static final KpiStatistics INSTANCE = new KpiStatistics();

    public static KpiStatistics getInstance() {
        return INSTANCE;
    }
}
