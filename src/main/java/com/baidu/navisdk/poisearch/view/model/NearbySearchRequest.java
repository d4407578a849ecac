/*
 * Runs one nearby keyword search on behalf of the UI. The constructor stores the request type,
 * settings and listener, and derives the search scope from the type. startSearch checks its inputs
 * and records two stat events. It then resets the search modules and registers the listener with
 * NearbySearchModel. Only when the network is available and the route planner is not offline does
 * it stop the previous search and start a new one. The listener hears the outcome through onClear
 * or onExpanded. Messages from the search arrive on a private handler, which passes message 1005
 * to SearchTracker.
 */
package com.baidu.navisdk.poisearch.view.model;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import app.nearby.NearbySearchModel;
import app.navigation.listener.RouteListener;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.statistics.StatManager;
import com.baidu.navisdk.util.common.NetworkUtils;

/**
 * 关键字附近搜索请求，负责请求，避免每次由UI外部处理请求
 */
public class NearbySearchRequest {
    /**
     * 搜索范围，由请求类型决定
     */
    private int scope;
    /**
     * 请求类型
     */
    private int requestType;
    /**
     * 搜索配置，初始化时传入
     */
    private NearbySearchInfo info;
    /**
     * 结果回调，规定自己的请求自己进行处理
     */
    private final RouteListener callback;
    /**
     * 默认请求数量
     */
    private int pageSize = 20;
    /**
     * 处理搜索相关消息
     */
    private final RequestHandler2 handler = new RequestHandler2("NearbySearchRequest");
    /**
     * 日志TAG
     */
    private static final String TAG = "NearbySearchRequest";

    public NearbySearchRequest(int requestType, NearbySearchInfo info, RouteListener callback) {
        this.requestType = requestType;
        this.info = info;
        this.callback = callback;
        // Scope is derived once here; later setRequestType calls do not recompute it.
        updateScope();
    }

    private void updateScope() {
        // For example, request type 10 gives scope 1, and type 5 gives scope 0.
        if (requestType == 10) {
            scope = 1;
        } else {
            scope = 0;
        }
    }

    /**
     * Runs after validation and before each search. It closes all search modules and asks the
     * listener to refresh.
     */
    private void resetState(){
        com.baidu.navisdk.poisearch.PoiSearchControl.closeAllSearchModules();
        callback.onRefresh();
    }

    public NearbySearchInfo getInfo() {
        return info;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getScope() {
        return scope;
    }

    /**
     * 启动一次关键字搜索
     */
    public boolean startSearch(Context context) {
        // 参数检查，关键字为空时不搜索
        if (info == null || callback == null || TextUtils.isEmpty(info.getCategory())){
            // Returns before any stat event or listener call is made.
            return false;
        }
        // Stats are recorded before the network check, so a search that never goes out is still
        // counted.
        StatManager.getInstance().onEvent(context, "410308", "410308");
        StatManager.getInstance().onEvent(context, "410309", info.getCategory());
        // 搜索前复位
        resetState();
        // 重新设置回调
        NearbySearchModel.getInstance().setSearchParams(callback);
        // 发起网络检查，有网络继续，无网络退出
        if (NetworkUtils.isNetworkAvailable(context) && !BNRoutePlaner.getInstance().isOfflineMode()) {
            // 上次搜索关闭
            tracker.SearchTracker.stopLastSearch();
            // 发起搜索
            if (com.baidu.navisdk.poisearch.PoiSearchControl.searchNearby(info, 20, scope, requestType, handler)) {
                // 发起成功通知出图
                callback.onClear();
                // True only when the search call accepted the request.
                return true;
            } else {
                // 搜索发起失败，跳出搜索图层
                callback.onExpanded(null, false);
                // The failed-start path and the no-network path both end with onExpanded(null,
                // false) and false.
                return false;
            }
        } else {
            // 没网络也跳出搜索图层
            callback.onExpanded(null, false);
            return false;
        }
    }

    public void setInfo(NearbySearchInfo info) {
        this.info = info;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Because it is static, the handler holds no reference to the outer request.
     */
    private static class RequestHandler2 extends com.baidu.navisdk.util.worker.loop.LooperHandler {

        RequestHandler2(final String TAG) {
            super(TAG);
        }

        @Override
        public void onMessage(final Message msg) {
            // Only message 1005 is passed on, and all other message codes are ignored.
            switch (msg.what) {
                case 1005:
                    tracker.SearchTracker.onSearchMessage(msg);
                    break;
            }
        }
    }
}
