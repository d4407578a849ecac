/*
 * Either onResult gets the POI list, or onError gets an error code and result type.
 */
package com.baidu.navisdk.ui.search;

import java.util.List;

import app.poi.PoiResultItem;

/**
 * Receives the POI results of a navigation search, or its error.
 */
public interface SearchCallback {

    /** A null list means the search gave nothing. */
    void onResult(List<PoiResultItem> results);

    void onError(int errorCode, String resultType);
}
