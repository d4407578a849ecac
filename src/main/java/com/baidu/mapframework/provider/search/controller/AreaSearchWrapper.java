/*
 * Builds area search parameters for a keyword within a search bound. Each shorter constructor
 * forwards to the eight-argument one and fills missing values from the current map state: centre
 * city, map level and map bound, with page 0 and, where absent, no centre point. The full
 * constructor stores the fields, adds indoor parameters when needed, then calls
 * createSearchParams, which leaves the result in the inherited searchParams. executeSearch always
 * throws.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.provider.search.util.SearchWrapperUtil;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.poi.AreaSearchParams;

import java.util.HashMap;
import java.util.Map;

public class AreaSearchWrapper extends SearchWrapper {

    private String keyword;
    private Map<String, Object> extraParams;

    private MapBound searchBound;
    private MapBound mapBound;
    private int cityId;
    private int zoomLevel;
    private Point center;
    private int pageNum;

    public AreaSearchWrapper(String keyword, MapBound searchBound, Map<String, Object> params) {
        // The map level is truncated by the int cast, so a level of 15.7 becomes zoom level 15.
        this(keyword, MapInfoProvider.getMapInfo().getMapCenterCity(), 0, (int)MapInfoProvider.getMapInfo().getMapLevel(), searchBound, MapInfoProvider.getMapInfo().getMapBound(), null, params);
    }

    public AreaSearchWrapper(String keyword, MapBound searchBound, Point center, Map<String, Object> params) {
        this(keyword, MapInfoProvider.getMapInfo().getMapCenterCity(), 0, (int)MapInfoProvider.getMapInfo().getMapLevel(), searchBound, MapInfoProvider.getMapInfo().getMapBound(), center, params);
    }

    public AreaSearchWrapper(String keyword, int cityId, MapBound searchBound, Point center, Map<String, Object> params) {
        this(keyword, cityId, 0, (int)MapInfoProvider.getMapInfo().getMapLevel(), searchBound, MapInfoProvider.getMapInfo().getMapBound(), center, params);
    }

    /**
     * This form keeps the caller's map bound and takes only the zoom level from the current map.
     */
    public AreaSearchWrapper(String keyword, int cityId, MapBound searchBound, MapBound mapBound, Map<String, Object> params) {
        this(keyword, cityId, 0, (int)MapInfoProvider.getMapInfo().getMapLevel(), searchBound, mapBound, null, params);
    }

    public AreaSearchWrapper(String keyword, int cityId, int pageNum, int zoomLevel, MapBound searchBound, MapBound mapBound, Map<String, Object> params) {
        this(keyword, cityId, pageNum, zoomLevel, searchBound, mapBound, null, params);
    }

    public AreaSearchWrapper(String keyword, int cityId, int pageNum, int zoomLevel, MapBound searchBound, MapBound mapBound, Point
            center, Map<String, Object> params) {
        this.keyword = keyword;
        this.cityId = cityId;
        this.pageNum = pageNum;
        this.searchBound = searchBound;
        this.mapBound = mapBound;
        this.zoomLevel = zoomLevel;
        this.center = center;
        this.extraParams = params;
        // A null map skips this step. A map that already holds indoor_para is kept unchanged; any
        // other map is replaced by the map that addIndoorParams returns.
        if (this.extraParams != null && !extraParams.containsKey("indoor_para")) {
            this.extraParams = IndoorFloorUitls.addIndoorParams(this.extraParams, true);
        }
        createSearchParams();
    }

    /**
     * 区域检索
     */
    @Override
    public void createSearchParams() {
        // The map returned by addSeId replaces the field, so putSearchData and the string copy
        // below both see its changes.
        extraParams = addSeId(extraParams);
        AreaSearchParams params = new AreaSearchParams(keyword, searchBound, mapBound, zoomLevel, center, pageNum);
        // The numeric city id is sent as its decimal string, so 42 becomes "42".
        params.setCity(String.valueOf(cityId));
        params.setTheme(SearchWrapperUtil.getMapTheme());
        SearchWrapperUtil.putSearchData(extraParams);

        // 添加扩展参数
        if (extraParams != null && !extraParams.isEmpty()) {
            // Extras are turned into strings with toString. Entries with a null key or null value
            // are skipped, so {a=3, b=null} becomes {a="3"}. A null or empty map sets no extras at
            // all.
            Map<String, String> temp = new HashMap<>();
            String key = null;
            if (extraParams.entrySet() != null) {
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    if (entry != null) {
                        key = entry.getKey();
                    }

                    if (key != null && entry != null && entry.getValue() != null) {
                        temp.put(key, entry.getValue().toString());
                    }
                }
            }

            params.setExtraParams(temp);
        }

        searchParams = params;
    }

    @Override
    int executeSearch() {
        // Always throws, so this wrapper's only result is the searchParams built above.
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
