/*
 * Adds nothing to GuideTextView; its constructor hands model, width and mode straight to the
 * parent.
 */
package com.baidu.quareto.segmentbrowse.widget;

import android.content.Context;

import com.baidu.quareto.segmentbrowse.WRouteMessageModel;
import com.baidu.walknavi.segmentbrowse.widget.GuideTextView;

/**
 * Guide of one segment in AR mode (new AR page); drawn like the normal guide.
 */
public class ArGuideTextViewV2 extends GuideTextView {
    public ArGuideTextViewV2(Context context, WRouteMessageModel model, int width, int mode) {
        super(context, model, width, mode);
    }
}
