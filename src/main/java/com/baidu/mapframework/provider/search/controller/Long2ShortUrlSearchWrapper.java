/*
 * Stores a long URL and a map of string extra parameters given at construction; executeSearch
 * throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import java.util.Map;

public class Long2ShortUrlSearchWrapper extends SearchWrapper {
    private String longUrl;
    private Map<String, String> extraParams;

    public Long2ShortUrlSearchWrapper(String longUrl, Map<String, String>extraParams) {
        this.longUrl = longUrl;
        this.extraParams = extraParams;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
