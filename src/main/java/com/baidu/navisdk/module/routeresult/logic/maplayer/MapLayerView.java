/*
 * Declares the operations used to draw, reset and hide route layers on the map. MapLayerController
 * uses six of them: clearRouteLayer, showRouteLayer, showCarRouteAt, setNavRouteVisible,
 * restoreRouteLayer and resetRouteLayer, always after checking that its instance is non-null.
 */
package com.baidu.navisdk.module.routeresult.logic.maplayer;

import android.graphics.Rect;
import android.os.Bundle;

/**
 * Description: 地图图层View层接口的声明
 */
public interface MapLayerView {

    void resetRouteLayer();

    /**
     * 清除图层
     */
    void clearRouteLayer();

    void clearAnimation();

    void setRouteFullView(boolean isRouteFullView);

    /**
     * 显示路线图层
     */
    void showRouteLayer(Rect screenRect, boolean isRresetLayer);

    void setMapFuncInfo(Bundle bundle);

    /**
     * @param index 路线下标
     */
    void showCarRouteAt(int index, Rect screenRect, boolean isRouteFullView);

    /**
     * @param index 路线下标
     */
    void showRouteAt(int index, Rect screenRect, boolean isRouteFullView);

    void showMapLayer();

    void hideLayer();

    void setNavRouteVisible(boolean visible);

    void restoreRouteLayer();

    void setUiViewBound(int index, Rect screenRect);
}
