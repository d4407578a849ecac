/*
 * Runs the route-report screen inside a navigation page. It adds the report panel view to a
 * container and attaches a pin-and-bubble view to the map. Numeric events from
 * RouteReportController become bubble and mode changes. Pin movement, point projection and report
 * submission are routed back through the controller and RoutePathBuilder. The constructor
 * registers with the controller and the event bus and overrides the window's soft-input mode;
 * destroy undoes all of this.
 */
package com.baidu.wnplatform.routereport.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.wnplatform.routereport.RouteEventListener;
import com.baidu.wnplatform.routereport.controller.RoutePathBuilder;
import com.baidu.wnplatform.routereport.controller.RouteReportController;
import com.baidu.wnplatform.routereport.utils.PermissionUtils;
import com.baidu.wnplatform.ui.NaviUiModule;

import activityresult.ActivityResultData;
import activityresult.PermissionResult;

/**
 * Acts at once as the controller's event listener, the bubble view's pin listener, and the
 * event-bus subscriber.
 */
public class RouteReportView implements RouteEventListener, ImageTextBubbleView.CenterPinListener, BMEventBus.OnEvent {
    private ViewGroup container = null;
    private NaviUiModule uiController = null;
    private int naviProcess;
    private Activity activity = null;
    private int intentSource;
    /**
     * Holds the window's soft-input mode from before construction, so destroy can restore it.
     */
    private int softInputMode;
    private ImageTextBubbleView routeViewController = null;
    private View routeView = null;
    /**
     * Created lazily on the first event 9 and reused afterwards.
     */
    private int[] markerOffset;

