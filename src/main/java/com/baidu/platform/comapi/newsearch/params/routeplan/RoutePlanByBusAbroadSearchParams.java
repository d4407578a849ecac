/*
 * Builds the query string for a cross-border rail ticket-list search. Callers construct it with
 * the start and end nodes, fill the date, time, page and city-source fields through the setters,
 * and then call formJsonData. That method adds fixed keys first (qt globaltrain, utf-8, pb format,
 * method ticketList), then the nodes that are non-null, then the remaining fields. It reads the
 * fields without changing them, logs the URL and returns it, so repeated calls give the same
 * query.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 境外公交搜索参数
 */

public class RoutePlanByBusAbroadSearchParams extends AbstractRoutePlanSearchParams {

    /**
     * Tag passed to SwitchableLog for the URL debug line in formJsonData.
     */
    private static final String logTag = "RoutePlanByBusAbroadSearchParams";

    /**
     * 起点
     */
    private RouteNodeInfo beginNode;

    /**
     * 终点
     */
    private RouteNodeInfo endNode;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 用户选择的日期
     */
    private String selectDate;

    /**
     * 页码
     */
    private int pageIndex;

    /**
     * 出发的城市ID
     */
    private String startCitySource;

    /**
     * 终点的城市ID
     */
    private String endCitySource;

    public void setStartCitySource(String startCitySource) {
        this.startCitySource = startCitySource;
    }

    public void setEndCitySource(String endCitySource) {
        this.endCitySource = endCitySource;
    }

    /**
     * Either node may be null: formJsonData then leaves out its begin_node or end_node key instead
     * of failing.
     */
    public RoutePlanByBusAbroadSearchParams(RouteNodeInfo beginNode, RouteNodeInfo endNode) {
        this.beginNode = beginNode;
        this.endNode = endNode;
    }

    @Override
    public String formJsonData(UrlProvider up) {
        EngineParams params = new EngineParams(up.getRoutePlanByBusUrl());
        params.addQueryParam("qt", "globaltrain");
        params.addQueryParam("ie", "utf-8");
        params.addQueryParam("rp_format", "pb");
        params.addQueryParam("method", "ticketList");

        if (beginNode != null) {
            params.addQueryParam("begin_node", beginNode.toQuery());
        }
        if (endNode != null) {
            params.addQueryParam("end_node", endNode.toQuery());
        }
        // These five keys are passed to addQueryParam on every call, including fields never set:
        // null for the strings and 0 for page_index.
        params.addQueryParam("selected_date", selectDate);
        params.addQueryParam("begin_time", startTime);
        params.addQueryParam("page_index", pageIndex);
        params.addQueryParam("start_city_source", startCitySource);
        params.addQueryParam("end_city_source", endCitySource);

        SwitchableLog.debug(logTag, "url = " + params.toString());
        return params.toString();
    }

    @Override
    public SearchType getSearchType() {
        // Reuses the cross-city bus search type instead of a type of its own.
        return SearchType.ROUTE_PLAN_BY_CITY_CROSS_BUS;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

}
