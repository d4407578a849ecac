/*
 * Wraps an already built RtblSearchParams object and exposes it unchanged as searchParams;
 * executeSearch always throws.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.routeplan.RtblSearchParams;

/**
 * 适配RtblSearchParams
 */
public class RtblWrapper extends SearchWrapper {

    private RtblSearchParams rtblParams;

    public RtblWrapper(RtblSearchParams rtblParams) {
        this.rtblParams = rtblParams;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        // No copy is made, so changes to rtblParams show up in the exposed request.
        searchParams = rtblParams;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
