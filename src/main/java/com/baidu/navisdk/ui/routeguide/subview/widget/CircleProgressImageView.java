/*
 * Plain ImageView subclass with no added drawing or state, offering the code and XML-inflation
 * constructors.
 */
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the guide's progress controls.
 */
public class CircleProgressImageView extends ImageView {

    public CircleProgressImageView(Context context) {
        super(context);
    }

    public CircleProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
