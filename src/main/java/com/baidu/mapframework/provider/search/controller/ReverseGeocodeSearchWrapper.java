/*
 * Builds reverse-geocode search parameters from a point, an optional floor id and an optional
 * Bundle of extra values. Both constructors store their inputs and at once build searchParams
 * through createSearchParams. get() repeats the same building on every call, also forms the JSON
 * data through the URL provider, and returns the new object to other modules. Running the search
 * from this wrapper is not possible, because both execute methods throw.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.mapframework.provider.search.util.SearchWrapperUtil;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;

import java.util.HashMap;
import java.util.Iterator;

public class ReverseGeocodeSearchWrapper extends SearchWrapper {
	private Point point;
	private Bundle extraBundle;
	/**
	 * Stays null when the two-argument constructor is used, and is passed as it is to setFloorId.
	 */
	private String floorId;
	
	public ReverseGeocodeSearchWrapper(Point pt, Bundle bundle) {
		this.point = pt;
		this.extraBundle = bundle;
		createSearchParams();
	}
	
	public ReverseGeocodeSearchWrapper(Point pt, String floorId, Bundle bundle) {
		this.point = pt;
		this.extraBundle = bundle;
		this.floorId = floorId;
		createSearchParams();
	}
	
	@Override
	public void createSearchParams() {
		ReverseGeoCodeSearchParams params = new ReverseGeoCodeSearchParams();
		params.setPt(point);
		params.setFloorId(this.floorId);
		HashMap<String, Object> extParams = new HashMap<String, Object>();
		// A null or empty Bundle gives an empty map; otherwise each key is copied with its value,
		// whatever the value's type.
		if (this.extraBundle != null && !this.extraBundle.isEmpty()) {
			Iterator<String> it = this.extraBundle.keySet().iterator();
			while(it.hasNext()) {
				String key = it.next();
				Object value = extraBundle.get(key);
				extParams.put(key, value);
			}
		}
		SearchWrapperUtil.putSearchData(extParams);
		params.setExtParamsNew(extParams);
		searchParams = params;
	}

	@Override
	int executeSearch() {
		// Always throws, so the parameters are taken from searchParams or from get() rather than
		// run here.
		throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
	}
	
	public int executeMyLocationBarSearch(final ReverseGeoCodeSearchParams params) {
		throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
	}
	
	/**
	 * 暴露给其他模块的方法 供使用。
	 */
	public ReverseGeoCodeSearchParams get() {
	    // Builds a fresh object on each call from the same fields as createSearchParams, and also
	    // calls formJsonData with the URL provider, which createSearchParams does not do.
	    ReverseGeoCodeSearchParams params = new ReverseGeoCodeSearchParams();
        params.setPt(point);
        params.setFloorId(this.floorId);
        HashMap<String, Object> extParams = new HashMap<String, Object>();
        if (this.extraBundle != null && !this.extraBundle.isEmpty()) {
            Iterator<String> it = this.extraBundle.keySet().iterator();
            while(it.hasNext()) {
                String key = it.next();
                Object value = extraBundle.get(key);
                extParams.put(key, value);
            }
        }
        SearchWrapperUtil.putSearchData(extParams);
        params.setExtParamsNew(extParams);
        params.formJsonData(UrlProviderFactory.getUrlProvider());
		return params;
	}
	
}
