/*
 * Callback for one search: onSearchComplete carries the result and onSearchError carries the
 * error.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

/**
 * Receives the outcome of one search request.
 */
public interface SearchResponse {
    void onSearchComplete(SearchResponseResult result);

    void onSearchError(SearchError error);
}
