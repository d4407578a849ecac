/*
 * Plain record of one search outcome sent to the model's observers.
 */
package com.baidu.baidumaps.route.search;

/**
 * 检索结果
 */
public class SearchResult {
    public int requestId;
    public int resultKey;
    public boolean success = true;
    public int errorCode;
    public String errorInfo;
}
