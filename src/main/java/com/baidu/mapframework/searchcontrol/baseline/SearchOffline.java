/*
 * Offline search line, used as a singleton. sendRequest relies on the base bookkeeping and treats
 * an id of 0 as a failed send. response first serves ids found in its own map, tagged "OFFLINE".
 * Otherwise it looks the id up in SearchOnlineToOffiline's map and delivers to the original online
 * entity, tagged "ONLINETOOFFLINE".
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchEntity;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.Map;

public class SearchOffline extends SearchBaseLineImpl {
	public static SearchOffline getInstance() {
		return SearchOfflineHolder.instance;
	}
	
	@Override
	public void response(AbstractSearchResult result) {
		if (result == null) {
			return;
		}
		int requestId = result.getRequestId();
		String DataResource;
		Map<Integer, SearchEntity> temphash = null;
		// An id in this line's own map is delivered from here, tagged "OFFLINE".
		if (requestMap != null && requestMap.containsKey(requestId)) {//离线不切换
			DataResource = "OFFLINE";
			temphash = requestMap;
			onResponse(result, temphash, requestId, DataResource);
		} else {//离线切换
			Map<Integer, Integer> onToOffId = SearchOnlineToOffiline.getInstance().getOnToOffId();
			if (onToOffId != null &&
					onToOffId.containsKey(requestId)) {
				int newRequestID;
				// Example: online id 5 fails and its offline resend returns 12, so onToOffId holds
				// 12→5. If 12 is not in this line's map, result 12 is delivered to SearchOnline's
				// entity 5.
				newRequestID = onToOffId.get(requestId);
				DataResource = "ONLINETOOFFLINE";
				temphash = SearchOnline.getInstance().getRequestMap();
				// If the online entity is already gone, nothing is delivered and the id mapping is
				// kept.
				if (temphash != null && temphash.containsKey(newRequestID)) {
					onResponse(result, temphash, newRequestID, DataResource);
					if (onToOffId.containsKey(requestId)) {
						onToOffId.remove(requestId);
					}
					if (requestMap != null && requestMap.containsKey(requestId)) {
						requestMap.remove(requestId);
					}
				}
			}
		}
	}

	@Override
	public int sendRequest(SearchRequest searchRequest, SearchResponse searchResponse) {
		if (searchRequest == null) {
			return 0;
		}
		int requestId = super.sendRequest(searchRequest, searchResponse);
		// Id 0 counts as a failed send. The caller gets an "OFFLINE" SearchError carrying the
		// request's searchType, and the entries the base class stored under id 0 are removed.
		if (requestId == 0) {
			if (searchResponse != null) {
				searchResponse.onSearchError(new SearchError(0, searchRequest.searchType,"OFFLINE",19));
			}
			if(requestMap != null && requestMap.containsKey(requestId)){
            	requestMap.remove(requestId);
            }
            if(searchResponse != null && responseAddrMap != null && responseAddrMap.containsKey(searchResponse.toString())) {
            	responseAddrMap.remove(searchResponse.toString());
            }
		}
		return requestId;
	}
	
	private static class SearchOfflineHolder {
		static final SearchOffline instance = new SearchOffline();
	}
	
	private SearchOffline() {

	}
	
}
