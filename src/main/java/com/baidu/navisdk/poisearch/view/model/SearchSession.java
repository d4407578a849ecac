/*
 * Holds the keyword, source point and tag for one search as plain getters and setters, with no
 * checks. Every field starts as null.
 */
package com.baidu.navisdk.poisearch.view.model;

import geo.DoubleGeoPoint;

/**
 * 一次搜索的关键字、来源位置与标记
 */
public class SearchSession {

    private String keyword;
    private DoubleGeoPoint source;
    private String tag;

    public String getKeyword() {
        return keyword;
    }

    public DoubleGeoPoint getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSource(DoubleGeoPoint source) {
        this.source = source;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
