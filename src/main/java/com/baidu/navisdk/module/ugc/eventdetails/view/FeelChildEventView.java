/*
 * Wraps a RelativeLayout so that an optional callback hears each intercept check on a touch event.
 * It then leaves the intercept decision to the default behaviour, so children still get the touch.
 */
package com.baidu.navisdk.module.ugc.eventdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class FeelChildEventView extends RelativeLayout {

    public FeelChildEventView(Context context) {
        super(context);
    }

    public FeelChildEventView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeelChildEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Can fire several times within one gesture, once per event that reaches this check.
        if (interceptCallback != null) {
            interceptCallback.onIntercept();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private OnInterceptCallback interceptCallback;

    /**
     * Passing null stops the notifications.
     */
    public void setOnInterceptCallback(OnInterceptCallback callback) {
        interceptCallback = callback;
    }

    public interface OnInterceptCallback {
        void onIntercept();
    }
}
