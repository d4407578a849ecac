/*
 * Abstract route result page that holds the current load, preference and scroll states plus a
 * per-panel state manager, and forwards visibility, height and margin settings to the map view
 * controller that subclasses supply. Route data and calculation state are read through the
 * subclass's presenter, with fallbacks when it is absent. detachBaseContext drops the panel state
 * manager and resets the load state, so getPanelState returns null afterwards and addPanelModule
 * must not be called then.
 */
package com.baidu.navisdk.module.routeresultbase.view;

import androidx.annotation.Nullable;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.context.page.PageStateCopierAlt;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteState;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.LongDistanceData;
import com.baidu.navisdk.module.routeresultbase.view.support.panelstate.PanelStateGroup;
import com.baidu.navisdk.module.routeresultbase.view.support.panelstate.PanelStateManager;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.routeresultbase.view.support.state.ScreenMode;

import java.util.List;

import app.analytics.BottomPanel;
import app.layout.Panel;
import app.mapui.MapViewController;
import app.page.contract.PageObserver;
import routecache.RouteCache;

public abstract class RouteResultPage extends PageStateCopierAlt {
    /**
     * Starts as INVALID and returns to it on detach; isDataPending reads it.
     */
    private RouteResultState loadState = RouteResultState.INVALID;
    private RoutePreferType pageState = RoutePreferType.NORMAL;
    private PageScrollStatus scrollStatus = PageScrollStatus.BOTTOM;
    protected ScreenMode resultState;
    /**
     * Set to null in detachBaseContext; getPanelState checks for that, addPanelModule does not.
     */
    private PanelStateManager panelStateManager = new PanelStateManager();
    protected BottomPanel bottomPanel;

    /**
     * Like the other controller setters, this does nothing while getPanelController returns null;
     * here the flag goes to the controller's locate switch.
     */
    public void setFooterVisible(boolean visible) {
        if (getPanelController() != null) {
            getPanelController().setLocateVisible(visible);
        }
    }

    /**
     * Forwards the flag to the controller's background visibility.
     */
    public void setHeaderVisible(boolean visible) {
        if (getPanelController() != null) {
            getPanelController().setBackgroundVisible(visible);
        }
    }

    /**
     * 设置当前算路对应的信息
     *
     * @param loadState 加载状态
     */
    public void setLoadState(RouteResultState loadState) {
        this.loadState = loadState;
    }

    public void setPageStateValue(RoutePreferType pageState) {
        this.pageState = pageState;
    }

    /**
     * Replaces the listener on the state manager rather than adding another one.
     */
    public void addPanelModule(PageObserver mode) {
        panelStateManager.setListener(mode);
    }

    /**
     * Forwards the flag to the controller's compass switch.
     */
    public void setBottomVisible(boolean visibility) {
        if (getPanelController() != null) {
            getPanelController().setCompassEnabled(visibility);
        }
    }

    /**
     * Passes the height on as the controller's map mode value.
     */
    public void setPanelHeight(int height) {
        if (getPanelController() != null) {
            getPanelController().setMapMode(height);
        }
    }

    public void setScrollStatus(PageScrollStatus status) {
        scrollStatus = status;
    }

    @Override
    public void detachBaseContext() {
        super.detachBaseContext();
        panelStateManager = null;
        loadState = RouteResultState.INVALID;
    }

    public void setRouteNodes(List<RoutePlanNode> nodes) {
        // A null list is ignored and leaves the previous nodes on bottomPanel.
        if (nodes == null) {
            return;
        }
        if (bottomPanel != null) {
            bottomPanel.setRoutePlanNodes(nodes);
        }
    }

    /**
     * Allows another route only while the shared cache holds fewer than three: two cached gives
     * true, three gives false.
     */
    public boolean canAddRoute() {
        return RouteCache.INSTANCE.getRoutes().size() < 3;
    }

    /**
     * 加载状态为INVALID或LOADING时返回true
     */
    public boolean isDataPending() {
        if (loadState == RouteResultState.INVALID || loadState == RouteResultState.LOADING) {
            return true;
        } else {
            return false;
        }
    }

    public abstract boolean updateRouteInfo(int tabId, int tabNum, int defaultIndex,
                                            String distance, String distanceType);

    public abstract boolean isPanelShown();

    public abstract boolean isPanelReady();

    public abstract void refreshPage();

    public abstract MapViewController getPanelController();

    public abstract void setTitle(String title);

    public abstract LongDistanceData getLongDistanceModel();

    public abstract boolean isRouteDetailShown();

    public void setPanelBounds(int left, int top, int right, int bottom) {
        if (getPanelController() != null) {
            getPanelController().setMargins(left, top, right, bottom);
        }
    }

    /**
     * Without a presenter this reports CALC_ROUTE_LOADING instead of null, so callers see a
     * calculation still pending.
     */
    public CalcRouteState getCalcRouteState() {
        if (getPresenter() == null) {
            return CalcRouteState.CALC_ROUTE_LOADING;
        }
        return getPresenter().getCalcModel();
    }

    /**
     * Reads the presenter's route model, whereas getRouteResult reads its route state model.
     */
    public RouteTabData getCalcRouteResult() {
        if (getPresenter() == null) {
            return null;
        }
        return getPresenter().getRouteModel();
    }

    /**
     * Returns the app-level presenter type, which shares this class's simple name but is a
     * different class.
     */
    protected abstract app.routeresult.RouteResultPage getPresenter();

    /**
     * 当前算路的用户数据
     *
     * @return 返回算路对应的数据模型，无presenter时返回null
     */
    @Nullable
    public RouteTabData getRouteResult() {
        if (getPresenter() == null) {
            return null;
        }
        return getPresenter().getRouteStateModel();
    }

    public RouteResultState getLoadState() {
        return loadState;
    }

    public RoutePreferType getPageState() {
        return pageState;
    }

    public PageScrollStatus getScrollStatus() {
        return scrollStatus;
    }

    /**
     * Returns null once detachBaseContext has run.
     */
    public PanelStateGroup getPanelState(Panel panel) {
        if (panelStateManager == null) {
            return null;
        }

        return panelStateManager.getPanel(panel);
    }
}
