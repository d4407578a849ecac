/*
 * View holder for the blank footer that keeps the created view in a public field.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.footer;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.widget.recyclerview.structure.viewcreator.ViewCreator;

/**
 * 算路结果底部空白footer加载
 */
public class BlankFooterViewCreator extends ViewCreator.ViewHolder {

    /**
     * Null until onViewCreated runs; after that it holds the created view.
     */
    public View view;

    public BlankFooterViewCreator(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated(View view) {
        this.view = view;
    }
}
