/*
 * Looks up a favourited place by its record key in the favourite history and turns it into a
 * FavSyncPoi carrying only id and name.
 */
package com.baidu.mapframework.favorite;

import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavoriteHistory;

/**
 * 收藏的地点，按收藏记录的 key 查询
 */
public class FavoritePois {
    private static final FavoritePois POI_INSTANCE = new FavoritePois();

    public static FavoritePois getPoiInstance() {
        return POI_INSTANCE;
    }

    /** 没有该收藏时返回 null */
    public FavSyncPoi getFavPoiInfo(String key) {
        FavoriteHistory history = FavoriteHistory.getSearchHistoryInstance();
        // Null comes back both when the history instance is missing and when no record has this
        // key.
        FavHistoryInfo info = history == null ? null : history.getPoiHisInfo(key);
        if (info == null) {
            return null;
        }
        FavSyncPoi poi = new FavSyncPoi();
        poi.poiId = info.uid;
        poi.poiName = info.strHisValue;
        return poi;
    }
}
