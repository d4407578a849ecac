/*
 * Pairs a search keyword with the title text a list row shows.
 */
package com.baidu.baidumaps.poi.model;

public class PoiSearchItem {
    public String keyword;
    public String title;
}