    /**
     * 新建
     *
     * @param container
     * @param activity
     */
    public RouteReportView(NaviUiModule uiController, Activity activity, ViewGroup container, Bundle bundle) {
        // Without a bundle the page switches straight back to normal mode. All fields stay null,
        // so destroy only releases the controller and unregisters.
        if (bundle == null) {
            uiController.switchFromUgcToNormalMode();
            return;
        }

        this.container = container;
        this.uiController = uiController;

        this.activity = activity;
        routeViewController = new ImageTextBubbleView(container, this.activity);
        if (this.activity != null) {
            // The old mode is saved before ADJUST_RESIZE is applied, so the window resizes for the
            // keyboard while this page is shown.
            softInputMode = this.activity.getWindow().getAttributes().softInputMode;
            this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        RouteReportController.getInstance().setEventListener(this);

        // getInt returns 0 for a missing key.
        intentSource = bundle.getInt("intent_source");
        naviProcess = bundle.getInt("navi_process");

        // intent_source 1 selects the bike page. Any other value, including a missing key (0),
        // selects the foot page.
        RouteReportPanelView.PageType pageType =
                intentSource == 1 ? RouteReportPanelView.PageType.BIKE_PAGE : RouteReportPanelView.PageType.FOOT_PAGE;

        routeView = RouteReportController.getInstance().createView(this.activity, uiController, pageType);
        if (routeView != null) {
            container.addView(routeView);
        }
        // The bubble view is attached only if the controller currently has a map container.
        ViewGroup mapPage = RouteReportController.getInstance().getMapContainer();
        if (mapPage != null) {
            routeViewController.attachTo(mapPage);
        }

        routeViewController.setListener(this);
        // The bubble starts hidden and projection starts off. Later route events turn them on.
        routeViewController.setBubbleVisible(false);
        routeViewController.setProjectionEnabled(false);

        // The path builder is reset before refreshAddress, so the address lookup does not use
        // leftover path state.
        RoutePathBuilder.getInstance().reset();
        routeViewController.refreshAddress();

        // Activity results and permission results reach this view through onEvent. destroy removes
        // the registration.
        BMEventBus.getInstance().regist(this, ActivityResultData.class, PermissionResult.class);
    }

    @Override
    public void onRouteEvent(int routeEvent) {
        // Events 1 and 3 both leave report mode. Pairs 4/5, 6/7 and 13/14 switch bubble,
        // projection and overlay on and off. Events 8 and 12 set bubble states 0 and 2. Unknown
        // codes are ignored.
        switch (routeEvent) {
            case 1:
                uiController.switchFromUgcToNormalMode();
                break;
            case 2:
                PermissionUtils.requestRecordAudioPermission(activity);
                break;
            case 3:
                uiController.switchFromUgcToNormalMode();
                break;
            case 4:
                routeViewController.setBubbleVisible(true);
                break;
            case 5:
                routeViewController.setBubbleVisible(false);
                break;
            case 6:
                routeViewController.setProjectionEnabled(true);
                break;
            case 7:
                routeViewController.setProjectionEnabled(false);
                break;
            case 8:
                routeViewController.setState(0);
                break;
            case 9:
                if (markerOffset == null) {
                    markerOffset = new int[] {45, 165};
                }
                // The bubble is hidden and the map centred with the stored offset, 45 and 165 on
                // first use.
                routeViewController.hideAndCenter(null, markerOffset[0], markerOffset[1]);

                break;

            case 10:
                routeViewController.showAndCenter(null);
                break;
            case 11:
                // The report data comes from the bubble view's current state, not from an event
                // payload.
                RouteReportController.getInstance().submitReport(routeViewController.buildReportBundle());
                break;
            case 12:
                routeViewController.setState(2);
                break;
            case 13:
                routeViewController.setOverlayVisible(true);
                break;
            case 14:
                routeViewController.setOverlayVisible(false);
                break;
            default:
                break;
        } // end case
    }

    @Override
    public void showAddress(String name, String address) {

    }

    @Override
    public void setPinMoving(boolean isMoving) {
        // While the pin moves, the bubble goes to state 1. When it stops, the bubble is shown
        // again in state 2, the same state event 12 sets.
        if (isMoving == true) {
            routeViewController.setState(1);
        } else {
            routeViewController.setBubbleVisible(true);
            routeViewController.setState(2);
        }
    }

    @Override
    public void onReport(Bundle params) {
        RouteReportController.getInstance().submitReport(params);
    }

    @Override
    public Bundle projectPoint(double x, double y, ImageTextBubbleView.ProjectionCallback r) {
        // The projection uses the navi_process value read at construction. The result goes to the
        // callback synchronously and is also returned.
        Bundle bundle = RoutePathBuilder.getInstance().projectPoint(naviProcess, x, y);
        if (r != null) {
            r.onProjected(bundle);
        }
        return bundle;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RouteReportController.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public boolean onBackPressed() {
        RouteReportController.getInstance().onBackPressed();
        // Always returns true, so the host treats back as handled here even though the controller
        // decides what happens.
        return true;
    }

    public void destroy() {
        // Views are removed from the container before the controller and bubble are torn down. The
        // container is nulled so a second call skips this block.
        if (container != null) {
            if (routeView != null) {
                container.removeView(routeView);
                RouteReportController.getInstance().destroyView();
            }
            if (routeViewController != null) {
                routeViewController.onDestroy();
                container.removeView(routeViewController.getRootView());
            }
            container = null;
        }
        if (activity != null) {
            // Restores the soft-input mode saved in the constructor.
            activity.getWindow().setSoftInputMode(softInputMode);
        }
        RouteReportController.getInstance().release();

        BMEventBus.getInstance().unregist(this);
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RouteReportController.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onDataUpdate(RouteReportPanelView.RouteReportListener m) {
        RouteReportController.getInstance().setReportListener(m);
    }

    public void onRefreshPage() {
        RouteReportController.getInstance().refreshPage();
    }

    @Override
    public void onEvent(Object event) {
        // Other event types are ignored.
        if (event instanceof ActivityResultData) {
            ActivityResultData data = (ActivityResultData) event;
            onActivityResult(data.requestCode, data.resultCode, data.data);
        } else if (event instanceof PermissionResult) {
            PermissionResult data = (PermissionResult) event;
            onRequestPermissionsResult(data.requestCode, data.permissions, data.grantResults);
        }
    }
}
