/*
 * Routes baseline search traffic in both directions. Outgoing requests go to whichever
 * SearchBaseLine the SearchDispatchAnalysiser picks. Results with a negative id go to
 * SearchOffline. Results with a non-negative id are matched against SearchOnline's request map: an
 * error whose code the analyser accepts is resent through the international or baseline
 * online-to-offline line, and everything else is delivered through SearchOnline. Each online
 * outcome is recorded in BussinesSuccessRate with its own argument values.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.BussinesSuccessRate;
import com.baidu.mapframework.searchcontrol.SearchDispatchAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchDispatcher;
import com.baidu.mapframework.searchcontrol.SearchEntity;
import com.baidu.mapframework.searchcontrol.SearchParamAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.searchcontrol.internation.SearchOnlineToOfflineInternational;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

public class SearchBaseLineDispatcher implements SearchDispatcher {

	/**
	 * The single instance is created on first use by the holder class's static initializer.
	 */
	public static SearchBaseLineDispatcher getInstance() {
		return SearchBaseLineDispatcherHolder.instance;
	}

	@Override
	public int dispatchRequest(SearchRequest searchRequest, SearchResponse searchResponse) {
		return SearchDispatchAnalysiser.getInstance().analysisBaseLine(searchRequest).sendRequest(searchRequest, searchResponse);
	}

	@Override
	public void dispatchResponse(AbstractSearchResult result) {
		if (result == null) {
			return;
		}
		
		int requestId = result.getRequestId();
		int resultType = result.getResultType();
		// Only SearchOnline's map is consulted, so the entity, and with it searchRequest and
		// searchResponse, can be null.
		SearchEntity searchEntity = SearchOnline.getInstance().getRequestMap().get(result.getRequestId());
		SearchResponse searchResponse = null;
		SearchRequest searchRequest = null;
		if (searchEntity != null) {
			searchRequest = searchEntity.searchRequest;
			searchResponse = searchEntity.searchResponse;
		}
		if (result instanceof SearchError) {
			if (requestId < 0 ) {//离线返回直接回调给上层
				SearchOffline.getInstance().response(result);
			} else {
				// An online error with no tracked request or callback is dropped, and no callback
				// runs.
				if(searchRequest == null || searchResponse == null){
					return;
				}
				if (SearchDispatchAnalysiser.getInstance().isOffLineForErrorCode((SearchError)result)) {
                    // The international check comes first; the baseline offline path is tried only
                    // when it does not apply.
                    if (SearchDispatchAnalysiser.getInstance().analysisOfflineInternation(searchRequest)) {//国际离线打点
                        //由在线到离线
                        SearchOnlineToOfflineInternational.getInstance().sendOnToOffRequest(requestId, searchRequest, searchResponse);
                        SearchError searchError = (SearchError) result;
                        BussinesSuccessRate.addQTSInternationControlLog(searchRequest, resultType, 2, 0, searchError.getErrorCode(), 0, 2, true);
                    } else if (SearchDispatchAnalysiser.getInstance().analysisOfflineBaseline(searchRequest)) {
						//由在线到离线
						new SearchParamAnalysiser().packOfflineSearchParams(searchRequest, true);
						SearchOnlineToOffiline.getInstance().sendOnToOffRequest(requestId, searchRequest, searchResponse);
						SearchError searchError = (SearchError) result;
						BussinesSuccessRate.addQTSControlLog(searchRequest, resultType, 2, 0, searchError.getErrorCode(), 0, 2);
					} else {
						//直接回调
						SearchOnline.getInstance().response(result);
						SearchError searchError = (SearchError) result;
						BussinesSuccessRate.addQTSControlLog(searchRequest, resultType, 2, 0, searchError.getErrorCode(), 0, 1);
					}
				} else {
					//直接回调
					SearchOnline.getInstance().response(result);
					SearchError searchError = (SearchError) result;
					BussinesSuccessRate.addQTSControlLog(searchRequest, resultType, 3, 0, searchError.getErrorCode(), 0, 1);
				}
				
			}
		} else {
			if (requestId < 0 ) {//离线返回直接回调给上层
				SearchOffline.getInstance().response(result);
			} else {
				// Logging happens before response(), because response() removes the entity from
				// SearchOnline's map.
				if (SearchDispatchAnalysiser.getInstance().analysisOfflineInternation(searchRequest)) {//国际离线打点
                    BussinesSuccessRate.addQTSInternationControlLog(searchRequest, resultType, 1, 0, 0, 0, 1, true);
                } else {
                    BussinesSuccessRate.addQTSControlLog(searchRequest, resultType, 1, 0, 0, 0, 1);
                }
				//在线返回
				SearchOnline.getInstance().response(result);
				
			}
		}
	}

	private SearchBaseLineDispatcher() {
	}

	private static class SearchBaseLineDispatcherHolder {
		static final SearchBaseLineDispatcher instance = new SearchBaseLineDispatcher();
	}
}
