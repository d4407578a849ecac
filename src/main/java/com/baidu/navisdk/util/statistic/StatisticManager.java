package com.baidu.navisdk.util.statistic;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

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
    /**
     * Public counters that callers change directly; nothing shown here resets them.
     */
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

    /** 发起导航的统计：起终点、城市、来源页、导航模式和是否分屏进入 */
    public void logRouteNavi(RoutePlanNode dest, RoutePlanNode origin, String action, int cityId, String page,
                             int mode, int splitScreen) {
        ControlLogStatistics log = ControlLogStatistics.getInstance();
        // A null node logs an empty name rather than failing.
        log.addArg("start", origin == null ? "" : origin.getName());
        log.addArg("end", dest == null ? "" : dest.getName());
        log.addArg("city", cityId);
        log.addArg("mode", mode);
        log.addArg("split", splitScreen);
        // The event name joins page and action with a dot: page "RoutePG" and action "navi" give
        // "RoutePG.navi".
        log.addLog(page + "." + action);
    }
}
