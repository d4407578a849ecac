/*
 * Stores per-step expand state for bus items in a SparseArray keyed by step index, next to a fixed
 * source type. Putting a value for an existing index replaces the old entry, and getting an
 * unknown index returns null.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import android.util.SparseArray;

public class BSDLBusItemAssistant {

    // 各step是否撑开的状态
    private SparseArray<BSDLBusItem.ExpandLayoutProperty> mExpandedViewMap;

    private int mSourceType;

    public BSDLBusItemAssistant(int sourceType) {
        this.mExpandedViewMap = new SparseArray<BSDLBusItem.ExpandLayoutProperty>();
        this.mSourceType = sourceType;
    }

    /**
     * 清空引用关系，避免内存泄露
     */
    public void clear() {
        // Each entry's expand view is set to null before the map is emptied, so property objects
        // still held elsewhere no longer reference the view.
        for (int i=0; i<mExpandedViewMap.size(); i++) {
            BSDLBusItem.ExpandLayoutProperty property = mExpandedViewMap.valueAt(i);
            if (property!=null) {
                property.mBusStationExpandView = null;
            }
        }
        mExpandedViewMap.clear();
    }

    public BSDLBusItem.ExpandLayoutProperty getExpandLayoutProperties(int stepIndex) {
        return mExpandedViewMap.get(stepIndex);
    }

    public int getSourceType() {
        return mSourceType;
    }

    public void putExpandLayoutProperties(int stepIndex, BSDLBusItem.ExpandLayoutProperty target) {
        mExpandedViewMap.put(stepIndex, target);
    }
}
