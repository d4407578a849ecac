/*
 * An engine-drawn layer of type 27 that keeps OverlayItems in a local list. Every add, remove or
 * update refreshes the engine layer through UpdateOverlay, and items without a marker get the
 * overlay's default marker. The AppBaseMap comes from the view's controller, so a null view leaves
 * no base map and every engine call becomes a no-op. Taps are ignored unless a subclass overrides
 * onTap.
 */
package com.baidu.platform.comapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 由一组 OverlayItem 组成的图层：条目增删改后通知引擎刷新；点击默认不处理，由子类覆盖 onTap
 */
public class ItemizedOverlay extends InnerOverlay {
    protected Drawable mDefaultMarker;
    protected MapSurfaceView mMapView;
    private final ArrayList<OverlayItem> mItems = new ArrayList<>();

    public ItemizedOverlay(Drawable defaultMarker, MapSurfaceView mapView) {
        super(27);
        mDefaultMarker = defaultMarker;
        mMapView = mapView;
        if (mapView != null) {
            mBaseMap = mapView.getController().getBaseMap();
        }
    }

    public ArrayList<OverlayItem> getAllItem() {
        // Returns the live list, so changes made through it skip UpdateOverlay.
        return mItems;
    }

    public OverlayItem getItem(int index) {
        return mItems.get(index);
    }

    public int size() {
        return mItems.size();
    }

    public void addItem(OverlayItem item) {
        // Only a null marker is replaced. The item itself is changed, so it keeps the default
        // marker after removal.
        if (item.getMarker() == null) {
            item.setMarker(mDefaultMarker);
        }
        mItems.add(item);
        UpdateOverlay();
    }

    public void addItem(List<OverlayItem> items) {
        for (OverlayItem item : items) {
            // Default markers are filled in before the items are added, and the whole batch
            // triggers one refresh instead of one per item.
            if (item.getMarker() == null) {
                item.setMarker(mDefaultMarker);
            }
        }
        mItems.addAll(items);
        UpdateOverlay();
    }

    public boolean removeItem(OverlayItem item) {
        // Matching uses OverlayItem.equals, and the refresh runs even when nothing was removed.
        boolean removed = mItems.remove(item);
        UpdateOverlay();
        return removed;
    }

    public void removeAll() {
        mItems.clear();
        UpdateOverlay();
    }

    public void updateItem(OverlayItem item) {
        // The item is neither looked up nor changed; the whole layer refreshes, so only changes
        // the caller already made to the item take effect.
        UpdateOverlay();
    }

    public void updateItem(List<OverlayItem> items) {
        UpdateOverlay();
    }

    public boolean onTap(int index) {
        // Returns false, so taps count as unhandled until a subclass overrides this.
        return false;
    }

    public boolean onTap(int index, int parent, GeoPoint pt) {
        return false;
    }

    public boolean onTap(GeoPoint pt, MapSurfaceView mapView) {
        return false;
    }
}
