/*
 * Panel placement values: bottom, top, middle, and a NULL constant.
 */
package com.baidu.wnplatform.ui;

public enum PanelPosition {
    BOTTOM,
    TOP,
    MID,
    NULL
}
