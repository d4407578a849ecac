package com.baidu.navisdk.module.newguide.subviews.guides;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubView;
import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;

/**
 * 诱导面板上的子视图
 */
public abstract class AbstractGuideView extends MapModeSubView {
    public AbstractGuideView(Context context, ViewGroup parentView, SubviewCallback subviewCallback) {
        super(context, parentView, subviewCallback);
    }
}
