package com.baidu.baidumaps.history.api.poi.online;

/**
 * Arguments may be null: only queryRecommend builds result objects, and the other requests pass
 * null on both outcomes.
 */
public interface PoiOnlineCallback {
    void onSuccess(RecommendSugResult recommendSugResult);
    void onFailure(OnlineErrorResult errorResult);
}
