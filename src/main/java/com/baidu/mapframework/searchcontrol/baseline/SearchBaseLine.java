/*
 * One search mode that sends requests through a shared searcher and routes each result back.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.Searcher;
import com.baidu.platform.comapi.newsearch.SearcherCreator;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/**
 * One way of searching (online, offline, online falling back to offline) over the shared
 * searcher.
 */
public interface SearchBaseLine {
    /**
     * Interface fields are implicitly public static final, so this searcher is fetched once, when
     * the interface initialises, and every implementation shares it.
     */
    Searcher searcher = SearcherCreator.getControlSearcher();

    int sendRequest(SearchRequest searchRequest, SearchResponse searchResponse);

    void response(AbstractSearchResult result);
}
