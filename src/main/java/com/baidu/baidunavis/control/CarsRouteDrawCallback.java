/*
 * Contract a route page implements so that car route drawing can be driven from outside it.
 * Callers can show, fully view, refresh or clear the route overlay within a screen rect, and
 * switch or move the start location overlay's icon.
 */
package com.baidu.baidunavis.control;

import android.graphics.Rect;
import android.os.Bundle;

/**
 * 地图侧驾车路线的绘制回调：路线图层、起点车标和检索参数的同步
 */
public interface CarsRouteDrawCallback {
    void showMapRouteLocationOverlay(boolean show);

    void changeMapRouteLocationOverlayToDefaultIcon();

    void refreshCarsFromMap();

    void updateRouteSearchParams(boolean notifyUI);

    void handleBundle(Bundle bundle);

    void changeMapRouteLocationOverlayToCarIcon();

    void clearCarRoute();

    void clearMapRouteLocationOverlayIcon();

    void updateMapRouteLocationOverlayPosition();

    void showCarRoute(Rect rect, boolean fullview);

    void showCarRouteAndAnimateTo(int position, Rect rect, boolean fullview);

    void fullviewCarRoute(int position, Rect rect);

    void showRefreshCarRouteOverlay(int position, Rect rect, boolean fullview);
}
