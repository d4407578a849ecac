/*
 * Wraps a POI uid into a PoiDetailShareUrlSearchParams request, built in the constructor and
 * stored in the inherited searchParams field; executeSearch throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.commontool.PoiDetailShareUrlSearchParams;

public class PoiDetailShareUrlSearchWrapper extends SearchWrapper {
    private String uid;

    public PoiDetailShareUrlSearchWrapper(String uid) {
        this.uid = uid;
        createSearchParams();
    }

	@Override
	public void createSearchParams() {
		searchParams = new PoiDetailShareUrlSearchParams(uid);
	}

	@Override
	int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
	}
}
