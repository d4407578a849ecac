/*
 * Tracks whether the search panel is showing and hides the map layer of searched points. release()
 * clears both and drops the load checker and callback, so the controller holds no page references
 * afterwards.
 */
package com.baidu.navisdk.poisearch.view.controller;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;

/** 路线结果页的检索：检索面板的显示状态与地图上的检索点图层 */
public class PoiSearchController {
    /** 地图上检索点所在的图层 */
    private static final int LAYER_SEARCH_POI = 4;

    private PageLoadChecker pageLoadChecker;
    private Callback callback;
    private boolean showing;

    /** 检索前询问页面路线是否已加载 */
    public interface PageLoadChecker {
        boolean isLoaded();
    }

    /** 检索面板的回调 */
    public interface Callback {
    }

    public void setPageLoadChecker(PageLoadChecker checker) {
        pageLoadChecker = checker;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }

    public void clearPoiLayer() {
        BNMapController.getInstance().showLayer(LAYER_SEARCH_POI, false);
    }

    public void release() {
        // The panel is marked hidden and the layer cleared before the references are dropped.
        dismiss();
        clearPoiLayer();
        pageLoadChecker = null;
        callback = null;
    }
}
