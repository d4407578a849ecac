/*
 * Starts a nearby search in the native engine after recording its category and page size in the
 * shared NearbySearchModel, and resets that model when search is closed.
 */
package com.baidu.navisdk.poisearch;

import android.os.Handler;

import com.baidu.navisdk.jni.nativeif.JNISearchControl;
import com.baidu.navisdk.poisearch.view.model.NearbySearchInfo;

import app.nearby.NearbySearchModel;

/**
 * 导航中的附近搜索入口
 */
public class PoiSearchControl {

    /** 复位附近搜索的状态与结果 */
    public static void closeAllSearchModules() {
        NearbySearchModel.getInstance().reset();
    }

    /** 按 info 的类别发起附近搜索，结果以消息发给 handler；发起失败返回 false */
    public static boolean searchNearby(NearbySearchInfo info, int count, int scope, int requestType, Handler handler) {
        NearbySearchModel model = NearbySearchModel.getInstance();
        // The model is updated and enabled before the native call, so it keeps these values even
        // when the call returns false.
        model.setCategory(info.getCategory());
        model.setPageSize(count);
        model.enabled = true;
        return JNISearchControl.sInstance.searchNearby(info.getCategory(), count, scope, handler);
    }
}
