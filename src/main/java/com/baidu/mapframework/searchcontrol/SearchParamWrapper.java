/*
 * A search of one kind builds its own request parameters on demand.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * A search of one kind that builds its request parameters.
 */
public interface SearchParamWrapper {
    SearchParams getSearchParams();
}
