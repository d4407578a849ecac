/*
 * Marker item for a position, shown with either a bitmap icon or a view. The icon constructor also
 * takes an optional completion callback, while the view constructor has none. Both constructors
 * throw IllegalArgumentException before assigning any field when a required argument is null.
 */
package com.baidu.platform.comapi.sdk.map;

import android.view.View;

import com.baidu.platform.comapi.sdk.mapapi.model.LatLng;

/**
 * An item carries either an icon or a view, chosen by the constructor. Position is never null.
 */
public class SDKOverlayItem {

    public LatLng position;
    public BitmapDescriptor icon;
    public View view;
    public int zIndex;
    /**
     * Package-private, so only code in this package can reach the callback.
     */
    Callback callback;

    public SDKOverlayItem(BitmapDescriptor icon, LatLng position, int zIndex, Callback callback) {
        // Null icon or position is rejected at construction. The callback may be null.
        if (icon == null || position == null) {
            throw new IllegalArgumentException("bitmapDescriptor and position can not be null");
        }
        this.icon = icon;
        this.position = position;
        this.callback = callback;
        this.zIndex = zIndex;
    }

    /**
     * This constructor leaves icon and callback null.
     */
    public SDKOverlayItem(View view, LatLng position, int zIndex) {
        if (view == null || position == null) {
            throw new IllegalArgumentException("view and position can not be null");
        }
        this.view = view;
        this.position = position;
        // zIndex is stored as given, and any int is accepted.
        this.zIndex = zIndex;
    }

    public static interface Callback {
        void onComplete();
    }

}
