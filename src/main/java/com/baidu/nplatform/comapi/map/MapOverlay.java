/*
 * Image overlay fixed at one point; drawable and position are final, and only the click-rect list
 * grows after construction.
 */
package com.baidu.nplatform.comapi.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的一个图片覆盖物：位置、图片和可点击的矩形区域（l/r/t/b）
 */
public class MapOverlay {
    public final GeoPoint point;
    public final Drawable drawable;
    public final List<Bundle> clickRects = new ArrayList<>();

    public MapOverlay(GeoPoint point, Drawable drawable) {
        this.point = point;
        this.drawable = drawable;
    }

    /**
     * Rects are appended in order with no duplicate check.
     */
    public void addClickRect(Bundle rect) {
        clickRects.add(rect);
    }
}
