/*
 * Wraps a short URL into a PoiRGCShortUrlSearchParams request, built in the constructor and stored
 * in the inherited searchParams field; executeSearch throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.commontool.PoiRGCShortUrlSearchParams;

public class PoiRGCByShortUrlSearchWrapper extends SearchWrapper {
    private String shortUrl;

    public PoiRGCByShortUrlSearchWrapper(String shortUrl) {
        this.shortUrl = shortUrl;
        createSearchParams();
    }

	@Override
	public void createSearchParams() {
		searchParams = new PoiRGCShortUrlSearchParams(shortUrl);
	}

	@Override
	int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
	}
}
