/*
 * Shared set of guide flags the views read before opening things, plus a guide status number and a
 * static flag for whether the route preference view shows. Most flags are private with getters
 * only. calcRouteOk and preferViewShowing are public fields written directly, and the latter is
 * shared across all instances.
 */
package com.baidu.navisdk.ui.routeguide.model;

/**
 * Guide flags the route-guide views check before they open: yawing, route calculated, navi ready.
 * Guide status and whether the route preference view is showing.
 */
public class RouteGuideModel {
    private static final RouteGuideModel INSTANCE = new RouteGuideModel();

    public boolean calcRouteOk;
    private boolean yawing;
    private boolean detailAllowedWhileYawing;
    private boolean naviReady;
    /**
     * The next-turn view starts visible; every other flag starts false.
     */
    private boolean nextTurnVisible = true;
    private boolean showExitMainRoadGuide;
    private boolean buttonsSuppressed;

    public static boolean preferViewShowing;

    private int guideStatus;

    public static RouteGuideModel getInstance() {
        return INSTANCE;
    }

    public void setGuideStatus(int status) {
        guideStatus = status;
    }

    public boolean isYawing() {
        return yawing;
    }

    public boolean isDetailAllowedWhileYawing() {
        return detailAllowedWhileYawing;
    }

    public boolean isNaviReady() {
        return naviReady;
    }

    public boolean getNextTurnVisible() {
        return nextTurnVisible;
    }

    public boolean isShowExitMainRoadGuide() {
        return showExitMainRoadGuide;
    }

    public boolean isButtonsSuppressed() {
        return buttonsSuppressed;
    }
}
