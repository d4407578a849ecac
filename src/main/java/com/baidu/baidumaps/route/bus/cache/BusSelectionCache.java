/*
 * Holds the bus result list's selection state as a singleton: the selected name, index and flag,
 * plus a map of views keyed by index. NONE (-1) marks no selected index, and reset returns the
 * name, index and flag to their empty state without touching the view map.
 */
package com.baidu.baidumaps.route.bus.cache;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class BusSelectionCache {
    public static final int NONE = -1;
    /**
     * Public and mutable; getViews returns this same map, so callers share and change it directly.
     */
    public Map<Integer, View> viewsByIndex = new HashMap();
    private String selectedName;
    private int selectedIndex = -1;
    private boolean selected;

    private BusSelectionCache() {
    }

    public static BusSelectionCache getInstance() {
        return BusSelectionCache.BusSelectionCacheHolder.INSTANCE;
    }

    public void reset() {
        this.clearSelectedName();
        this.selectedIndex = NONE;
        this.selected = false;
    }

    public void clearSelectedName() {
        this.selectedName = null;
    }

    public String getSelectedName() {
        return this.selectedName;
    }

    public Map<Integer, View> getViews() {
        return this.viewsByIndex;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelectedName(String name) {
        this.selectedName = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    private static class BusSelectionCacheHolder {
        private static final BusSelectionCache INSTANCE = new BusSelectionCache();
    }
}
