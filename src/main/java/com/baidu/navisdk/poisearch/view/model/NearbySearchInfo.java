/*
 * Holds the settings for one nearby keyword search: a type, the category keyword that is searched,
 * a brand keyword list and brand-to-int map, the chosen brand keyword, two int resource values, a
 * log tag and exact/fuzzy match flags. Some setters return this so they can be chained while
 * building the object, and others return void. NearbySearchRequest reads getCategory to decide
 * whether a search may start, then passes the whole object to the nearby search call.
 */
package com.baidu.navisdk.poisearch.view.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 附近搜索的配置信息
 */
public class NearbySearchInfo {

    private String type;
    private String category; // 附近点搜索关键字
    private ArrayList<String> brandKeywordList; // 品牌关键字列表
    private int drawableId;
    private int categoryName;
    /**
     * Starts as null, so getBrandNameMap returns null until setBrandNameMap is called.
     */
    private HashMap<String, Integer> brandNameMap = null;
    private String curBrandKeyword; // 当前选中的品牌关键字

    /**
     * 此项用于上报搜索框logTag
     */
    private String logTag;
    private boolean exactMatch;
    private boolean fuzzyMatch;

    /**
     * True for both a null and an empty type string.
     */
    public boolean isTypeEmpty() {
        return TextUtils.isEmpty(type);
    }

    public boolean isExactMatch() {
        return exactMatch;
    }

    public boolean isFuzzyMatch() {
        return fuzzyMatch;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it also change this object.
     */
    public ArrayList<String> getBrandKeywordList() {
        return brandKeywordList;
    }

    public void setBrandKeywordList(ArrayList<String> brandKeywordList) {
        this.brandKeywordList = brandKeywordList;
    }

    public HashMap<String, Integer> getBrandNameMap() {
        return brandNameMap;
    }

    public void setBrandNameMap(HashMap<String, Integer> brandNameMap) {
        this.brandNameMap = brandNameMap;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryName() {
        return categoryName;
    }

    /**
     * Only stored here; nothing in this class checks that it appears in brandKeywordList.
     */
    public String getCurBrandKeyword() {
        return curBrandKeyword;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getLogTag() {
        return logTag;
    }

    public String getType() {
        return type;
    }

    /**
     * Chainable; a null or empty category makes NearbySearchRequest.startSearch return false
     * without searching.
     */
    public NearbySearchInfo setCategory(String category) {
        this.category = category;
        return this;
    }

    public NearbySearchInfo setCategoryName(int categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public void setCurBrandKeyword(String curBrandKeyword) {
        this.curBrandKeyword = curBrandKeyword;
    }

    public NearbySearchInfo setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    public void setExactMatch(boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * Chainable, unlike setExactMatch, which returns void.
     */
    public NearbySearchInfo setFuzzyMatch(boolean fuzzyMatch) {
        this.fuzzyMatch = fuzzyMatch;
        return this;
    }

    /**
     * Lists type, category, brand and resource values, and the log tag; the two match flags are
     * not printed.
     */
    @Override
    public String toString() {
        return "NearbySearchInfo{" +
                "type=" + type +
                ", category='" + category +
                ", categoryName=" + categoryName +
                ", curBrandKeyword='" + curBrandKeyword +
                ", brandKeywordList=" + brandKeywordList +
                ", brandNameMap=" + brandNameMap +
                ", drawableId=" + drawableId +
                ", logTag=" + logTag +
                '}';
    }

    public NearbySearchInfo setType(String type) {
        this.type = type;
        return this;
    }
}
