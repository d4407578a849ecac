/*
 * Immutable width and color pair; CircleOverlay writes them as stroke_width and stroke_color.
 */
package com.baidu.platform.comapi.sdk.map;

/**
 * 描边：宽度（像素）与颜色
 */
public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
