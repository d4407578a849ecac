/*
 * Abstract base for a step-based state machine over RouteReportStage values. Subclasses fill
 * states and the starting currentState in init(), which the constructor calls. nextState moves by
 * a signed step through calculateState, then, if the new stage and the manager's route item are
 * both non-null, lets the subclass bind the item and notifies the listener.
 */
package com.baidu.navisdk.module.ugc.routereport.states;

import com.baidu.navisdk.module.ugc.routereport.models.ReportItem;
import com.baidu.navisdk.module.ugc.routereport.models.RouteReportManager;
import com.baidu.navisdk.util.common.LogModule;

import java.util.ArrayList;

public abstract class BaseRouteReportState implements RouteReportStateMachine {
    private static final String TAG = "UgcModule_RouteReport";
    protected RouteReportStage currentState;
    protected RouteReportStateListener listener;
    protected ArrayList<RouteReportStage> states;

    public abstract void bindModel(ReportItem reportItem);

    public abstract void init();

    public BaseRouteReportState() {
        // init() runs before any subclass constructor body or field initializer, so an override
        // cannot depend on subclass fields being set yet.
        init();
    }

    @Override
    public void nextState(int delta) {
        LogModule eventLog = LogModule.UGC;
        if (eventLog.isEnabled()) {
            eventLog.printLog(TAG, "nextState() before calculate, mCurrentState=" + this.currentState + ", step=" + delta);
        }
        RouteReportStage next = calculateState(delta);
        this.currentState = next;
        if (eventLog.isEnabled()) {
            eventLog.printLog(TAG, "nextState() after calculate, mCurrentState=" + this.currentState + ", step=" + delta);
        }
        ReportItem reportItem = RouteReportManager.getInstance().getRouteModel();
        // The listener is called only when a stage was found and RouteReportManager holds a route
        // item, so listener must be assigned before any step that meets both.
        if (next != null && reportItem != null) {
            bindModel(reportItem);
            this.listener.onStateChanged(delta, reportItem);
        }
    }

    @Override
    public RouteReportStage getCurrentState() {
        return this.currentState;
    }

    // Moves delta steps through the state list; stays on the current state when out of range.
    public RouteReportStage calculateState(int delta) {
        // If states holds the three stages in order and the current one is SELECT_POINT, delta 1
        // gives index 2 (SECOND_LEVEL), while delta 2 gives 3 and keeps SELECT_POINT.
        int nextStateIndex = this.states.indexOf(this.currentState) + delta;
        return (nextStateIndex < RouteReportStage.values().length && nextStateIndex >= 0) ? this.states.get(nextStateIndex) : this.currentState;
    }
}
