/*
 * Base for sub-layer views that keeps a visibility flag. show and hide set the flag before calling
 * an empty hook, so isVisible already reports the new state inside onShow or onHide.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Description: 子layer view基类
 */
public abstract class BaseSubview {

    protected SubviewCallback listener;

    protected Context context;

    protected ViewGroup container;

    private boolean visible;

    protected void onShow() {
    }

    protected void onHide() {
    }

    public abstract void initView();

    public abstract void restoreState(Bundle bundle);

    public void hide() {
        visible = false;
        onHide();
    }

    public boolean isVisible() {
        return visible;
    }

    public void show() {
        visible = true;
        onShow();
    }
}
