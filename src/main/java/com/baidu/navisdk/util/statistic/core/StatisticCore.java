/*
 * Logs one route request on the shared ControlLogStatistics: start and end names, request id and
 * count are added as args before addLog names the entry page + "." + action, so "home" and "route"
 * give "home.route". Both nodes must be non-null, since getName is called on each.
 */
package com.baidu.navisdk.util.statistic.core;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class StatisticCore {
    private static final StatisticCore INSTANCE = new StatisticCore();

    public static StatisticCore getInstance() {
        return INSTANCE;
    }

    /** 算路接口访问量：起终点、请求号和次数，记在来源页的动作下 */
    public void addRouteKpi(RoutePlanNode start, RoutePlanNode end, String action, int requestId, String page,
                            int count) {
        ControlLogStatistics log = ControlLogStatistics.getInstance();
        log.addArg("start", start.getName());
        log.addArg("end", end.getName());
        log.addArg("request", requestId);
        log.addArg("count", count);
        log.addLog(page + "." + action);
    }
}
