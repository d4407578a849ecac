/*
 * Declares the two abstract halves of the route-result bottom panel, both tied to
 * RouteResultPageImpl. The view base exposes the route list, header, footer, overlay and peek
 * height, plus four route-prefer-state callbacks. The presenter base is built from a page contract
 * view and a concurrent map of module binders. The view gets its presenter through bindTo and
 * sends list scrolling and scroll-idle events to it.
 */
package com.baidu.navisdk.module.routeresult.view.panel.bottom;

import android.view.View;

import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BaseRecyclerViewV2;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;
import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.DataParser;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BaseBottomPanelView;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanel;

import java.util.concurrent.ConcurrentHashMap;

import app.page.contract.PageContract;
import app.layout.NavModule;
import viewmodule.ViewModule;

/**
 * Holder for the bottom panel's view and presenter base types, both bound to RouteResultPageImpl.
 */
public class BottomPanelContract {

    /**
     * View side of the contract; BottomPanelView implements it and casts the presenter it is bound
     * to into BottomPanelPresenter.
     */
    public static abstract class BottomPanelBase extends BaseBottomPanelView<RouteResultPageImpl> {

        public BottomPanelBase(RouteResultPageImpl host) {
            super(host);
        }

        public abstract BaseRecyclerViewV2 getRecyclerView();

        public abstract View getHeaderView();

        public abstract View getFooterView();

        public abstract View getOverlayView();

        public abstract int getPeekHeight();

        /** 路线列表页签加载成功 */
        public abstract void onStateEntered(RoutePreferType state);

        /** 算路失败 */
        public abstract void onStateExited(RoutePreferType state);

        /** 算路中 */
        public abstract void onStateChanged(RoutePreferType state);

        /** 全部路线加载成功 */
        public abstract void onStateReset(RoutePreferType state);

    }

    /**
     * Presenter side; BottomPanelView's list scroll listener calls onScrolling and onScrollIdle on
     * it.
     */
    public static abstract class BottomPanelPresenter extends BottomPanel<RouteResultPageImpl> {

        public BottomPanelPresenter(PageContract.ContractView contractView, ConcurrentHashMap<NavModule, ViewModule> binders) {
            // The binder map is handed straight to BottomPanel, so this class keeps no copy of it.
            super(contractView, binders);
        }

        public abstract void onScrolling();

        public abstract void onScrollIdle(boolean scrolledByUser);

        public abstract void onCardsUpdated(final RecyclerContainer oldCards, final RecyclerContainer newCards, final DataParser clickParser, boolean forceUpdate);
    }

}
