/*
 * Base for a card in the card list. It inflates a FrameLayout wrapper once from the activity, and
 * each getView asks the subclass for its content with buildContentView and places it in that
 * wrapper. destroy drops the activity and the wrapper, after which getView returns null because
 * createView can no longer inflate.
 */
package com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import inflater.ViewInflater;

/**
 * 卡片抽象类
 *
 */

public abstract class AbstractCard implements CardItem {

    protected Activity activity;
    protected FrameLayout frameLayout;
    protected boolean created;
    /**
     * setPosition stores into cardId and getType returns it, so the position is also the type that
     * BaseCardLayout.notifyCardChanged matches.
     */
    private int cardId;
    private String tag;

    public AbstractCard(Activity activity) {
        this.activity = activity;
    }

    protected abstract View buildContentView();

    @Override
    public final void setPosition(int position) {
        cardId = position;
    }

    @Override
    public final int getType() {
        return cardId;
    }

    @Override
    public final void create() {
        createView();
    }

    @Override
    public final void destroy() {
        releaseView();
    }

    protected void createView() {
        if (activity == null) {
            return;
        }
        // The created flag makes repeated getView calls reuse one wrapper.
        if (!created) {
            frameLayout = (FrameLayout) ViewInflater
                    .inflate(activity, getLayoutId(), null);
            created = true;
        }
    }

    private int getLayoutId() {
        return 2131559059;
    }

    protected void releaseView() {
        created = false;
        activity = null;
        frameLayout = null;
        tag = null;
    }

    @Override
    public final String getTag() {
        return tag;
    }

    @Override
    public final View getView() {
        createView();
        if (frameLayout == null) {
            return null;
        }
        // Built on every getView call. Content already inside this wrapper is returned as is.
        // Content held by another parent is detached by emptying that parent, then added.
        // Unattached content replaces the wrapper's children.
        View view = buildContentView();
        if (view != null) {
            if (view.getParent() != null) {
                if (view.getParent() != frameLayout) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                    frameLayout.removeAllViews();
                    // Content fills the wrapper's width and takes its own height.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    frameLayout.addView(view, params);
                } else {
                    return frameLayout;
                }
            } else {
                frameLayout.removeAllViews();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                frameLayout.addView(view, params);
            }
        }
        return frameLayout;
    }

    @Override
    public final void setTag(String tag) {
        this.tag = tag;
    }
}
