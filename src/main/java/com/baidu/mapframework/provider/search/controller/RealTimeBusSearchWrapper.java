/*
 * Turns station and line uids plus a city id into a RealTimeBusSearchParams request held in the
 * inherited searchParams field, optionally carrying extra parameters. One constructor path builds
 * the request from a RealTimeBusParams holder, and the other adopts a ready-made request directly.
 * executeSearch throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.routeplan.RealTimeBusSearchParams;

import java.util.List;
import java.util.Map;

/**
 * 公交实时信息
 */
@Deprecated
public class RealTimeBusSearchWrapper extends SearchWrapper {
    private RealTimeBusParams params;
    private Map<String, Object> extraParams;

    public RealTimeBusSearchWrapper(RealTimeBusParams params) {
        this(params, null);
    }

    public RealTimeBusSearchWrapper(RealTimeBusParams params, Map<String, Object> extraParams) {
        this.params = params;
        this.extraParams = extraParams;
        // createSearchParams dereferences params, so a null holder throws NullPointerException
        // here.
        createSearchParams();
    }

    /**
     * createSearchParams is not called on this path, and a null argument leaves searchParams
     * unassigned by this constructor.
     */
    public RealTimeBusSearchWrapper(RealTimeBusSearchParams searchParams) {
        if (searchParams != null) {
            this.searchParams = searchParams;
        }
    }

    @Override
    public void createSearchParams() {
        //外部携带的参数
        RealTimeBusSearchParams realTimeBusSearchParams = new RealTimeBusSearchParams(params.stationUid, params.stationUids, params.lineUids, params.cityId);
        // Null or empty extras are not attached to the request.
        if (extraParams != null && !extraParams.isEmpty()) {
            realTimeBusSearchParams.setExtParams(extraParams);
        }
        searchParams = realTimeBusSearchParams;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }


    /**
     * Plain holder of the values passed to the RealTimeBusSearchParams constructor.
     */
    public static class RealTimeBusParams {
        public String stationUid;
        public List<String> stationUids;
        public List<String> lineUids;
        public String cityId;
    }
}
