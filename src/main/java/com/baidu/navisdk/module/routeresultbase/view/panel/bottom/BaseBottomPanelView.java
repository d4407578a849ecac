/*
 * Pins every subclass view to the bottom panel slot by handing Panel.BOTTOM_PANEL to PanelView, so
 * subclasses pass only the page.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.bottom;

import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.panel.PanelView;

import app.layout.Panel;

/**
 * View base fixed to the BOTTOM_PANEL slot.
 */
public abstract class BaseBottomPanelView<T extends RouteResultPage> extends PanelView<T> {

    public BaseBottomPanelView(T page) {
        super(page, Panel.BOTTOM_PANEL);
    }
}
