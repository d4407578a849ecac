/*
 * Drives the route result panels from the page's route calculation state and forwards page-level
 * requests to the center panel, bottom and screen panels and the panel scroller. onPanelsStart
 * installs listeners and hands the page the inherited calcListener, and onPanelsLeave removes the
 * layout listener and clears that callback, so the page holds this presenter's listener only
 * between those two calls. handleCalcEvent reads the state the page already holds, maps it to a
 * RouteResultState and enters it on all panels. The inherited page, model and panel fields may be
 * null, so every forwarder checks them and falls back to false, 0 or null.
 */
package com.baidu.navisdk.module.routeresult.view;

import android.content.Intent;

import com.baidu.navisdk.module.routeresultbase.view.BaseRouteResultPresenter;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.poisearch.view.model.SearchSession;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import geo.DoubleGeoPoint;
import permit.PermitInfo;

/**
 * 驾车算路结果页的视图调度：按算路状态切换各版面，并把页面的黄条、选路等调用转给中版面和页面。
 */
public class RouteResultView extends BaseRouteResultPresenter<RouteResultPageImpl, EnergyCarRouteResultView> {

    public RouteResultView(RouteResultPageImpl page, EnergyCarRouteResultView model) {
        super(page, model, 1);
    }

    @Override
    protected String getLogTag() {
        return "RouteResultView";
    }

    /**
     * The calc receivers have already written the state into the page's calc model; the panels
     * follow it. PART_SUCCESS moves on to ALL_SUCCESS by itself.
     */
    @Override
    protected void handleCalcEvent(int action, int cmdType, int arg1, Object arg2) {
        // Returns when there is no page or no state. action, cmdType and both args are never read,
        // so the page's stored state alone picks the panel state.
        if (page == null || page.getCalcRouteState() == null) {
            return;
        }
        switch (page.getCalcRouteState()) {
            case CALC_ROUTE_LOADING:
                // A new loading state cancels any pending part-show task before the panels enter
                // LOADING, so a task from an earlier calculation does not run during the new one.
                cancelPartShowTask();
                enterAllPanelState(RouteResultState.LOADING);
                break;
            case CALC_ROUTE_SUCCESS:
                enterAllPanelState(RouteResultState.PART_SUCCESS);
                break;
            case CALC_ROUTE_FAIL:
                enterAllPanelState(RouteResultState.FAILURE);
                break;
            // Any other calculation state leaves the panels as they are.
            default:
                break;
        }
    }

    @Override
    protected void prepareBaseMapMode() {
        // Entering and leaving base-map mode both close the POI controller, so a mode change in
        // either direction leaves it closed.
        dismissPoiController();
    }

    @Override
    protected void resetMapModeState() {
        dismissPoiController();
    }

    @Override
    public void addThroughNodeToMap(SearchSession session) {
        // Needs a session with a source point and a page; otherwise nothing is shown and no error
        // is raised.
        if (session == null || session.getSource() == null || page == null) {
            return;
        }
        DoubleGeoPoint source = session.getSource();
        // The source's latitude and longitude go into a GeoPoint in that order, and the session's
        // keyword and tag travel with it to page.showLocation.
        page.showLocation(new GeoPoint(source.getLatitude(), source.getLongitude()), session.getKeyword(),
                session.getTag());
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed in priority order: an open POI controller closes first; otherwise a
        // model with ready content leaves base-map mode. False hands the back press on to the
        // caller.
        if (poiController != null && poiController.isShowing()) {
            dismissPoiController();
            return true;
        }
        if (model != null && model.isContentReady()) {
            exitBaseMapMode();
            return true;
        }
        return false;
    }

    /**
     * Activity results are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPanelsStart() {
        initListeners();
        addLayoutListener();
        if (page != null) {
            // The page receives the inherited calcListener here; onPanelsLeave replaces it with
            // null.
            page.setRouteCallback(calcListener);
        }
    }

    @Override
    public void onPanelsLeave() {
        removeLayoutListener();
        // Leaving also cancels the part-show task, as LOADING does, so no pending part display
        // outlives the panels.
        cancelPartShowTask();
        if (page != null) {
            page.setRouteCallback(null);
        }
    }

    @Override
    public String infoToUpload() {
        // The page state is reported as its decimal string, or null when there is no page.
        return page == null ? null : String.valueOf(page.getPageState());
    }

    public boolean dispatchCenterPanelEvent(int dialogID, String route, int msgType, String popText,
            PermitInfo permit) {
        // False when there is no center panel; otherwise the center panel's own answer on whether
        // it took the yellow banner action.
        return centerPanel != null && centerPanel.onYellowBannerAction(dialogID, route, msgType, popText, permit);
    }

    public void setCenterPanelSelected(int which) {
        if (centerPanel != null) {
            centerPanel.setSingleBannerType(which);
        }
    }

    public void updateCenterPanel(int msgType, String message) {
        if (centerPanel != null) {
            centerPanel.showYellowBannerMessage(msgType, message);
        }
    }

    public int getBottomPanelHeight() {
        // 0 without a scroller, otherwise the scroller's current height.
        return panelScroller == null ? 0 : panelScroller.getCurrentHeight();
    }

    public void restoreBottomAndScreen() {
        if (bottomPanel != null) {
            bottomPanel.restore();
        }
        if (screenPanel != null) {
            screenPanel.restore();
        }
    }

    public void onPageHide() {
        if (panelScroller != null) {
            panelScroller.dismiss();
        }
    }

    public int getCurrentRouteIndex() {
        // Falls back to 0 when there is no page.
        return page == null ? 0 : page.getCurrentRouteIndex();
    }

    /**
     * 语音切换路线，没有页面或序号无效时返回 false
     */
    public boolean switchRoute(int routeIndex) {
        // Only a negative index is rejected here; the upper bound is left to page.switchRoute.
        if (page == null || routeIndex < 0) {
            return false;
        }
        page.switchRoute(routeIndex, true);
        return true;
    }
}
