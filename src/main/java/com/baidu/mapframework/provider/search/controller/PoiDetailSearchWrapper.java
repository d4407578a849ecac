/*
 * Builds a PoiDetailSearchParams request for one uid from a Bundle of extras and stores it in the
 * inherited searchParams field. The constructor calls createSearchParams once, and the two setters
 * afterwards patch that already-built request, while executeSearch throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.mapframework.provider.search.util.SearchWrapperUtil;
import com.baidu.platform.comapi.newsearch.params.detail.PoiDetailSearchParams;

import java.util.HashMap;
import java.util.Map;

public class PoiDetailSearchWrapper extends SearchWrapper {
    private String uid;
    private Bundle extras;
    private String geoname;

    public PoiDetailSearchWrapper(String uid, Bundle extras) {
        this.uid = uid;
        this.extras = extras;
        createSearchParams();
    }

	@Override
	public void createSearchParams() {
		// putPointRequestData receives the Bundle before it is copied, so anything it puts into
		// the Bundle is included in the map.
		SearchWrapperUtil.putPointRequestData(this.extras);
		// The map stays null when there are no extras, and keys whose value is null are left out.
		Map<String, String> map = null;
		if(this.extras != null && !this.extras.isEmpty()) {
			map = new HashMap<String, String>();
			for (String key : this.extras.keySet()) {
				if(this.extras.get(key) != null){
					map.put(key, this.extras.get(key).toString());
				}
			}
		}

		PoiDetailSearchParams params = new PoiDetailSearchParams(uid, map);
		// When called from the constructor geoname is still null, which is why setGeoname later
		// updates both the field and the request.
		params.setGeoname(geoname);
		params.setTheme(SearchWrapperUtil.getMapTheme());
		searchParams = params;	
	}

	@Override	
	int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
	}

    public void setGeoname(String geoname) {
        this.geoname = geoname;
        if (searchParams != null) {
            ((PoiDetailSearchParams)searchParams).setGeoname(geoname);
        }
    }

    public void setShouldAddClickParam(boolean shouldAddScene) {
        if (searchParams != null) {
            ((PoiDetailSearchParams)searchParams).setShouldAddScene(shouldAddScene);
        }
    }
}
