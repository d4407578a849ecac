/*
 * Guidance state for HUD display. onSuspend applies the HUD power-save mode and turns on guider
 * HUD output. onReset restores a changed route highlight, hides the normal views and reports HUD
 * entry to the power-save manager. onPause undoes this setup unless the pause event is the move to
 * the HUD mirror page.
 */
package com.baidu.navisdk.ui.routeguide.fsm;

import android.os.Bundle;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.module.powersavemode.PowerSaveModeManager;
import com.baidu.navisdk.ui.routeguide.control.PowerSaveHelper;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.util.common.NavLogger;

import highlight.RouteHighlightManager;

public class HudGuideState extends BaseFsmState {

    @Override
    protected void onIdle() {
    }

    @Override
    public void onPrepare(Bundle bundle) {
        // Mirror mode is cleared before the base preparation runs, so the state starts in plain
        // HUD display.
        RouteGuideControl.getInstance().setHudMirrorMode(false);
        super.onPrepare(bundle);
    }

    @Override
    public void onPause(final Bundle bundle) {
        // switching from HUD to the HUD mirror page keeps the HUD running
        if (bundle != null && "从HUD去HUD镜像页".equals(bundle.getString("run_event"))) {
            return ;
        }
        // This teardown mirrors onSuspend and onReset: HUD output off, HUD views hidden and HUD
        // exit reported, all before the base exit runs.
        BNRouteGuider.getInstance().setHUDEnabled(false);
        RouteGuideControl.getInstance().hideHudViews();
        PowerSaveModeManager.getInstance().onHudExit();
        super.onExit();
    }

    @Override
    protected void onSuspend() {
        PowerSaveHelper.getInstance().applyHudMode();
        BNRouteGuider.getInstance().setHUDEnabled(true);
    }

    @Override
    protected void onReset() {
        // The flag is cleared before the recovery call, so a changed highlight is recovered once
        // and later resets skip it.
        if (RouteHighlightManager.getInstance().highlightChanged) {
            RouteHighlightManager.getInstance().highlightChanged = false;
            BNMapController.getInstance().recoveryHighLightRoute();
        }
        RouteGuideControl.getInstance().setNormalViewVisible(false);
        PowerSaveModeManager.getInstance().onHudEnter();
    }

    @Override
    public void onExecute() {
        super.onExecute();
        if (NavLogger.PRO_NAV.isEnabled())
            NavLogger.PRO_NAV.log("RouteGuide", "excute by reflection");
    }
}
