/*
 * Shared holder of one SearchApi, null until the first setSearchListener call and replaced by each
 * later one.
 */
package com.baidu.navisdk.ui.search;

/**
 * Holds the POI search the navigation pages use.
 */
public class SearchHelper {
    public static final SearchHelper INSTANCE = new SearchHelper();

    private SearchApi searchApi;

    public void setSearchListener(SearchApi searchApi) {
        this.searchApi = searchApi;
    }
}
