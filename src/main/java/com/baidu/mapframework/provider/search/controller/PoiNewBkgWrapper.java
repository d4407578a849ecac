/*
 * Builds a PoiNewBkgSearchParams request from keyword, city, page, bound and category. The
 * constructor calls createSearchParams and the result is stored in the inherited searchParams
 * field, while executeSearch throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.poi.PoiNewBkgSearchParams;

import java.util.HashMap;
import java.util.Map;

public class PoiNewBkgWrapper extends SearchWrapper {

    private String keyword;
    private MapBound bound;
    private int pageNum;
    private String category;
    private int cityId;
    /**
     * No constructor assigns this field, so createSearchParams starts from null and the extras
     * hold only what addSeId returns for it.
     */
    private Map<String, Object> extraParams;

    public PoiNewBkgWrapper(String keyword, int cityId, int pageNum, MapBound bound, String category ){
        this.keyword = keyword;
        this.bound = bound;
        this.pageNum = pageNum;
        this.cityId = cityId;
        this.category = category;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        this.extraParams = addSeId(extraParams);
        PoiNewBkgSearchParams params = new PoiNewBkgSearchParams(keyword, cityId, pageNum, bound, category);

        if(extraParams != null && !this.extraParams.isEmpty()){
            Map<String, String> map = new HashMap<String, String>();
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                // Each value must be non-null because toString is called on it.
                map.put(entry.getKey(), entry.getValue().toString());
            }
            params.setExtraParams(map);
        }
        searchParams = params;
    }
}
