/*
 * Sets a cell's background drawable from its parsed item decoration.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.bottom;

import android.view.View;

import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.DataParser;

import binder.BaseBinder;

/**
 * description: 单独设置每一个cell的背景图
 */

public class CellBackgroundBinder extends BaseBinder {

    /**
     * Does nothing when there is no parser or decoration, or when the background id is -1. It
     * never replaces a background the view already has, so a view bound again keeps its first
     * drawable.
     */
    @Override
    public void bindView(View view, DataParser dataParser) {
        if (dataParser == null || dataParser.itemDecor == null
                || dataParser.itemDecor.background == -1) {
            return;
        }
        if (view.getBackground() == null) {
            view.setBackgroundDrawable(ResourceUtils.getDrawable(dataParser.itemDecor.background));
        }
    }

}
