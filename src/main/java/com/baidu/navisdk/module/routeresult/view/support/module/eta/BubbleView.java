/*
 * Keeps the root view that the view creator's holder receives once it has been built, and exposes
 * it through the public view field.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.content.Context;
import android.view.View;

public class BubbleView extends com.baidu.navisdk.ui.widget.recyclerview.structure.viewcreator.ViewCreator.ViewHolder {
    public View view;

    public BubbleView(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated(View decorView) {
        this.view = decorView;
    }
}
