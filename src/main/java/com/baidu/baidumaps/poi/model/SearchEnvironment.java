/*
 * Mutable state of one POI list search, adding to SearchArgs the bundles, keys, types, paging,
 * centre point and flags read from the launch arguments. No logic runs here; callers set and read
 * every field.
 */
package com.baidu.baidumaps.poi.model;

import android.os.Bundle;

import com.baidu.entity.pb.PoiResult;

import search.SearchArgs;

/**
 * Where the POI list search came from: the launch arguments (params), the values read from them
 * and the page of results currently shown.
 */
public class SearchEnvironment extends SearchArgs {
    /** Copy of arguments made for the last request sent. */
    public Bundle searchArguments;
    public Bundle extBundle;
    public String searchKey;
    public String originKey;
    public String searchFrom;
    public String placeType;
    public String dataType;
    public String businessType;
    public int searchType;
    public int pageIndex;
    public int centerX;
    public int centerY;
    public boolean fromPb;
    public boolean isSdk;
    public boolean nearbyBlocked;
    public boolean hasMultiAcc;
    public boolean hasMultiAccAddr;
    public PoiResult currentResult;
}
