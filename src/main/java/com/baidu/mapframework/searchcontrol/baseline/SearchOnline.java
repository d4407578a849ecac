/*
 * Online search line, used as a singleton. sendRequest runs packOnlineSearchParams on a new
 * SearchParamAnalysiser so the default extra params are in place before the base class sends the
 * request and records it. response delivers only results whose id is in this line's map, tagged
 * "ONLINE". The dispatcher and SearchOffline also read this map to reach the original callback.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchEntity;
import com.baidu.mapframework.searchcontrol.SearchParamAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

import java.util.Map;

public class SearchOnline extends SearchBaseLineImpl {

	public static SearchOnline getInstance() {
		return SearchOnlineHolder.instance;
	}
	
	@Override
	public void response(AbstractSearchResult result) {
		if (result == null) {
			return;
		}
		int requestId = result.getRequestId();
		String DataResource;
		Map<Integer, SearchEntity> temphash = null;
		// Results whose id is not in this line's map are ignored and no callback runs.
		if (requestMap != null && requestMap.containsKey(requestId)) {
			DataResource = "ONLINE";
			temphash = requestMap;
			onResponse(result, temphash, requestId, DataResource);
		}
	}

	@Override
	public int sendRequest(SearchRequest searchRequest, SearchResponse searchResponse) {
		SearchParamAnalysiser paam = new SearchParamAnalysiser();
		paam.packOnlineSearchParams(searchRequest);
		return super.sendRequest(searchRequest, searchResponse);
	}
	
	private static class SearchOnlineHolder {
		static final SearchOnline instance = new SearchOnline();
	}
	
	private SearchOnline() {

	}
}
