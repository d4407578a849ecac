/*
 * Switches failed online requests to offline. sendRequest resends through SearchOffline, and
 * sendOnToOffRequest stores an offline id → online id pair in onToOffId. SearchOffline.response
 * reads those pairs to route the offline result back to the online caller. The instance is a
 * singleton created through a holder class.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SearchOnlineToOffiline implements SearchBaseLine {
	private ConcurrentHashMap<Integer, Integer> onToOffId = new ConcurrentHashMap<Integer, Integer>();
	
	protected SearchOnlineToOffiline () {
	}
	
	private static class SearchOnlineHolder {
		static final SearchOnlineToOffiline instance = new SearchOnlineToOffiline();
	}
	
	public static SearchOnlineToOffiline getInstance() {
		return SearchOnlineHolder.instance;
	}

	@Override
	public int sendRequest(SearchRequest searchRequest, SearchResponse searchResponse) {
		return SearchOffline.getInstance().sendRequest(searchRequest, searchResponse);
	}
	
	/**
	 * Does nothing here; results for switched requests arrive through SearchOffline.response.
	 */
	@Override
	public void response(AbstractSearchResult result) {
	}
	
	public Map<Integer, Integer> getOnToOffId() {
		return onToOffId;
	}
	
	public void sendOnToOffRequest(int onId, SearchRequest searchRequest, SearchResponse searchResponse) {
		// offId can be 0 when SearchOffline's send fails; in that case the caller has already
		// received an error callback.
		int offId = sendRequest(searchRequest, searchResponse);
		if (onToOffId != null && 
				!onToOffId.containsKey(onId)) {
			// The pair is keyed by offline id so that SearchOffline can find the online id when
			// the offline result arrives.
			onToOffId.put(offId, onId);
		}
	}
}
