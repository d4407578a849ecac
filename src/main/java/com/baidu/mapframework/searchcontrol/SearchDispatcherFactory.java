/*
 * Asks the SearchDispatchAnalysiser singleton to inspect the request and return its dispatcher;
 * this class adds no logic of its own.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.SearchRequest;

/**
 * Picks the dispatcher of a request: international offline or the baseline.
 */
public class SearchDispatcherFactory {
    public static SearchDispatcher createSearchDispatcher(SearchRequest request) {
        return SearchDispatchAnalysiser.getInstance().analysisRequest(request);
    }
}
