/*
 * POI overlay item with a detail flag, which DetailOverlay.hasDetailItem reads, and an untyped
 * source object kept with the marker.
 */
package com.baidu.baidunavis.maplayer;

import geo.DoubleGeoPoint;

public class DetailOverlayItem extends PoiOverlayItem {
    private boolean detail;
    private Object sourceData;

    public DetailOverlayItem(DoubleGeoPoint pt, String type, String title) {
        super(pt, type, title);
    }

    public Object getSourceData() {
        return this.sourceData;
    }

    public boolean isDetail() {
        return this.detail;
    }

    public void setDetail(boolean detail) {
        this.detail = detail;
    }

    public void setSourceData(Object sourceData) {
        this.sourceData = sourceData;
    }

    @Override
    public String toString() {
        // The text begins with BMOverlayItem rather than this class's name, and lists the id,
        // detail flag, level, marker, mask, anchors, click rect and source data.
        return "BMOverlayItem{mId='" + this.getId() + ", isDetail=" + this.detail + ", " + "mLevel=" + this.getLevel() + ", mMarker=" + this.getMarker() + ", mask=" + this.getMask() + ", anchorX=" + this.getAnchorX() + ", anchorY=" + this.getAnchorY() + ", clickRect=" + this.getClickRect() + ", sourceData=" + this.sourceData + '}';
    }
}
