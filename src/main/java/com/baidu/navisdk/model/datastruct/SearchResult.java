/*
 * Public holder for one search result's fields and its list of POI details.
 */
package com.baidu.navisdk.model.datastruct;

import java.util.ArrayList;

/**
 * 一次检索的结果：检索词、分类、地址、类型和结果 POI 列表
 */
public class SearchResult {
    public String name;
    public String address;
    public String category;
    public int type;
    /**
     * Starts empty, never null; getPoiList returns this live list for callers to fill.
     */
    public ArrayList<DetailInfo> poiList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }

    public ArrayList<DetailInfo> getPoiList() {
        return poiList;
    }
}
