/*
 * A callback for passing a MotionEvent on to another handler.
 */
package com.baidu.navisdk.ui.widget;

import android.view.MotionEvent;

public interface TouchListener {
    public void dispatchTouch(MotionEvent event);
}
