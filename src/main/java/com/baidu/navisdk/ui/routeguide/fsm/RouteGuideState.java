/*
 * Normal turn-by-turn guidance state. onReset sets guide status 3 and lays out the main guidance
 * screen with panels, overlays and search views hidden. onEnter turns route search on and either
 * shows the guide view or restores it from the entry bundle. onExit saves state data, flags that
 * guidance is being left and turns route search off.
 */
package com.baidu.navisdk.ui.routeguide.fsm;

import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.ui.routeguide.control.NavTipController;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideHelper;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideDataModel;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;

/**
 * 导航状态
 */
public class RouteGuideState extends BaseGuideState {

    @Override
    protected void onReset() {
        super.onReset();
        RouteGuideModel.getInstance().setGuideStatus(3);
        RouteGuideControl.getInstance().setPanelVisible(false);
        // The guide bar is hidden and takes no layout space.
        RouteGuideControl.getInstance().getGuideBar().setVisibility(View.GONE);
        // Tips are hidden before the views are refreshed, so the refresh does not bring back stale
        // tips.
        NavTipController.getInstance().hideTips(false, true, false);
        RouteGuideControl.getInstance().refreshViews();
        // 8 is the value of View.GONE, so the bottom bar takes no layout space, like the guide bar
        // above.
        RouteGuideControl.getInstance().setBottomBarVisibility(8);
        RouteGuideControl.getInstance().showMainViews();
        RouteGuideControl.getInstance().hideOverlayViews();
        RouteGuideControl.getInstance().setAssistViewVisible(false);
        RouteGuideControl.getInstance().resetGuideViews();
        RouteGuideControl.getInstance().updateControlButtons();
        RouteGuideControl.getInstance().updateTrafficViews();
        RouteGuideControl.getInstance().showToolbox();
        RouteGuideControl.getInstance().setGuideMode(1);
        RouteGuideControl.getInstance().getGuideBar().setExpanded(false);
        // The data model is reset before the guide view is marked active again.
        RouteGuideDataModel.getInstance().reset();
        RouteGuideControl.getInstance().setGuideViewInactive(false);
        RouteGuideControl.getInstance().hideSearchViews();
        // This check comes last, after the main views are laid out, and hides the enlarged roadmap
        // only when the machine reports EnlargeRoadmap as its current state.
        if ("EnlargeRoadmap".equals(GuideStateMachine.getInstance().getCurrentState())) {
            RouteGuideControl.getInstance().hideEnlargeRoadmap();
        }
    }

    @Override
    protected void onEnter() {
        super.onEnter();
        RouteGuideHelper.getInstance().refresh();
        BNMapController.getInstance().setRouteSearchStatus(true);
        // after an orientation change the existing view is restored instead of shown anew
        if (bundle != null && bundle.containsKey("orientation_change") && bundle.getBoolean
                ("orientation_change")) {
            RouteGuideControl.getInstance().restoreGuideView(bundle);
        } else {
            RouteGuideControl.getInstance().showGuideView(bundle);
        }
    }

    @Override
    public void onExit() {
        // Saving state data and setting the leaving flag come before the base exit, so both are in
        // place while it runs. The view is marked inactive and route search turned off only
        // afterwards.
        RouteGuideControl.getInstance().saveStateData(stateData);
        RouteGuideControl.getInstance().setLeavingRouteGuide(true);
        super.onExit();
        RouteGuideControl.getInstance().setGuideViewInactive(true);
        BNMapController.getInstance().setRouteSearchStatus(false);
    }

    @Override
    public boolean onRestore(Bundle bundle) {
        // Adds nothing to the base restore and passes its result through unchanged.
        return super.onRestore(bundle);
    }
}
