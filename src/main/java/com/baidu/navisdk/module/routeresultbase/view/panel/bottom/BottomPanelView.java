/*
 * View base for the bottom panel, with the panel type fixed to BOTTOM_PANEL. Subclasses expose the
 * recycler, header and footer views and the peek height, and react to route-preference states
 * being entered, exited, changed or reset.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.bottom;

import android.view.View;

import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.panel.PanelView;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;

import app.layout.Panel;

public abstract class BottomPanelView<T extends RouteResultPage> extends PanelView<T> {
    public BottomPanelView(T routeResultPage) {
        super(routeResultPage, Panel.BOTTOM_PANEL);
    }

    public abstract BaseRecyclerViewV2 getRecyclerView();

    public abstract View getHeaderView();

    public abstract View getFooterView();

    /**
     * There is no overlay unless a subclass overrides this; the default is null.
     */
    public View getOverlayView() {
        return null;
    }

    public abstract void onStateEntered(RoutePreferType toState);

    public abstract void onStateExited(RoutePreferType fromState);

    public abstract void onStateChanged(RoutePreferType preferType);

    public abstract void onStateReset(RoutePreferType preferType);

    /**
     * 收起比例状态时控件拥有的实际高度
     *
     * @return the height
     */
    public abstract int getPeekHeight();
}
