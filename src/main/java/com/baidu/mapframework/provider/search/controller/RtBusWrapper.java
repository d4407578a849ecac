/*
 * Builds real-time bus request parameters from a bus name, line and station name lists, a city
 * name, a scene code, a geo flag and extra parameters. The constructor stores these, copies the
 * extra map, and then calls createSearchParams, which sets searchParams.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.routeplan.RealTimeBusSearchParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 构建实时公交的检索参数
 */
public class RtBusWrapper extends SearchWrapper {

    private String busName;
    private List<String> lineNames;
    private List<String> stationNames;
    private String cityName;
    private int scene;
    private boolean needGeo;
    private Map<String, Object> extParams;

    public RtBusWrapper(String busName, List<String> lineNames, List<String> stationNames, String cityName, int scene, boolean needGeo, Map<String, Object> extParams) {
        this.busName = busName;
        this.lineNames = lineNames;
        this.stationNames = stationNames;
        this.cityName = cityName;
        this.scene = scene;
        this.needGeo = needGeo;
        // A null or empty map leaves extParams null; otherwise its entries are copied into a new
        // HashMap, so later changes to the caller's map do not reach the request.
        if (extParams != null && !extParams.isEmpty()) {
            this.extParams = new HashMap<>();
            this.extParams.putAll(extParams);
        }
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        RealTimeBusSearchParams params = new RealTimeBusSearchParams(busName, lineNames, stationNames, cityName);
        params.setScene(scene);
        // When needGeo is true, both the needgeo and geotype flags are set to 1; when it is false,
        // they keep the request's defaults.
        if (needGeo) {
            params.setNeedgeo(1);
            params.setGeotype(1);
        }
        if (extParams != null && !extParams.isEmpty()) {
            params.setExtParams(extParams);
        }
        this.searchParams = params;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
