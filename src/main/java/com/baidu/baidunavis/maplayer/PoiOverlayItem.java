/*
 * Map overlay item whose constructor takes a DoubleGeoPoint, converts it once to the platform
 * GeoPoint, and passes title and content text to OverlayItem. Anchor, animation, bounds, click
 * rectangles, coordinate type, level, mask and marker all pass straight to the base class, so
 * reads and writes act on the base item's state. toString builds a one-line summary by calling the
 * getters, not by reading fields directly.
 */
package com.baidu.baidunavis.maplayer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.OverlayItem;

import java.util.ArrayList;

import geo.DoubleGeoPoint;

/**
 * An overlay item built from a DoubleGeoPoint. Every override delegates straight to OverlayItem, so the
 * behaviour matches the base class.
 */
public class PoiOverlayItem extends OverlayItem {

    /**
     * The text and content strings reach the base constructor unchanged, after the point has been
     * converted by GeoPointUtils.
     */
    public PoiOverlayItem(DoubleGeoPoint pt, String text, String content){
        // The DoubleGeoPoint is converted only here. Later positions set through setGeoPoint must
        // already be GeoPoint values, with no conversion applied.
        super(GeoPointUtils.toGeoPoint(pt),text, content);
    }

    @Override
    public void addClickRect(Bundle bundle) {
        super.addClickRect(bundle);
    }

    @Override
    public float getAnchorX() {
        return super.getAnchorX();
    }

    @Override
    public float getAnchorY() {
        return super.getAnchorY();
    }

    @Override
    public Bundle getAnimate() {
        return super.getAnimate();
    }

    @Override
    public int getBound() {
        return super.getBound();
    }

    @Override
    public ArrayList<Bundle> getClickRect() {
        return super.getClickRect();
    }

    @Override
    public CoordType getCoordType() {
        return super.getCoordType();
    }

    @Override
    public Bundle getDelay() {
        return super.getDelay();
    }

    @Override
    public float getGeoZ() {
        return super.getGeoZ();
    }

    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public int getIndoorPoi() {
        return super.getIndoorPoi();
    }

    @Override
    public int getLevel() {
        return super.getLevel();
    }

    @Override
    public int getMask() {
        return super.getMask();
    }

    /**
     * Returns the point converted in the constructor, unless setGeoPoint has replaced it since.
     */
    @Override
    public GeoPoint getPoint() {
        return super.getPoint();
    }

    @Override
    public int getResId() {
        return super.getResId();
    }

    @Override
    public String getSnippet() {
        return super.getSnippet();
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    /**
     * Both anchor overloads, the float pair and the single int form, are forwarded to the base
     * class as given.
     */
    @Override
    public void setAnchor(float x, float y) {
        super.setAnchor(x, y);
    }

    @Override
    public void setAnchor(int anchor) {
        super.setAnchor(anchor);
    }

    @Override
    public void setAnimate(Bundle ani) {
        super.setAnimate(ani);
    }

    /**
     * The animation settings here and in the setters next to it are stored by the base class; no
     * value is checked in this class.
     */
    @Override
    public void setAnimateDuration(int milliSeconds) {
        super.setAnimateDuration(milliSeconds);
    }

    @Override
    public void setAnimateEffect(AnimEffect effect) {
        super.setAnimateEffect(effect);
    }

    @Override
    public void setAnimateEndSize(int w, int h) {
        super.setAnimateEndSize(w, h);
    }

    @Override
    public void setAnimateStartSize(int w, int h) {
        super.setAnimateStartSize(w, h);
    }

    @Override
    public void setBound(int bound) {
        super.setBound(bound);
    }

    @Override
    public void setClickRect(ArrayList<Bundle> clickRect) {
        super.setClickRect(clickRect);
    }

    /**
     * The coordinate type is stored without changing the point, so it must match how the point was
     * produced.
     */
    @Override
    public void setCoordType(CoordType coordType) {
        super.setCoordType(coordType);
    }

    @Override
    public void setDelay(Bundle delay) {
        super.setDelay(delay);
    }

    /**
     * This takes the base GeoPoint type, not DoubleGeoPoint, and does no conversion.
     */
    @Override
    public void setGeoPoint(GeoPoint geoPoint) {
        super.setGeoPoint(geoPoint);
    }

    @Override
    public void setGeoZ(float geoZ) {
        super.setGeoZ(geoZ);
    }

    @Override
    public void setId(String id) {
        super.setId(id);
    }

    @Override
    public void setIndoorPoi(int indoorPoi) {
        super.setIndoorPoi(indoorPoi);
    }

    @Override
    public void setLevel(int level) {
        super.setLevel(level);
    }

    @Override
    public void setMarker(Drawable marker) {
        super.setMarker(marker);
    }

    @Override
    public void setMask(int mask) {
        super.setMask(mask);
    }

    @Override
    public void setSnippet(String snippet) {
        super.setSnippet(snippet);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * The summary is labelled "BMOverlayItem", and the marker comes from the base getMarker, which
     * this class does not override.
     */
    @Override
    public String toString() {
        return "BMOverlayItem{" +
                "mId='" + getId() +
                ", mLevel=" + getLevel() +
                ", mMarker=" + getMarker() +
                ", mask=" + getMask() +
                ", anchorX=" + getAnchorX() +
                ", anchorY=" + getAnchorY() +
                ", clickRect=" + getClickRect() +
                '}';
    }
}
