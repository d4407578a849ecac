/*
 * Event for a click on an overlay item, carrying its index, map point and layer id in public,
 * mutable fields.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 用户点击overlayitem
 * 
 */
public class OverlayItemClickedEvent {

    public int mIndex;
    public GeoPoint mPoint;
    public long mLayerId;

    public OverlayItemClickedEvent(int index, GeoPoint point, long layerId) {
        mIndex = index;
        mPoint = point;
        mLayerId = layerId;
    }
}
