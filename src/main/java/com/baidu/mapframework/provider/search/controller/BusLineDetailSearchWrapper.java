package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.newsearch.params.detail.BusLineDetailSearchParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds bus line detail search parameters for a line uid within a city. The two-argument
 * constructor uses the current map centre city, converted to a string. createSearchParams, called
 * by the constructor, turns the Bundle extras into strings and stores the result in searchParams.
 * executeSearch always throws.
 */
public class BusLineDetailSearchWrapper extends SearchWrapper {
    private String cityId;
    private String lineUid;
    private Bundle extraParams;

    public BusLineDetailSearchWrapper(String lineUid, Bundle params) {
        this(String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()), lineUid, params);
    }

    public BusLineDetailSearchWrapper(String cityId, String lineUid, Bundle params) {
        this.cityId = cityId;
        this.lineUid = lineUid;
        this.extraParams = params;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        Map<String, String> ext = null;
        // A null or empty Bundle yields null extras. Otherwise each value is converted with
        // toString, so no value may be null.
        if (extraParams != null && !extraParams.isEmpty()) {
            ext = new HashMap<>();
            for (String key : extraParams.keySet()) {
                ext.put(key, extraParams.get(key).toString());
            }
        }
        this.searchParams = new BusLineDetailSearchParams(lineUid, cityId, ext);
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
