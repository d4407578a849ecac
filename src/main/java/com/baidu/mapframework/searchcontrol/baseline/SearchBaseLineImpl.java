/*
 * Shared bookkeeping for the online and offline search lines. sendRequest passes the request to
 * the shared searcher, stores the request and its callback in requestMap under the request id, and
 * stores the callback's toString key in responseAddrMap, which is the same map object the
 * SearchDispatchAnalysiser holds. onResponse later finds the entity by id and delivers either an
 * error or a SearchResponseResult tagged with a data source string. It then clears the entity's
 * references and removes both entries. Subclasses override response() to choose the map and the
 * source tag.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchDispatchAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchEntity;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SearchBaseLineImpl implements SearchBaseLine{
	public ConcurrentHashMap<Integer, SearchEntity> requestMap = new ConcurrentHashMap<Integer, SearchEntity>();
	/**
	 * This refers to the analyser's own map, not a copy, so entries added or removed here are seen
	 * by the analyser.
	 */
	public ConcurrentHashMap<String, Integer> responseAddrMap = SearchDispatchAnalysiser.getInstance().responseAddrMap;
	
	public SearchBaseLineImpl() {
		// Every instance created registers the analyser as dispatcher on the shared static
		// searcher.
		searcher.setSearchDispatcher(SearchDispatchAnalysiser.getInstance());
	}
	
	public Map<Integer, SearchEntity> getRequestMap() {
		return requestMap;
	}

	/**
	 * The map passed in can belong to another line; SearchOffline passes SearchOnline's map for
	 * requests switched from online to offline.
	 */
	public void onResponse(AbstractSearchResult result, final Map<Integer, SearchEntity> requestMap, int requestId, String dataSource) {
		SearchEntity entity = requestMap.get(requestId);
		if (entity != null) {
			SearchResponse searchResponse = entity.searchResponse;
			
			if (result instanceof SearchError) {
				SearchError searchError = (SearchError) result;
				// Before onSearchError runs, the error is tagged with dataSource and given its
				// result type and itself as search result.
				searchError.resultDataType = dataSource;
				searchError.setResultType(result.getResultType());
				searchError.setSearchResult(result);
				searchResponse.onSearchError((SearchError)result);
			} else {
				SearchResponseResult resultss = new SearchResponseResult(result.getResultType(), requestId, dataSource);
				resultss.setSearchResult(result);
				searchResponse.onSearchComplete(resultss);
			}
			// Once a result is delivered, the callback's toString entry is removed.
			if (responseAddrMap != null && responseAddrMap.containsKey(searchResponse.toString())) {
				responseAddrMap.remove(searchResponse.toString());
			}
		}
		// The request and response references are cleared before removal so the entity holds
		// neither of them.
		if (requestMap.containsKey(requestId)) {
			// 内存优化去掉对SearchRequest、SearchResponse的引用
			SearchEntity searchEntity = requestMap.get(requestId);
			if(searchEntity!=null){
                searchEntity.searchRequest = null;
                entity.searchResponse = null;
			}
			requestMap.remove(requestId);
		}
	}
	
	@Override
	public int sendRequest(SearchRequest searchRequest, SearchResponse searchResponse) {
		SearchBaseLine.searcher.sendRequest(searchRequest);
		// The id is read from the request after the searcher has sent it. Id 0 always overwrites
		// an existing entry; any other id already present keeps its first entity.
		int requestId = searchRequest.getRequestId();
		SearchEntity entity = new SearchEntity(searchRequest, searchResponse);
		
		if (requestMap != null) {
			if (!requestMap.containsKey(requestId) || (searchRequest.getRequestId() == 0)) {
				requestMap.put(searchRequest.getRequestId(), entity);
			}
		}
		// With a null callback no address entry is made and the id is returned at once.
		if (searchResponse == null) {
			return requestId;
		}
		if (responseAddrMap != null) {
			// The first request id recorded for a given callback key stays until that entry is
			// removed.
			if (!responseAddrMap.containsKey(searchResponse.toString())) {
				responseAddrMap.put(searchResponse.toString(), searchRequest.getRequestId());
			}
		}
		return searchRequest.getRequestId();
	}
	
	@Override
	public void response(AbstractSearchResult result) {
	}

}
