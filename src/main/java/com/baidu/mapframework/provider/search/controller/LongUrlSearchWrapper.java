/*
 * Wraps a long URL into a LongUrlSearchParams request, built from the constructor and stored in
 * the inherited searchParams field; executeSearch throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.commontool.LongUrlSearchParams;

public class LongUrlSearchWrapper extends SearchWrapper {
	private String longUrl;
	
	public LongUrlSearchWrapper(String longUrl){
		this.longUrl = longUrl;
		// Runs after the field is set because createSearchParams reads longUrl.
		createSearchParams();
	}

	@Override
	public void createSearchParams() {
		searchParams = new LongUrlSearchParams(longUrl);
	}
	@Override	
	int executeSearch() {
		throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
	}
}
