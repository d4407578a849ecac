package com.baidu.navisdk.util.statistic;

public class StatisticManager {
    private static final StatisticManager INSTANCE = new StatisticManager();

    /**
     * 本次会话是否发起过算路
     */
    public boolean routePlanned;
    /**
     * 算路页打开的时刻（elapsedRealtime）
     */
    public long startTime;
    public int clickCount;
    public int routeTabClickCount;
    private long lastSearchTime;
    private long lastUpdateTime;
    private long calcRouteStartTime;
    private int pageCacheFromType;

    public static StatisticManager getInstance() {
        return INSTANCE;
    }

    public void setLastSearchTime(long lastSearchTime) {
        this.lastSearchTime = lastSearchTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setCalcRouteStartTime(long calcRouteStartTime) {
        this.calcRouteStartTime = calcRouteStartTime;
    }

    public void setPageCacheFromType(int pageCacheFromType) {
        this.pageCacheFromType = pageCacheFromType;
    }
}
