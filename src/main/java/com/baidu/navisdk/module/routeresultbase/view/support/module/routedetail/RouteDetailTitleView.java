/*
 * Shows the fixed heading row of the route detail list, inflating its layout on construction.
 * onAttach looks up the title view. onBind, which must come after it, writes the same fixed title
 * each time and ignores the module data.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cardcell.CardCell;
import cardmodule.BaseViewGroupModule;

public class RouteDetailTitleView extends RelativeLayout implements CardCell {
    /**
     * Null until onAttach; it is public, so other code can reach it afterwards.
     */
    public TextView titleView;

    public RouteDetailTitleView(Context context) {
        super(context);
        inflateLayout();
    }

    public RouteDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public RouteDetailTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        inflate(getContext(), 2131559056, this);
    }

    @Override
    public void onAttach(BaseViewGroupModule moduleData) {
        titleView = (TextView) findViewById(2130841817);
    }

    @Override
    public void onDetach(BaseViewGroupModule moduleData) {
    }

    @Override
    public void onBind(BaseViewGroupModule moduleData) {
        titleView.setText("路线详情");
    }


}
