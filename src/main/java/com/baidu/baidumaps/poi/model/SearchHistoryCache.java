/*
 * Lazily created single instance that reads local POI search history by keyword through one reused
 * list reference. Instance creation has no locking.
 */
package com.baidu.baidumaps.poi.model;

import com.baidu.baidumaps.history.api.poi.local.LocalPoiHistoryApi;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryCache {
    private static SearchHistoryCache instance;
    private List<FavHistoryInfo> history = null;

    private SearchHistoryCache() {

    }

    public static SearchHistoryCache getInstance() {
        if (instance == null) {
            instance = new SearchHistoryCache();
        }
        return instance;
    }

    public List<FavHistoryInfo> queryHistory(String keyword, int pageSize) {
        if (history == null) {
            history = new ArrayList<>();
        }
        // The cached list is cleared before the checks, so a rejected query still leaves it empty.
        history.clear();
        // A negative pageSize, or no search-history instance, returns null. Otherwise the list is
        // replaced by the first page, from offset 0, matching keyword.
        if (pageSize >= 0 && FavoriteHistory.getSearchHistoryInstance() != null) {
            history = LocalPoiHistoryApi.queryByNamePage(keyword, 0, pageSize);
            return history;
        }
        return null;
    }
}
