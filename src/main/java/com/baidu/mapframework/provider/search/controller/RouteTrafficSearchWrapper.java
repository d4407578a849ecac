/*
 * Holds a list of parameter maps and optional extra parameters for a route traffic request.
 * Neither constructor calls createSearchParams, and executeSearch always throws.
 */
package com.baidu.mapframework.provider.search.controller;

import java.util.List;
import java.util.Map;

/**
 * 路线路况请求
 */
public class RouteTrafficSearchWrapper extends SearchWrapper {

    private List<Map<String, Object>> paramList;

    private Map<String, Object> extParams;

    /**
     * Delegates with null extra parameters.
     */
    public RouteTrafficSearchWrapper(List<Map<String, Object>> paramList) {
        this(paramList, null);
    }

    public RouteTrafficSearchWrapper(List<Map<String, Object>> paramList, Map<String, Object> extParams) {
        this.paramList = paramList;
        this.extParams = extParams;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
