/*
 * Contract for the online search-history and recommended-suggestion requests. Every method returns
 * void and reports its outcome only through the PoiOnlineCallback, which the implementation calls
 * without a null check.
 */
package com.baidu.baidumaps.history.impl.poi.online;

import com.baidu.baidumaps.history.api.poi.online.PoiOnlineCallback;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;

public interface OnlinePoiHistoryService {

    void clearHistory(String cuid, PoiOnlineCallback callback);
    void clearRecommendSug(long sid, int type, String url, PoiOnlineCallback callback);
    /**
     * Takes name and uid directly, whereas deleteRecommendSugItem reads them from a KuangSugInfo;
     * the implementation sends both as the same remove request.
     */
    void deleteRecommendSug(String name, String uid, int type, String url, PoiOnlineCallback callback);

    void deleteHistory(String name, String uid, String utm_source, PoiOnlineCallback callback);

    void deleteRecommendSugItem(KuangSugResponse.KuangSugInfo kuangSugInfo, int type, String ubm_source, PoiOnlineCallback callback);

    void queryRecommend(int num, String url, PoiOnlineCallback callback);

    void addHistory(FavHistoryInfo favHistoryInfo, String url, PoiOnlineCallback callback);
}
