/*
 * Passes touch-down and touch-up events to the activity delegate held by CarRouteViewFactory. One
 * shared instance is exposed as a TouchListener, and each call looks the delegate up again, so the
 * one current when the event arrives is the one used.
 */
package com.baidu.navisdk.framework;

import android.view.MotionEvent;

import app.navi.ui.CarRouteViewFactory;
import app.navi.ui.TouchListener;

public class TouchEventForwarder implements TouchListener {
    /**
     * 初始化类 如果只需要一个实例 可以用Holder方式实现单例
     */
    private static final class InstanceHolder {
        /**
         * The holder class is loaded, and the instance built, only on the first getInstance call,
         * with no explicit locking.
         */
        private static final TouchEventForwarder INSTANCE = new TouchEventForwarder();
    }

    /**
     * Returns the listener interface type, so callers depend only on the two touch callbacks.
     */
    public static TouchListener getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private TouchEventForwarder() {

    }

    @Override
    public void onTouchDown(MotionEvent event) {
        CarRouteViewFactory.getInstance().getActivityDelegate().onTouchDown(event);
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        CarRouteViewFactory.getInstance().getActivityDelegate().onTouchUp(event);
    }
}
