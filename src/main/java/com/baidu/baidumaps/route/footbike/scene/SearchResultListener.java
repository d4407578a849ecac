/*
 * Callback pair through which a search reports its response, with one method for success and one
 * for failure.
 */
package com.baidu.baidumaps.route.footbike.scene;

import com.baidu.platform.comapi.newsearch.SearchResponseResult;

public interface SearchResultListener {
    /**
     * 搜索成功时的回调
     */
    void onSearchSuccess(SearchResponseResult response);

    /**
     * 搜索失败时的回调
     */
    void onSearchFailure(SearchResponseResult response);
}
