/*
 * Holds the Mode enum that PullToRefreshBase reads to decide whether pulling is allowed.
 */
package com.baidu.mapframework.widget.pulltofresh;

/**
 * Directions a pull-to-refresh view can be pulled in.
 */
public class StateModeInfo {

    public enum Mode {
        PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH
    }
}
