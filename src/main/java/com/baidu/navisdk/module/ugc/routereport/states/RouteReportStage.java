/*
 * Stages a route report state machine steps between; declared ordinals run 0 to 2.
 */
package com.baidu.navisdk.module.ugc.routereport.states;

public enum RouteReportStage {
    NONE,
    SELECT_POINT,
    SECOND_LEVEL
}
