/*
 * Turns a keyword query into a ForceSearchParams request held in the inherited searchParams field.
 * Every shorter constructor delegates to the seven-argument one. Where the caller gives no value,
 * city, bound and level come from MapInfoProvider's current map state, the page is 0 and the point
 * is null. That constructor stores the fields and then calls createSearchParams. The extra
 * parameters pass through addSeId and SearchWrapperUtil.putSearchData and are then copied into the
 * request as strings, while executeSearch throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.provider.search.util.SearchWrapperUtil;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.poi.ForceSearchParams;

import java.util.HashMap;
import java.util.Map;

public class ForceSearchWrapper extends SearchWrapper {
    private String keyword;
    private int cityId;
    private int pageNum;
    private MapBound bound;
    private int level;
    private Point point;
    private Map<String, Object> extraParams;

    public ForceSearchWrapper(String keyword, Map<String, Object> extraParams) {
        // The map level is truncated to int by the cast, so a level of 15.7 becomes 15.
        this(keyword, MapInfoProvider.getMapInfo().getMapCenterCity(), 0, MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), null, extraParams);
    }

    public ForceSearchWrapper(String keyword, int cityId, Point point, Map<String, Object> extraParams) {
        this(keyword, cityId, 0, MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), point, extraParams);
    }

    public ForceSearchWrapper(String keyword, int cityId, MapBound bounds, Map<String, Object> extraParams) {
        this(keyword, cityId, 0, bounds, (int) MapInfoProvider.getMapInfo().getMapLevel(), null, extraParams);
    }

    public ForceSearchWrapper(String keyword, int cityId, int pageNum, MapBound bound, int level, Map<String, Object> extraParams) {
        this(keyword, cityId, pageNum, bound, level, null, extraParams);
    }

    public ForceSearchWrapper(String keyword, int cityId, int pageNum, MapBound bound, int level, Point point, Map<String, Object> extraParams) {
        this.keyword = keyword;
        this.cityId = cityId;
        this.pageNum = pageNum;
        this.bound = bound;
        this.level = level;
        this.point = point;
        this.extraParams = extraParams;
        // Must stay last, because createSearchParams reads every field assigned above.
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        // The map returned by addSeId replaces the stored one before it is handed to putSearchData
        // and copied below.
        SearchWrapperUtil.putSearchData(this.extraParams = addSeId(this.extraParams));
        ForceSearchParams params = new ForceSearchParams(keyword, bound, level, point, pageNum);
        // The request takes the city as text, so a city id of 131 becomes "131".
        params.setCityId("" + cityId);
        if (this.extraParams != null && !this.extraParams.isEmpty()) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : this.extraParams.entrySet()) {
                // Each value is converted with toString, so every value in the extras map must be
                // non-null.
                map.put(entry.getKey(), entry.getValue().toString());
            }
            params.setExtraParams(map);
        }
        searchParams = params;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
