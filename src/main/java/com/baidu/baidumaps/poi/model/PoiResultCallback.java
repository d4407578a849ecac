/*
 * Callback that receives one PoiCityItem as a POI search result.
 */
package com.baidu.baidumaps.poi.model;

public interface PoiResultCallback {
    void onResult(PoiCityItem resultList);
}
