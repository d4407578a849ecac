/*
 * Singleton that keeps the route-guide screen's view state as plain fields: which panels, guide
 * views and overlays are shown, the guide mode, and a Bundle of saved state. Setters and show/hide
 * methods only change these fields. The update methods derive some flags from guideMode and
 * guideViewInactive, so setGuideMode and setGuideViewInactive should run before them. Orientation
 * and screen height come from the system Resources, and tip refreshes go to NavTipController.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.navisdk.comapi.setting.BNCommSettingManager;

/**
 * Keeps the visible state of the route-guide screen: which panels, sub views and guide views
 * are shown, the guide mode and the saved state, for the states and views that ask for it.
 */
public class RouteGuideControl {
    private static final RouteGuideControl INSTANCE = new RouteGuideControl();

    public boolean isDestFavorite;

    /**
     * A single GuideBar lives as long as the singleton, so getGuideBar always returns the same
     * object.
     */
    private final GuideBar guideBar = new GuideBar();
    /**
     * Collects the bundles passed to restoreGuideView; saveStateData copies it out.
     */
    private final Bundle savedState = new Bundle();

    private int navType;
    private int guideMode;
    /**
     * Stays View.NO_ID until createContentView assigns a generated id.
     */
    private int guideViewId = View.NO_ID;
    private int loadingVisibility = View.GONE;
    private int bottomBarVisibility = View.VISIBLE;
    private boolean panelVisible;
    private boolean subViewVisible;
    private boolean normalViewVisible = true;
    private boolean assistViewVisible;
    private boolean guideViewInactive;
    private boolean guideViewsShown;
    private boolean suspendedViewsShown;
    private boolean overlayViewsShown;
    private boolean searchViewsShown;
    private boolean hudViewsShown;
    private boolean hudMirrorMode;
    private boolean highWayViewShown;
    private boolean enlargeRoadMapShown;
    private boolean exitMainRoadGuideViewShown;
    private boolean nextDirectionIndicatorShown;
    private boolean defaultGuideViewShown = true;
    private boolean floatViewShowing;
    private boolean fullViewShowing;
    private boolean voicePanelShowing;
    private boolean toolboxShown;
    private boolean rerouteTipShown;
    private boolean notificationShowing;
    private boolean nearbySearchShowing;
    private boolean nearbySearchMode;
    private boolean leavingRouteGuide;
    private boolean routeBrowsing;
    private boolean routeCalcFailed;
    private boolean laneChangeDisabled;
    private boolean gpsSignalWeak;
    private boolean vdrGuide;
    private boolean simpleMap;
    private boolean watching;
    private Object routeInfo;

    public static RouteGuideControl getInstance() {
        return INSTANCE;
    }

    /** The guide bar's own visible and expanded state. */
    public static class GuideBar {
        private int visibility = View.VISIBLE;
        private boolean expanded;

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    public GuideBar getGuideBar() {
        return guideBar;
    }

    public NavTipController getTipController() {
        return NavTipController.getInstance();
    }

    public int getNavType() {
        return navType;
    }

    /**
     * The guide screen's root for the vehicle mode; a layout id other than 0 is inflated into it. The root is the
     * guide view: pages opened during guidance are placed in it.
     */
    public View createContentView(Context context, int vehicle, int layoutId) {
        FrameLayout root = new FrameLayout(context);
        // A new id is generated on every call, so getGuideViewId gives the id of the most recently
        // created root.
        guideViewId = View.generateViewId();
        root.setId(guideViewId);
        // Both 0 and View.NO_ID mean there is no layout to inflate.
        if (layoutId != 0 && layoutId != View.NO_ID) {
            // Inflating with attachToRoot true makes the layout's views children of the root.
            LayoutInflater.from(context).inflate(layoutId, root, true);
        }
        return root;
    }

    public int getGuideViewId() {
        return guideViewId;
    }

