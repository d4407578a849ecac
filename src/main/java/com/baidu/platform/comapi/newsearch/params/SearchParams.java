/*
 * Every parameter type turns itself into JSON request text, given a UrlProvider, and names its
 * SearchType.
 */
package com.baidu.platform.comapi.newsearch.params;

import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

/**
 * 检索参数：生成发给检索引擎的Json请求
 */
public interface SearchParams {

	String formJsonData(UrlProvider urlProvider);

	SearchType getSearchType();
}
