/*
 * Keeps one root view per card, set by inflating a layout against the activity or passed in
 * directly, and returns it to AbstractCard as the card's content view; releaseView drops it after
 * the parent release.
 */
package com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout;

import android.app.Activity;
import android.view.View;

import inflater.ViewInflater;

public abstract class BaseCardView extends AbstractCard {
    protected View rootView;

    public BaseCardView(Activity activity) {
        super(activity);
    }

    @Override
    protected final View buildContentView() {
        return rootView;
    }

    @Override
    protected void createView() {
        super.createView();
    }

    @Override
    protected void releaseView() {
        super.releaseView();
        rootView = null;
    }

    /**
     * Needs rootView set by inflateRootView or setRootView first.
     */
    protected final <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    protected final void inflateRootView(int resId) {
        rootView = ViewInflater.inflate(activity, resId, null);
    }

    protected final void setRootView(View v) {
        rootView = v;
    }
}
