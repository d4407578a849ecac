/*
 * Sends the user to offline data download when an offline route plan fails. The activity can be
 * swapped later, and no jump is made while it is null.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver;

import android.app.Activity;

import offlinedata.JumpListener;

/**
 * 观察算路失败：离线算路失败时请求跳转到离线数据下载
 */
public class RoutePlanObserver {
    private Activity activity;
    private final JumpListener jumpListener;

    public RoutePlanObserver(Activity activity, JumpListener jumpListener) {
        this.activity = activity;
        this.jumpListener = jumpListener;
    }

    public void setActivity(Activity activity) {
        // Pass null when the page goes away to stop further jumps.
        this.activity = activity;
    }

    public void onRoutePlanFailed(boolean offline) {
        // All three conditions must hold; an online failure, a missing activity or a missing
        // listener does nothing.
        if (offline && activity != null && jumpListener != null) {
            jumpListener.onJumpToDownloadOfflineData();
        }
    }
}
