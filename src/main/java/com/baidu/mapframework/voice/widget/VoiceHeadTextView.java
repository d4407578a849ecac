/*
 * Lets a caller suppress layout requests through the public layoutEnabled flag. While the flag is
 * false, requestLayout calls are dropped, so changes to text or size do not remeasure the view
 * until the flag is true and a layout is requested again.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class VoiceHeadTextView extends TextView {

    /**
     * Field initializers run after the superclass constructor. Any requestLayout call made inside
     * TextView's constructor therefore sees false and is dropped.
     */
    public boolean layoutEnabled = true;

    public VoiceHeadTextView(Context context) {
        super(context);
    }

    public VoiceHeadTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceHeadTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestLayout() {
        if (layoutEnabled) {
            super.requestLayout();
        }
    }
}
