/*
 * One instance, built when the class loads, is shared by every caller and keeps the last width
 * passed to setWidth.
 */
package com.baidu.quareto.segmentbrowse.widget;

/**
 * Width of the guide text views, shared by the normal and AR guide.
 */
public class GuideWidthModel {
    private static final GuideWidthModel INSTANCE = new GuideWidthModel();
    private int width;

    public static GuideWidthModel getInstance() {
        return INSTANCE;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
