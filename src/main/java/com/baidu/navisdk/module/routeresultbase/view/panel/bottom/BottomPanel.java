/*
 * Presenter base for the bottom panel: it passes its view and the module-to-view map up to
 * PanelPresenter with the panel type fixed to BOTTOM_PANEL. It leaves height limits, scroll-status
 * computation, scroll-callback binding, scroll-end handling, layout refresh and scrollability to
 * subclasses.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.bottom;

import androidx.core.util.Pair;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.panel.PanelPresenter;

import app.page.contract.PageContract;
import app.layout.NavModule;
import app.layout.Panel;
import viewmodule.ViewModule;
import app.analytics.SlideController;

import java.util.concurrent.ConcurrentHashMap;

public abstract class BottomPanel<T extends RouteResultPage> extends PanelPresenter<T> {
    public BottomPanel(
            PageContract.ContractView panelView,
            ConcurrentHashMap<NavModule, ViewModule> moduleViewMap
    ) {
        super(panelView, moduleViewMap, Panel.BOTTOM_PANEL);
    }

    public abstract int getMaxHeight();

    public abstract Pair<PageScrollStatus, PageScrollStatus> computeScrollStatus(PageScrollStatus newStatus);

    public abstract void bindScrollCallback(SlideController slideCallBack);

    public abstract void onScrollEnd();

    public abstract void refreshLayout();

    public abstract boolean isScrollable();

    /**
     * The gesture and panel hooks below do nothing by default, so subclasses override only those
     * they react to.
     */
    public void onPanelResume() {
    }

    public void onExpand() {
    }

    public void onCollapse() {
    }

    public void onTouchUp() {
    }

    public void onDragStart() {
    }

    public void onFling() {
    }
}
