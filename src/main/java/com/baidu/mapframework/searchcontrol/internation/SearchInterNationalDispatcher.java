/*
 * Routes each international search request to the offline international searcher singleton and
 * returns that searcher's query id. Results come back through that searcher's own callbacks, so
 * dispatchResponse here does nothing.
 */
package com.baidu.mapframework.searchcontrol.internation;

import com.baidu.mapframework.searchcontrol.SearchDispatcher;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

public class SearchInterNationalDispatcher implements SearchDispatcher{
    public static SearchInterNationalDispatcher getInstance() {
        return SearchInterNationalDispatcherHolder.instance;
    }

    @Override
    public int dispatchRequest(SearchRequest searchRequest, SearchResponse response) {
        return SearchOfflineInternational.getInstance().sendRequest(searchRequest, response);
    }

    @Override
    public void dispatchResponse(AbstractSearchResult result) {

    }

    private SearchInterNationalDispatcher() {
    }

    /**
     * The holder class delays creating the single instance until getInstance first touches it, and
     * JVM class initialization creates it only once.
     */
    private static class SearchInterNationalDispatcherHolder {
        static final SearchInterNationalDispatcher instance = new SearchInterNationalDispatcher();
    }
}
