/*
 * Adds one boolean flag, with a getter and a setter, to SearchParams.
 */
package com.baidu.platform.comapi.newsearch.params;

/**
 * 可离线检索的参数
 */
public interface OfflineableSearchParams extends SearchParams {

	boolean isOfflineSearch();

	void setOfflineSearch(boolean offlineSearch);
}
