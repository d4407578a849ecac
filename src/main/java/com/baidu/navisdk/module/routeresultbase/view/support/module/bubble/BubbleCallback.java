/*
 * Lets a bubble veto its own display and react when it is shown or clicked; onShow does nothing
 * unless overridden.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.bubble;

/**
 * 气泡的显示条件与事件
 */
public interface BubbleCallback {
    boolean shouldShow();

    void onClick(Bubble bubble);

    default void onShow(Bubble bubble) {
    }
}
