package com.baidu.navisdk.util.statistic.core;

public class StatisticsCore {
    private static final StatisticsCore INSTANCE = new StatisticsCore();

    public static StatisticsCore getInstance() {
        return INSTANCE;
    }
}
