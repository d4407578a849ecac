/*
 * Mutable per-page flag holder built on SyncStateChecker. It overrides the need-bind-route
 * accessors with a plain field, and it creates and loads its DrivingModeParams once, in the
 * constructor. No method here reads another flag, so callers decide how the flags combine.
 */
package com.baidu.navisdk.module.routeresult.logic.driving;

import routesync.SyncStateChecker;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * This holds page flags for driving mode. recalcPending, the bar and panel flags, and
 * needBindRoute are only stored here; callers read and write them.
 */
public class DrivingModeState extends SyncStateChecker {
    /**
     * 是否需要重算标记位
     */
    private boolean recalcPending = false;

    private boolean notifyBarShowing;
    private boolean ugcPanelShowing;

    /**
     * 是否需要绑定路线的标记
     */
    private boolean needBindRoute;
    /**
     * Assigned only in the constructor, so getModeParams always returns the same instance and
     * changes made through it are shared.
     */
    private DrivingModeParams params;

    /**
     * The cloud config is read once, at construction. Later changes need another loadFromCloud on
     * getModeParams().
     */
    public DrivingModeState() {
        params = new DrivingModeParams();
        // Must follow the assignment above, because it loads into the object that getModeParams
        // later hands out.
        params.loadFromCloud();
    }

    public DrivingModeParams getModeParams() {
        return params;
    }

    public boolean isRecalcPending() {
        return recalcPending;
    }

    public boolean isNotifyBarShowing() {
        return notifyBarShowing;
    }

    public boolean isUgcPanelShowing() {
        return ugcPanelShowing;
    }

    public void setRecalcPending(boolean recalcPending) {
        this.recalcPending = recalcPending;
    }

    public void setNotifyBarShowing(boolean notifyBarShowing) {
        this.notifyBarShowing = notifyBarShowing;
    }

    public void setUgcPanelShowing(boolean ugcPanelShowing) {
        this.ugcPanelShowing = ugcPanelShowing;
    }

    @Override
    public boolean isNeedBindRoute() {
        return needBindRoute;
    }

    @Override
    public void setNeedBindRoute(boolean isNeedBindRoute) {
        this.needBindRoute = isNeedBindRoute;
        // The log string is built only when SwitchableLog.LOGGABLE is true.
        if (SwitchableLog.LOGGABLE) {
            // The log tag is "DrivingController", not this class name.
            SwitchableLog.log("DrivingController", "setNeedBindRoute --> isNeedBindRoute = " + this.needBindRoute);
        }
    }
}
