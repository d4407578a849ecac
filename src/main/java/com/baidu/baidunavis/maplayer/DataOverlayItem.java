/*
 * Map POI overlay item that holds one value of any type, set and read back by reference.
 */
package com.baidu.baidunavis.maplayer;

import geo.DoubleGeoPoint;

public class DataOverlayItem<T> extends PoiOverlayItem {
    private T data;

    public DataOverlayItem(DoubleGeoPoint pt, String type, String title) {
        super(pt, type, title);
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
