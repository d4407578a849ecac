/*
 * Singleton that refreshes the tip views and then recomputes the toolbox flag from the current
 * guide mode.
 */
package com.baidu.navisdk.ui.routeguide.control;

/**
 * Brings the guide views up to date on entering a guide state.
 */
public class RouteGuideHelper {
    private static final RouteGuideHelper INSTANCE = new RouteGuideHelper();

    public static RouteGuideHelper getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        RouteGuideControl.getInstance().refreshViews();
        RouteGuideControl.getInstance().updateControlButtons();
    }
}
