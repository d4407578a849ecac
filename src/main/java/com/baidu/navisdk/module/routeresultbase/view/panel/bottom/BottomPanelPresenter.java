/*
 * Base presenter for the bottom panel. Its constructor fixes the slot to Panel.BOTTOM_PANEL and
 * passes the page contract and module map on to PanelPresenter. Subclasses decide the scroll
 * behaviour: which start and end scroll states a move to a new status gives, how a SlideController
 * is hooked up, whether the panel may scroll, and how to react to drag start, fling, expand,
 * collapse and leaving the base map.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.bottom;

import androidx.core.util.Pair;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.panel.PanelPresenter;

import java.util.concurrent.ConcurrentHashMap;

import app.layout.NavModule;
import app.layout.Panel;
import app.page.contract.PageContract;
import app.analytics.SlideController;
import viewmodule.ViewModule;

/**
 * 底部面板 presenter 基类：面板的拖动、展开收起与滑动状态
 */
public abstract class BottomPanelPresenter<T extends RouteResultPage> extends PanelPresenter<T> {

    public BottomPanelPresenter(PageContract.ContractView page,
                                ConcurrentHashMap<NavModule, ViewModule> modules) {
        super(page, modules, Panel.BOTTOM_PANEL);
    }

    /**
     * @return 面板滑到 newStatus 时底部面板的起止滑动状态
     */
    public abstract Pair<PageScrollStatus, PageScrollStatus> computeScrollStatus(PageScrollStatus newStatus);

    public abstract void bindScrollCallback(SlideController scrollListener);

    public abstract boolean isScrollable();

    public abstract void refreshLayout();

    public abstract void onDragStart();

    public abstract void onFling();

    public abstract void onExpand();

    public abstract void onCollapse();

    public abstract void onExitBaseMap();
}
