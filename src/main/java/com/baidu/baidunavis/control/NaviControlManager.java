/*
 * Singleton holding navigation-stage flags changed only by explicit calls. prepareNaviStart sets
 * preparing, and enterRouteGuide clears preparing and marks guidance. exitRouteGuide clears
 * guidance and the static fromRouteResult but leaves preparing as it is.
 */
package com.baidu.baidunavis.control;

/**
 * Where the car navigation stands: started from the route result page, being prepared, or in
 * route guidance.
 */
public class NaviControlManager {
    private static final NaviControlManager INSTANCE = new NaviControlManager();

    /** 从路线结果页发起的导航 */
    public static boolean fromRouteResult;

    private boolean preparing;
    private boolean inRouteGuide;

    public static NaviControlManager getInstance() {
        return INSTANCE;
    }

    public void prepareNaviStart() {
        preparing = true;
    }

    public void enterRouteGuide() {
        preparing = false;
        inRouteGuide = true;
    }

    public void exitRouteGuide() {
        inRouteGuide = false;
        fromRouteResult = false;
    }
}
