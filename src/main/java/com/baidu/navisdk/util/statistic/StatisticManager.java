package com.baidu.navisdk.util.statistic;

public class StatisticManager {
    private static final StatisticManager INSTANCE = new StatisticManager();

    /**
     * 本次会话是否发起过算路
     */
    public boolean routePlanned;
    private long lastSearchTime;

    public static StatisticManager getInstance() {
        return INSTANCE;
    }

    public void setLastSearchTime(long lastSearchTime) {
        this.lastSearchTime = lastSearchTime;
    }
}
