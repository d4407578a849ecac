/*
 * Singleton whose guide-view update only refreshes the registered notification views through
 * RouteGuideControl.
 */
package com.baidu.navisdk.ui.routeguide.control;

/**
 * Refreshes the guide views when the guide style changes.
 */
public class RouteGuideManager {
    private static final RouteGuideManager INSTANCE = new RouteGuideManager();

    public static RouteGuideManager getInstance() {
        return INSTANCE;
    }

    public void updateGuideViews() {
        RouteGuideControl.getInstance().refreshViews();
    }
}
