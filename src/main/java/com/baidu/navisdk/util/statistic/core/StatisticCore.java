package com.baidu.navisdk.util.statistic.core;

public class StatisticCore {
    private static final StatisticCore INSTANCE = new StatisticCore();

    public static StatisticCore getInstance() {
        return INSTANCE;
    }
}
