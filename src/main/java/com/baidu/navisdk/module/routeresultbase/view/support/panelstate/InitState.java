/*
 * Three steps of initialization: not started, started, finished.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.panelstate;

public enum InitState {
    NOT_INIT,
    START_INIT,
    END_INIT
}
