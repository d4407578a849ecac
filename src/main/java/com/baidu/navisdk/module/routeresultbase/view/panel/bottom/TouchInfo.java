/*
 * Snapshot of one touch: the first visible item position, that item's top offset and the raw
 * screen coordinates.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.bottom;

public class TouchInfo {
    public int   position;
    public int   viewOffset;
    public float rawX;
    public float rawY;
}
