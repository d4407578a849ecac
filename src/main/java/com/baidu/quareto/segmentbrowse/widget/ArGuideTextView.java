/*
 * Adds to GuideTextView only an updateData that takes a route width, which forwards the model to
 * the parent's two-argument updateData.
 */
package com.baidu.quareto.segmentbrowse.widget;

import android.content.Context;

import com.baidu.quareto.segmentbrowse.WRouteMessageModel;
import com.baidu.walknavi.segmentbrowse.widget.GuideTextView;

/**
 * Guide of one segment in AR mode; drawn like the normal guide.
 */
public class ArGuideTextView extends GuideTextView {
    /**
     * Passes model, width and mode unchanged to GuideTextView.
     */
    public ArGuideTextView(Context context, WRouteMessageModel model, int width, int mode) {
        super(context, model, width, mode);
    }

    /**
     * Shows the segment's model with no indoor message. The guide's layout is fixed, so the route
     * width passed again by the parent changes nothing.
     */
    public void updateData(WRouteMessageModel model, int width) {
        updateData(model, "");
    }
}
