package com.baidu.platform.comapi.map;

/**
 * 几何图形的绘制样式：颜色（ARGB）与线宽（像素）
 */
public class Style {
    public int color;
    public int width;

    public Style setColor(int color) {
        this.color = color;
        return this;
    }

    public Style setWidth(int width) {
        this.width = width;
        return this;
    }
}
