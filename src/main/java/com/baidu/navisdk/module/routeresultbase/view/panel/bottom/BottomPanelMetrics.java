/*
 * Supplies a bottom panel's screen-share ratio together with its minimum height.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.bottom;

/**
 * 保存面板屏幕占比数据
 */
public interface BottomPanelMetrics {
    float getRatio();
    int getMinHeight();
}
