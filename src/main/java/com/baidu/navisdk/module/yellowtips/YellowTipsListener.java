/*
 * Host callback for yellow tips. Through the abstract methods the host reports page state
 * (blocked, full screen, whether banners may show) and handles option changes and route detail
 * clicks. The other event methods only log their name, plus the flag or id where one is given,
 * under the host's tag. Subclasses can override them to act on the event.
 */
package com.baidu.navisdk.module.yellowtips;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.NavLogger;

/**
 * 小黄条事件回调：页面状态由宿主回答，点击类事件在此记日志后交给宿主
 */
public abstract class YellowTipsListener {

    public abstract String getLogTag();

    public abstract boolean isBlocked();

    public abstract boolean isFullScreen();

    public abstract boolean isMessageButtonAllowed();

    public abstract boolean isVehicleLimitExplored();

    public abstract boolean shouldShowBanner();

    public abstract boolean isVisibleInPanel();

    public abstract void onOptionEnabledChanged(boolean enabled);

    public abstract void onOptionSelectedChanged(boolean selected);

    public abstract void onRouteDetailClick();

    private void log(String event) {
        // The enabled check runs first, so getLogTag is only called while route result logging is
        // on.
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(getLogTag(), event);
        }
    }

    public void onRefresh() {
        log("onRefresh");
    }

    public void onBannerClick() {
        log("onBannerClick");
    }

    public void onStartNavigation(@NonNull RoutePlanNode routePlanNode, @Nullable Bundle bundle) {
        log("onStartNavigation");
    }

    public void onUgcEvent(Bundle bundle) {
        log("onUgcEvent");
    }

    public void onVehicleLimitClick() {
        log("onVehicleLimitClick");
    }

    public void onBannerVisibilityChanged(boolean isShow) {
        // Example: hiding a banner logs "onBannerVisibilityChanged false".
        log("onBannerVisibilityChanged " + isShow);
    }

    public void onPermitRequest() {
        log("onPermitRequest");
    }

    public void onPermitSelected(String id) {
        log("onPermitSelected " + id);
    }

    public void onPermitInfoClick() {
        log("onPermitInfoClick");
    }

    public void onJumpToFavorite() {
        log("onJumpToFavorite");
    }

    public void onDismiss() {
        log("onDismiss");
    }
}
