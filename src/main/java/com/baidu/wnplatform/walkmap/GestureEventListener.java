package com.baidu.wnplatform.walkmap;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势事件监听器类
 * 说明： 该类实现了手势事件回调的相关方法操作
 */
class GestureEventListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Must not be null: onDoubleTap, onFling and onSingleTapConfirmed call it without a check.
     */
    private MapTouchController gestureHandler;
    private TouchEventListener listener;

    public GestureEventListener(MapTouchController controller) {
        this.gestureHandler = controller;
    }

    /**
     * 设置手势事件操作接口
     *
     * @param l TouchEventListener
     */
    public void setTouchEventListener(TouchEventListener l) {
        this.listener = l;
    }

    /*
     * 双击事件回调接口
     */
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // The listener is notified before the controller handles the gesture. Here and in every
        // other callback, object is null.
        if (listener != null) {
            listener.updateTouchEvent(TouchEventListener.TouchSourceCode.SOURCE_GESTURE,
                    TouchEventListener.GestureActionCode.DOUBLE_TAP, null);
        }
        gestureHandler.onDoubleTap(event);
        // Always returns true, so the double tap counts as consumed whatever the controller does.
        return true;
    }

    /*
     * 手势按下事件回调接口
     */
    @Override
    public boolean onDown(MotionEvent event) {
        if (listener != null) {
            listener.updateTouchEvent(TouchEventListener.TouchSourceCode.SOURCE_GESTURE,
                    TouchEventListener.GestureActionCode.DOWN, null);
        }
        // Returns the superclass result, which is false for SimpleOnGestureListener.
        return super.onDown(event);
    }

    /*
     * 手势滑动事件回调接口
     */
    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX,
                           float velocityY) {
        if (listener != null) {
            listener.updateTouchEvent(TouchEventListener.TouchSourceCode.SOURCE_GESTURE,
                    TouchEventListener.GestureActionCode.FLING, null);
        }
        return gestureHandler.onFling(startEvent, endEvent, velocityX, velocityY);
    }

    /*
     * 手势单击事件回调接口
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // GestureDetector calls this only after the double-tap timeout passes with no second tap,
        // so a double tap never also reports SINGLE_TAP.
        if (listener != null) {
            listener.updateTouchEvent(TouchEventListener.TouchSourceCode.SOURCE_GESTURE,
                    TouchEventListener.GestureActionCode.SINGLE_TAP, null);
        }
        return gestureHandler.onSingleTap(event);
    }
}
