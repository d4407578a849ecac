/*
 * Extends BaseView with widget hooks: the key, message and blocking queries return false or do
 * nothing by default, while each concrete widget must supply refresh, onDestroy, createView and
 * getLayoutId.
 */
package com.baidu.navisdk.ui.routeguide.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;

public abstract class BaseWidget extends BaseView {

    public BaseWidget(Context context, ViewGroup parent, SubviewCallback subView) {
        super(context, parent, subView);
    }

    /**
     * By default a widget reports that it cannot be hidden.
     */
    public boolean canHide() {
        return false;
    }

    public boolean onKeyEvent(int keyCode) {
        return false;
    }

    public boolean isBlocking() {
        return false;
    }

    public abstract void refresh();

    public void onMessage(String message) {
    }

    public abstract void onDestroy();

    public abstract View createView();

    public abstract int getLayoutId();
}
