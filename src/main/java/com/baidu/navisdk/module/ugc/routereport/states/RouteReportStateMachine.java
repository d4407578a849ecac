/*
 * Contract for reading the current route report stage and moving it by a signed step.
 */
package com.baidu.navisdk.module.ugc.routereport.states;

public interface RouteReportStateMachine {
    RouteReportStage getCurrentState();

    void nextState(int step);
}
