/*
 * Bundles the state for one nearby search: panel and filter parameter objects, a RouteListener and
 * an integer mode, each exposed through a plain getter and setter with no validation. Nothing is
 * created by default, so each getter returns null, or 0 for mode, until its setter runs.
 */
package nearbysearch;

import app.navigation.listener.RouteListener;

public class NearbySearchData {

    /**
     * 与界面相关的参数
     */
    private NearbySearchPanelParams panelParams;
    /**
     * 与筛选界面相关的参数
     */
    private NearbySearchFilterParams filterParams;

    /**
     * 监听器
     */
    private RouteListener sceneListener;
    private int mode;

    public NearbySearchFilterParams getFilterParams() {
        return filterParams;
    }

    public int getMode() {
        return mode;
    }

    public NearbySearchPanelParams getPanelParams() {
        return panelParams;
    }

    public RouteListener getSceneListener() {
        return sceneListener;
    }

    public void setFilterParams(NearbySearchFilterParams filterParams) {
        this.filterParams = filterParams;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPanelParams(NearbySearchPanelParams panelParams) {
        this.panelParams = panelParams;
    }

    public void setSceneListener(RouteListener sceneListener) {
        this.sceneListener = sceneListener;
    }
}
