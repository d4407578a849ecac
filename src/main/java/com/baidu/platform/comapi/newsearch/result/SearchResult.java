/*
 * getResult returns the payload already typed as T, so no cast is needed.
 */
package com.baidu.platform.comapi.newsearch.result;

/**
 * A search result that carries a payload of type T.
 */
public interface SearchResult<T> extends AbstractSearchResult {

    T getResult();
}