    public int getOrientation() {
        // Read from the system Resources rather than from any Context.
        return Resources.getSystem().getConfiguration().orientation;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return getOrientation() != Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPortraitMode() {
        return isPortrait();
    }

    public boolean isPowerSaveMode() {
        // Any non-zero setting counts as power-save mode.
        return BNCommSettingManager.getInstance().getPowerSaveMode() != 0;
    }

    public void relayoutPreferView(ViewGroup container) {
        if (container != null) {
            container.requestLayout();
        }
    }

    public boolean isPanelShowing() {
        return panelVisible;
    }

    /** A touch on the map starts browsing the route. */
    public void onTouchDown(MotionEvent event) {
        // Browsing lasts until showMainViews clears it.
        routeBrowsing = true;
    }

    public void setPanelVisible(boolean visible) {
        panelVisible = visible;
    }

    public void setSubViewVisible(boolean visible) {
        subViewVisible = visible;
    }

    public void setNormalViewVisible(boolean visible) {
        normalViewVisible = visible;
    }

    public void setAssistViewVisible(boolean visible) {
        assistViewVisible = visible;
    }

    public void setBottomBarVisibility(int visibility) {
        bottomBarVisibility = visibility;
    }

    public void setLoadingVisibility(int visibility) {
        loadingVisibility = visibility;
    }

    public void setGuideMode(int mode) {
        guideMode = mode;
    }

    public void setGuideViewInactive(boolean inactive) {
        guideViewInactive = inactive;
    }

    public void setLeavingRouteGuide(boolean leaving) {
        leavingRouteGuide = leaving;
    }

    public void setHudMirrorMode(boolean mirror) {
        hudMirrorMode = mirror;
    }

    public void setNearbySearchShowing(boolean showing) {
        nearbySearchShowing = showing;
    }

    public void showMainViews() {
        normalViewVisible = true;
        // Returning to the main views ends route browsing.
        routeBrowsing = false;
    }

    public void showGuideView(Bundle bundle) {
        guideViewsShown = true;
        // Showing the guide views hides the suspended views.
        suspendedViewsShown = false;
    }

    public void restoreGuideView(Bundle bundle) {
        if (bundle != null) {
            // putAll overwrites keys that are already saved and keeps the others, so the saved
            // state grows across restores.
            savedState.putAll(bundle);
        }
        showGuideView(bundle);
    }

    public void saveStateData(Bundle stateData) {
        if (stateData != null) {
            // Copies into the caller's bundle; an empty saved state adds nothing.
            stateData.putAll(savedState);
        }
    }

    public void switchGuideView() {
        // Each call toggles the flag, so two calls in a row return to the starting view.
        defaultGuideViewShown = !defaultGuideViewShown;
    }

    public void hideGuideViews() {
        guideViewsShown = false;
    }

    public void resetGuideViews() {
        enlargeRoadMapShown = false;
        exitMainRoadGuideViewShown = false;
        nextDirectionIndicatorShown = false;
        highWayViewShown = false;
        // Clears every special guide view and makes the default guide view the one shown again.
        defaultGuideViewShown = true;
    }

    public void showSuspendedViews() {
        suspendedViewsShown = true;
    }

    public void updateSuspendedViews() {
        // Suspended views show only in guide mode 0 and are hidden in any other mode.
        suspendedViewsShown = guideMode == 0;
    }

    public void updateSuspendedLayout() {
        updateSuspendedViews();
    }

    public void hideOverlayViews() {
        overlayViewsShown = false;
    }

    public void hideSearchViews() {
        searchViewsShown = false;
    }

    public void hideHudViews() {
        hudViewsShown = false;
    }

    public void showHighWayView() {
        highWayViewShown = true;
    }

    public void hideEnlargeRoadmap() {
        enlargeRoadMapShown = false;
    }

    public void showToolbox() {
        toolboxShown = true;
    }

    public void showRerouteTip() {
        rerouteTipShown = true;
    }

    public void updateRouteInfo(Object info) {
        routeInfo = info;
    }

    public void refreshViews() {
        getTipController().refresh();
    }

    public void updateControlButtons() {
        // The toolbox shows only in mode 1 while the guide view is active, and this overrides an
        // earlier showToolbox.
        toolboxShown = guideMode == 1 && !guideViewInactive;
    }

    public void updateTrafficViews() {
        // This can only clear the flag: outside mode 1 it becomes false and stays false until
        // showHighWayView runs.
        highWayViewShown = highWayViewShown && guideMode == 1;
    }

    public void updateFloatView() {
        // The float view follows whether the guide view is active.
        floatViewShowing = !guideViewInactive;
    }

    public void onNotificationShown() {
        notificationShowing = true;
    }

    public void onNotificationHidden() {
        notificationShowing = false;
    }

    public void onRoutePlanPanelRelease() {
        panelVisible = false;
    }

    public void exitWatch() {
        watching = false;
    }

    public void exitNearbySearchMode() {
        nearbySearchMode = false;
        nearbySearchShowing = false;
    }

    public void resetNearbySearch() {
        // Leaves search mode first, then hides the search views.
        exitNearbySearchMode();
        hideSearchViews();
    }

    public boolean isNearbySearchBlocked() {
        // Nearby search is blocked while leaving guidance or while HUD views are shown.
        return leavingRouteGuide || hudViewsShown;
    }

    /** A failed recalculation already shows its own toast, so another is held back then. */
    public boolean interceptReCalcRouteShowToast() {
        return routeCalcFailed;
    }

    public boolean isExitMainRoadGuideViewShow() {
        return exitMainRoadGuideViewShown;
    }

    public boolean isFloatViewShowing() {
        return floatViewShowing;
    }

    public boolean isFullViewShowing() {
        return fullViewShowing;
    }

    public boolean isGpsSignalWeak() {
        return gpsSignalWeak;
    }

    public boolean isLaneChangeDisabled() {
        return laneChangeDisabled;
    }

    public boolean isRouteBrowsing() {
        return routeBrowsing;
    }

    public boolean isRouteCalcFailed() {
        return routeCalcFailed;
    }

    public boolean isShowDefaultGuideView() {
        return defaultGuideViewShown;
    }

    public boolean isShowEnlargeRoadMap() {
        return enlargeRoadMapShown;
    }

    public boolean isShowNextDirectionIndicatorView() {
        return nextDirectionIndicatorShown;
    }

    public boolean isSimpleMap() {
        return simpleMap;
    }

    public boolean isVdrGuide() {
        return vdrGuide;
    }

    public boolean isVoicePanelShowing() {
        return voicePanelShowing;
    }
}
