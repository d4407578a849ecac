/*
 * Sends each request down one search path and passes that path's results back to the listener
 * given with the request.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/**
 * Sends requests to a search path and hands its results back to the listeners.
 */
public interface SearchDispatcher {
    int dispatchRequest(SearchRequest searchRequest, SearchResponse searchResponse);

    void dispatchResponse(AbstractSearchResult result);
}
