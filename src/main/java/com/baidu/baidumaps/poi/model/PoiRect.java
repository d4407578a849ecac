/*
 * Plain mutable holder for a rectangle given by its left, top, right and bottom edges, plus an int
 * level.
 */
package com.baidu.baidumaps.poi.model;

public class PoiRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int level;

    public PoiRect(int left, int top, int right, int bottom, int level) {
        super();
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.level = level;
    }
}
