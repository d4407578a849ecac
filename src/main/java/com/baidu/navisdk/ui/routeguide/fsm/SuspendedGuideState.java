/*
 * Guidance state used while guidance is suspended. onReset swaps the guide views for the suspended
 * views, shows loading and the reroute tip, resets route info and sets guide mode 0. onEnter marks
 * the map suspended, and onStart refreshes the suspended views, control buttons and any floating
 * view before the base start. onExit clears the suspended flag in the status model.
 */
package com.baidu.navisdk.ui.routeguide.fsm;

import android.os.Bundle;

import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideHelper;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideMapHelper;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideStatusModel;

public class SuspendedGuideState extends BaseFsmState {

    @Override
    protected void onReset() {
        // Guide views are reset and hidden, along with the enlarged roadmap, before the suspended
        // views are shown, so the two sets are not visible together.
        RouteGuideControl.getInstance().resetGuideViews();
        RouteGuideControl.getInstance().hideEnlargeRoadmap();
        RouteGuideControl.getInstance().hideGuideViews();
        RouteGuideControl.getInstance().showSuspendedViews();
        RouteGuideControl.getInstance().setLoadingVisibility(0);
        RouteGuideControl.getInstance().showRerouteTip();
        RouteGuideControl.getInstance().updateRouteInfo(null);
        RouteGuideControl.getInstance().refreshViews();
        RouteGuideControl.getInstance().updateSuspendedViews();
        RouteGuideControl.getInstance().updateControlButtons();
        RouteGuideControl.getInstance().setGuideMode(0);
        RouteGuideControl.getInstance().updateSuspendedLayout();
        // The floating view is updated only while it is showing; onStart applies the same check.
        if (RouteGuideControl.getInstance().isFloatViewShowing()) {
            RouteGuideControl.getInstance().updateFloatView();
        }
    }

    @Override
    protected void onIdle() {
    }

    @Override
    protected void onEnter() {
        // Unlike onStart and onExit, this does not call the base method.
        RouteGuideMapHelper.getInstance().setMapSuspended(true);
        RouteGuideHelper.getInstance().refresh();
    }

    @Override
    protected void onSuspend() {
    }


    @Override
    public void onStart() {
        // These refresh the same views as onReset without rebuilding the layout, then hand over to
        // the base start.
        RouteGuideControl.getInstance().updateSuspendedViews();
        RouteGuideControl.getInstance().updateControlButtons();
        RouteGuideControl.getInstance().refreshViews();
        if (RouteGuideControl.getInstance().isFloatViewShowing()) {
            RouteGuideControl.getInstance().updateFloatView();
        }
        super.onStart();
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
    }

    @Override
    public void onExit() {
        // The suspended flag is cleared before the base exit runs.
        RouteGuideStatusModel.setSuspended(false);
        if (null != GuideStateMachine.getInstance().getLastEvent()) {
            GuideStateMachine.getInstance().getLastEvent().equals("收到偏航开始的消息");
        }
        super.onExit();
    }
}
