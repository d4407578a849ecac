package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.provider.search.util.SearchWrapperUtil;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.poi.BDSearchParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds BDSearchParams from a keyword, search bound, zoom level and page. It handles indoor
 * parameters and extras the same way the area search wrapper does. The constructor stores its
 * inputs and calls createSearchParams, which leaves the result in searchParams. executeSearch
 * always throws.
 */
public class BDSearchWrapper extends SearchWrapper {

    private String keyword;
    private Map<String, Object> extraParams;

    private MapBound searchBound;
    private int pageNum;
    private int zoomLevel;
    /**
     * No constructor sets this field, so the city sent is always the string "-1".
     */
    private int cityId = -1;

    public BDSearchWrapper(String keyword, MapBound searchBound, int page,  int zoomLevel, Map<String, Object> params) {
        this.keyword = keyword;
        this.pageNum = page;
        this.searchBound = searchBound;
        this.zoomLevel = zoomLevel;
        this.extraParams = params;
        // Indoor parameters are added only to a non-null map that lacks indoor_para.
        if (this.extraParams != null
                && !extraParams.containsKey("indoor_para")) {
            this.extraParams = IndoorFloorUitls.addIndoorParams(this.extraParams, true);
        }
        createSearchParams();
    }

    /**
     * 区域检索
     */
    @Override
    public void createSearchParams() {
		extraParams = addSeId(extraParams);
        BDSearchParams params = new BDSearchParams(keyword, searchBound, zoomLevel, pageNum);
        params.setCity(String.valueOf(cityId));
        params.setTheme(SearchWrapperUtil.getMapTheme());
        SearchWrapperUtil.putSearchData(extraParams);

        // 添加扩展参数
        if (extraParams != null && !extraParams.isEmpty()) {
            Map<String, String> temp = new HashMap<>();
            // Every entry is copied through toString, so each value in the map must be non-null
            // here.
            for (Map.Entry<String, Object> entry:extraParams.entrySet()){
                temp.put(entry.getKey(), entry.getValue().toString());
            }

            params.setExtraParams(temp);
        }
        searchParams = params;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
