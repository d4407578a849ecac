/*
 * Plain mutable holder for one POI list search: keyword, page, city, map view and mode flags.
 * Callers fill the fields one by one, and nothing here checks them.
 */
package com.baidu.baidumaps.poi.model;

import com.baidu.platform.comapi.basestruct.MapBound;

import java.util.HashMap;

/**
 * One paged POI list request. A cityCode of -1 means the city of the current result.
 */
public class PoiListSearchParams {
    public String keyword;
    public HashMap<String, Object> extParams;
    public int pageIndex;
    public int cityCode = -1;
    public int mapLevel;
    public MapBound mapBound;
    public boolean forceSearch;
    public boolean areaSearch;
    public boolean bdSearch;
    public int bdSearchOption;
    public boolean autoSearch;
    public boolean isNearby;
    public boolean isDetail;
}
