package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.newsearch.params.detail.BusLineListSearchParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds bus line list search parameters for a keyword around a location, limited by radius and
 * paged by number and size. The six-argument constructor passes null extras. createSearchParams,
 * called by the constructor, converts Bundle extras to strings and stores the params in
 * searchParams. executeSearch always throws.
 */
public class BusLineListSearchWrapper extends SearchWrapper {
    private String keyword;
    private String city;

    private Bundle extraParams;

    /**
     * search location (lat&lng)
     */
    private GeoPoint location;
    /**
     * search radius
     */
    private int radius;
    private int pageNum;
    private int pageSize;

    public BusLineListSearchWrapper(GeoPoint location, String keyword, String cityCode, int radius, int pageNum, int pageSize) {
        this(location, keyword, cityCode, radius, pageNum, pageSize, null);
    }

    public BusLineListSearchWrapper(GeoPoint location, String keyword, String cityCode, int radius, int pageNum, int pageSize, Bundle params) {
        this.location = location;
        this.keyword = keyword;
        this.city = cityCode;
        this.radius = radius;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.extraParams = params;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        Map<String, String> ext = null;
        // Each Bundle value is converted with toString, so no value may be null; a null or empty
        // Bundle leaves ext null.
        if (extraParams != null && !extraParams.isEmpty()) {
            ext = new HashMap<>();
            for (String key : extraParams.keySet()) {
                ext.put(key, extraParams.get(key).toString());
            }
        }

        BusLineListSearchParams busLineListSearchParams = new BusLineListSearchParams(location, keyword, city, radius, pageNum, pageSize);
        // setExtParams is called only when at least one extra was converted; otherwise it is never
        // called.
        if (ext != null && !ext.isEmpty()) {
            busLineListSearchParams.setExtParams(ext);
        }

        this.searchParams = busLineListSearchParams;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
