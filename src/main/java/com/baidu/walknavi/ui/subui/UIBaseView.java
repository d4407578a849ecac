/*
 * Base for walk navigation sub-views: show and hide record a visibility flag, then call the onShow
 * and onHide hooks that subclasses override.
 */
package com.baidu.walknavi.ui.subui;

public abstract class UIBaseView {
    private boolean mVisibility;

    public abstract void destory();

    protected void onHide() {
    }

    protected void onShow() {
    }

    public boolean isVisibility() {
        return this.mVisibility;
    }

    public void hide() {
        this.mVisibility = false;
        onHide();
    }

    public void show() {
        this.mVisibility = true;
        onShow();
    }
}
