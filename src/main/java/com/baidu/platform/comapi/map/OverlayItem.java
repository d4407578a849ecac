/*
 * Mutable description of one point in an itemized overlay: where it sits, how it looks, how it can
 * be tapped and how it animates when shown. Anchors are fractions of the marker size, and the
 * centre is the default. Click rectangles and animation settings are bundles created on first use,
 * so an item with no such settings returns null from their getters. The animation setters all
 * write into one shared bundle under fixed keys, and any bundle set through setAnimate is the one
 * they change.
 */
package com.baidu.platform.comapi.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * ItemizedOverlay 中的一个点：位置、标题、描述、图标与锚点，以及出现时的动画参数
 */
public class OverlayItem {
    public enum CoordType {
        CoordType_BD09LL, CoordType_BD09
    }

    public enum AnimEffect {
        NONE, GROWTH_REBOUND, SHRINK
    }

    private GeoPoint mPoint;
    private String mTitle;
    private String mSnippet;
    /**
     * Starts as an empty string rather than null, so getId never returns null unless setId(null)
     * is called.
     */
    private String mId = "";
    private Drawable mMarker;
    private byte[] mGifData;
    private int mResId;
    private int mBound;
    private int mLevel;
    private int mMask;
    private int mIndoorPoi;
    private float mGeoZ;
    /**
     * Anchor fractions start at the marker's centre, 0.5 by 0.5.
     */
    private float mAnchorX = 0.5f;
    private float mAnchorY = 0.5f;
    /**
     * Coordinates are treated as BD09LL unless changed.
     */
    private CoordType mCoordType = CoordType.CoordType_BD09LL;
    private ArrayList<Bundle> mClickRect;
    private Bundle mAnimate;
    private Bundle mDelay;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        mPoint = geoPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public Drawable getMarker() {
        return mMarker;
    }

    public void setMarker(Drawable marker) {
        mMarker = marker;
    }

    public void setGifData(byte[] gifData) {
        mGifData = gifData;
    }

    public int getResId() {
        return mResId;
    }

    public int getBound() {
        return mBound;
    }

    public void setBound(int bound) {
        mBound = bound;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getMask() {
        return mMask;
    }

    public void setMask(int mask) {
        mMask = mask;
    }

    public int getIndoorPoi() {
        return mIndoorPoi;
    }

    public void setIndoorPoi(int indoorPoi) {
        mIndoorPoi = indoorPoi;
    }

    public float getGeoZ() {
        return mGeoZ;
    }

    public void setGeoZ(float geoZ) {
        mGeoZ = geoZ;
    }

    public float getAnchorX() {
        return mAnchorX;
    }

    public float getAnchorY() {
        return mAnchorY;
    }

    public void setAnchor(float x, float y) {
        mAnchorX = x;
        mAnchorY = y;
    }

    /**
     * 按 Gravity 风格的取值设锚点：1 居中，2 底边居中（图钉），其余为左上角
     */
    public void setAnchor(int anchor) {
        // For example, setAnchor(2) gives (0.5, 1.0), and 0, 3 or any other value gives (0, 0).
        if (anchor == 1) {
            setAnchor(0.5f, 0.5f);
        } else if (anchor == 2) {
            setAnchor(0.5f, 1.0f);
        } else {
            setAnchor(0f, 0f);
        }
    }

    public CoordType getCoordType() {
        return mCoordType;
    }

    public void setCoordType(CoordType coordType) {
        mCoordType = coordType;
    }

    public ArrayList<Bundle> getClickRect() {
        return mClickRect;
    }

    public void setClickRect(ArrayList<Bundle> clickRect) {
        mClickRect = clickRect;
    }

    public void addClickRect(Bundle bundle) {
        // Created on the first add; setClickRect can also replace the whole list, including with
        // null.
        if (mClickRect == null) {
            mClickRect = new ArrayList<>();
        }
        mClickRect.add(bundle);
    }

    public Bundle getAnimate() {
        return mAnimate;
    }

    public void setAnimate(Bundle ani) {
        mAnimate = ani;
    }

    public Bundle getDelay() {
        return mDelay;
    }

    public void setDelay(Bundle delay) {
        mDelay = delay;
    }

    private Bundle animate() {
        // Lazily creates the bundle, so setting an effect after setAnimate(null) starts a fresh
        // bundle.
        if (mAnimate == null) {
            mAnimate = new Bundle();
        }
        return mAnimate;
    }

    public void setAnimateEffect(AnimEffect effect) {
        // Stores the ordinal, so NONE is 0, GROWTH_REBOUND 1 and SHRINK 2; reordering the enum
        // changes the stored value.
        animate().putInt("effect", effect.ordinal());
    }

    public void setAnimateDuration(int milliSeconds) {
        animate().putInt("duration", milliSeconds);
    }

    public void setAnimateStartSize(int w, int h) {
        // Writes to the same shared bundle, so a later call overwrites the start size.
        animate().putInt("start_w", w);
        animate().putInt("start_h", h);
    }

    public void setAnimateEndSize(int w, int h) {
        // Only the latest end size is kept, as with the start size.
        animate().putInt("end_w", w);
        animate().putInt("end_h", h);
    }
}
