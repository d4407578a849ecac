package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.content.Context;
import android.view.View;

public class BubbleView extends com.baidu.navisdk.ui.widget.recyclerview.structure.viewcreator.ViewHolderCreator.ViewHolder {
    public View view;

    public BubbleView(Context context) {
        super(context);
    }

    @Override
    protected void initView(View decorView) {
        this.view = decorView;
    }
}
