/*
 * The two screen modes: full screen or not.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.state;

public enum ScreenMode {
    NON_FULL_SCREEN,
    FULL_SCREEN
}
