/*
 * Abstract guide view that passes context, parent view and callback straight to AbstractGuideView
 * and provides onUpdateState as an empty hook that subclasses may override.
 */
package com.baidu.navisdk.module.newguide.subviews.guides;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;

public abstract class BaseGuideView extends AbstractGuideView {
    public BaseGuideView(final Context context, final ViewGroup parentView, final SubviewCallback subviewCallback) {
        super(context, parentView, subviewCallback);
    }

    protected void onUpdateState() {

    }
}
