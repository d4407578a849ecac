/*
 * A LinearLayout with only the code and XML constructors; all of its layout behaviour comes from
 * the base class.
 */
package com.baidu.walknavi.segmentbrowse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holder of the guide text views on the walk navigation panel.
 */
public class GuideContainerLinearLayout extends LinearLayout {
    public GuideContainerLinearLayout(Context context) {
        super(context);
    }

    public GuideContainerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
