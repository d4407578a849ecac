/*
 * Pairs a request with its listener. Both fields are public and mutable and are not checked, so
 * either may be null or be replaced after construction.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.SearchRequest;

/**
 * A sent request and the listener its response goes to.
 */
public class SearchEntity {
    public SearchRequest searchRequest;
    public SearchResponse searchResponse;

    public SearchEntity(SearchRequest searchRequest, SearchResponse searchResponse) {
        this.searchRequest = searchRequest;
        this.searchResponse = searchResponse;
    }
}
