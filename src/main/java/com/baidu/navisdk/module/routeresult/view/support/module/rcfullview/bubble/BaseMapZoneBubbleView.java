/*
 * Base for map bubble views. Every constructor calls the overridable init hook, so a subclass can
 * inflate its layout there. getContentSizeBundle reports the measured bounds as a rectangle for
 * the map layer.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.rcfullview.bubble;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseMapZoneBubbleView extends RelativeLayout {
    public BaseMapZoneBubbleView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs inside the superclass constructor, before any subclass field initializers, so a
     * subclass field assigned here must not also have an initializer or it is overwritten.
     */
    protected void init(Context context) {
        // 子类在此加载布局
    }

    public Bundle getContentSizeBundle() {
        // l and t are always 0, and r and b are 0 until measure has run.
        Bundle bundle = new Bundle();
        bundle.putInt("l", 0);
        bundle.putInt("t", 0);
        bundle.putInt("r", getMeasuredWidth());
        bundle.putInt("b", getMeasuredHeight());
        return bundle;
    }

    protected boolean isBubbleVisible() {
        return false;
    }

    public BaseMapZoneBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseMapZoneBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


}
