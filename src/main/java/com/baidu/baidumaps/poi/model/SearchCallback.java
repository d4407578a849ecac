package com.baidu.baidumaps.poi.model;

/**
 * Listener the POI list view model holds for its searches.
 */
public interface SearchCallback {
}
