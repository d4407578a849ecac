package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * Wraps a SearchParams object built elsewhere. The constructor stores it directly in searchParams,
 * and executeSearch always throws.
 */
public class CommonSearchWrapper extends SearchWrapper {

    public CommonSearchWrapper(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
