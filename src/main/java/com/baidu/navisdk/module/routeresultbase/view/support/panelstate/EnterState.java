/*
 * Three steps of entering something: not entered, entering started, entering finished.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.panelstate;

public enum EnterState {
    NOT_ENTER,
    START_ENTER,
    END_ENTER
}
