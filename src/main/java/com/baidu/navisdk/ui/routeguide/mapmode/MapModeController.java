/*
 * Shared record of which guide map-mode views are on, plus screen height and orientation read from
 * the system resources. Setting the exit-main-road view's visibility also marks that the view
 * exists. Notifications are reached through the shared tip controller, and avoiding a road first
 * restores the map's highlighted route.
 */
package com.baidu.navisdk.ui.routeguide.mapmode;

import android.content.res.Resources;
import android.view.View;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.ui.routeguide.control.NavTipController;

/**
 * State of the guide map mode's views: the exit-main-road guide view, the highway and next-turn
 * views, and whether the route detail has loaded.
 */
public class MapModeController {
    private static final MapModeController INSTANCE = new MapModeController();

    private boolean hasExitMainRoadGuideView;
    /**
     * Starts as GONE, so the exit-main-road view counts as hidden before any visibility is set.
     */
    private int exitMainRoadGuideViewVisibility = View.GONE;
    private boolean highWayViewShown;
    private boolean nextDirectionIndicatorShown;
    private boolean followGuideViewShown;
    private boolean routeDetailLoaded;

    public static MapModeController getInstance() {
        return INSTANCE;
    }

    public NavTipController getNotificationManager() {
        return NavTipController.getInstance();
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public int getScreenOrientation() {
        return Resources.getSystem().getConfiguration().orientation;
    }

    public boolean hasExitMainRoadGuideView() {
        return hasExitMainRoadGuideView;
    }

    public void setExitMainRoadGuideViewVisibility(int visibility) {
        // Marked true even when GONE is passed, so the flag means a visibility was set, not that
        // the view is shown.
        hasExitMainRoadGuideView = true;
        exitMainRoadGuideViewVisibility = visibility;
    }

    public void hideHighWayView() {
        highWayViewShown = false;
    }

    public void hideNextDirectionIndicatorView() {
        nextDirectionIndicatorShown = false;
    }

    public void showFollowGuideView() {
        followGuideViewShown = true;
    }

    public void setRouteDetailLoaded(boolean loaded) {
        routeDetailLoaded = loaded;
    }

    /** Before avoiding a road the highlighted route detail is dropped. */
    public void prepareAvoidRoad() {
        BNMapController.getInstance().recoveryHighLightRoute();
    }
}
