/*
 * Builds the parameters for a set search from a keyword, city id, paging, search type, an optional
 * tag and floor, and extra parameters. Each constructor stores its values and then calls
 * createSearchParams, which also takes the map bound from the current map state and turns the
 * extra values into strings.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.poi.SetSearchParams;

import java.util.HashMap;
import java.util.Map;

public class SetSearchWrapper extends SearchWrapper {
    private String keyword;
    private String cityId;
    private MapBound mapBound;
    private int searchType;
    private int radius = -1;
    private int pageNum;
    private int pageSize;
    private String tag;
    private String floorId;
    private Map<String, Object> extraParams;

    /**
     * @param cityId     搜索的city
     * @param pageNum    第几页
     * @param pageSize   每页容量
     */
    public SetSearchWrapper(String keyword, String cityId, int pageNum,
                            int searchType, int pageSize,
                            Map<String, Object> extraParams) {
        this.keyword = keyword;
        this.cityId = cityId;
        this.searchType = searchType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.extraParams = extraParams;
        createSearchParams();
    }

    /**
     * @param cityId     搜索的city
     * @param pageNum    第几页
     * @param pageSize   每页容量
     */
    public SetSearchWrapper(String keyword, String cityId, int pageNum,
                            int searchType, int pageSize, String tag,
                            Map<String, Object> extraParams) {
        // Same as the first constructor, plus a tag passed on to the request.
        this.keyword = keyword;
        this.cityId = cityId;
        this.searchType = searchType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.extraParams = extraParams;
        this.tag = tag;
        createSearchParams();
    }

    /**
     * @param cityId     搜索的city
     * @param pageNum    第几页
     * @param pageSize   每页容量
     */
    public SetSearchWrapper(String keyword, String cityId, int pageNum,
                            int searchType, int pageSize, String tag,
                            String floorID,Map<String, Object> extraParams) {
        // Same as the tag constructor, plus a floor id set on the request.
        this.keyword = keyword;
        this.cityId = cityId;
        this.searchType = searchType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.extraParams = extraParams;
        this.tag = tag;
        this.floorId = floorID;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        // The SetSearchParams constructor takes pageSize before tag and pageNum, in a different
        // order from these constructors. The bound always comes from the live map rather than from
        // an argument.
        SetSearchParams setSearchParams = new SetSearchParams(keyword, cityId, pageSize, tag, pageNum, searchType);
        setSearchParams.setFloorId(floorId);
        setSearchParams.setMapBound(MapInfoProvider.getMapInfo().getMapBound());
        // Every value must be non-null, because toString is called on it; for example, an Integer
        // 3 is sent as "3".
        if (extraParams != null && !extraParams.isEmpty()) {
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue().toString());
            }
            setSearchParams.setExtraParams(params);
        }
        searchParams = setSearchParams;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    /**
     * Returns the stored floor id.
     */
    public String getFloorId() {
        return floorId;
    }

    /**
     * Changes only the field; the request already built keeps the old floor until
     * createSearchParams is called again.
     */
    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }
}
