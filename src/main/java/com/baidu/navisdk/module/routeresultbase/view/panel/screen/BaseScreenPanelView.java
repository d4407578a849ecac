/*
 * Pins every subclass view to the screen panel slot by handing Panel.SCREEN_PANEL to PanelView, so
 * subclasses pass only the page.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.screen;

import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.panel.PanelView;

import app.layout.Panel;

/**
 * View base fixed to the SCREEN_PANEL slot.
 */
public abstract class BaseScreenPanelView<T extends RouteResultPage> extends PanelView<T> {

    public BaseScreenPanelView(T page) {
        super(page, Panel.SCREEN_PANEL);
    }
}
