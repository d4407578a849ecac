/*
 * Static entry point for online POI history and recommended-suggestion requests. Each method
 * replaces a null callback with a no-op via orDefaultCallback and forwards everything else to one
 * OnlinePoiHistoryServiceImpl, so the service can call the callback without null checks. Nothing
 * is returned; outcomes arrive only through the callback.
 */
package com.baidu.baidumaps.history.api.poi.online;

import com.baidu.baidumaps.history.impl.poi.online.OnlineHistoryUtils;
import com.baidu.baidumaps.history.impl.poi.online.OnlinePoiHistoryService;
import com.baidu.baidumaps.history.impl.poi.online.OnlinePoiHistoryServiceImpl;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;

public class OnlinePoiHistoryApi {

    /**
     * The holder defers creating the service until the first request and, by JVM
     * class-initialization rules, creates it once.
     */
    private static class OnlinePoiHistoryHolder {
        private static OnlinePoiHistoryService instance = new OnlinePoiHistoryServiceImpl();
    }

    public static void clearRecommendSug(long sid, int type, String online_clear_url, PoiOnlineCallback callback){
        OnlinePoiHistoryHolder.instance.clearRecommendSug(sid, type, online_clear_url, orDefaultCallback(callback));
    }

    public static void clearHistory(String cuid, PoiOnlineCallback callback) {
        OnlinePoiHistoryHolder.instance.clearHistory(cuid, orDefaultCallback(callback));
    }

    public static void deleteRecommendSugItem(KuangSugResponse.KuangSugInfo kuangSugInfo, int type, String online_delete_url, PoiOnlineCallback callback){
        OnlinePoiHistoryHolder.instance.deleteRecommendSugItem(kuangSugInfo, type, online_delete_url, orDefaultCallback(callback));
    }

    /**
     * utm_source reaches the service as its url argument and is sent with the delete request.
     */
    public static void deleteHistory(String name, String uid, String utm_source, PoiOnlineCallback callback){
        OnlinePoiHistoryHolder.instance.deleteHistory(name, uid, utm_source, orDefaultCallback(callback));
    }

    /**
     * A fresh no-op callback is made each time a caller passes null; a non-null callback passes
     * through as is.
     */
    private static PoiOnlineCallback orDefaultCallback(PoiOnlineCallback callback){
        return (callback != null)? callback : OnlineHistoryUtils.emptyCallback();
    }

    public static void queryRecommend(int num, String url, PoiOnlineCallback callback) {
        OnlinePoiHistoryHolder.instance.queryRecommend(num, url, orDefaultCallback(callback));
    }

    public static void addHistory(FavHistoryInfo favHistoryInfo, String originUrl, PoiOnlineCallback callback) {
        OnlinePoiHistoryHolder.instance.addHistory(favHistoryInfo, originUrl, orDefaultCallback(callback));
    }

}
