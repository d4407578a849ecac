/*
 * Builds the indoor parking bottom bar for route guidance lazily, on the first show(). At that
 * point it inflates the bar layout, puts a gradient divider and then the bar into the parent, and
 * wires the toggle button to this class as click listener. A toggle click logs a user operation
 * and asks the controller to flip the open state, which it reads from the IndoorParkControl
 * singleton rather than keeping here. setTipText, showText and showIcon switch the bar between a
 * text tip and an icon row. hide() only sets the bar to GONE, so the views stay in the parent for
 * the next show().
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController;
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkControl;
import com.baidu.navisdk.ui.routeguide.widget.BaseView;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import inflater.ViewInflater;

/**
 * 室内停车底部bar
 */
public class IndoorParkBottomView extends BaseView implements View.OnClickListener {
    private   View rootView;
    private View toggleButton;
    private TextView tipText;
    private ViewGroup iconLayout;
    private IndoorParkController controller;

    public IndoorParkBottomView(Context context, ViewGroup parent, IndoorParkController controller) {
        super(context, parent);
        this.controller = controller;
    }

    private View createDivider() {
        // The divider is built with the context held by FrameworkContext, not with the context
        // passed to this view.
        View dividerView = new View(FrameworkContext.getInstance().getContext());
        // The height is the top-bar top margin plus the bottom-bar size, so dimensions of 10px and
        // 50px give a 60px divider, full width and pinned to the parent's bottom.
        int closeButtonSize =ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_indoor_park_top_bar_marginTop) + ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_indoor_park_bottom_bar_size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                closeButtonSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerView.setLayoutParams(params);
        dividerView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.nsdk_drawable_rg_black_to_transparency));
        return dividerView;
    }


    private void initViews() {
        rootView = ViewInflater.inflate(context, R.layout.nsdk_layout_rg_indoor_park_bottom_bar, null);
        toggleButton = rootView.findViewById(R.id.nsdk_indoor_park_toggle);
        tipText = rootView.findViewById(R.id.nsdk_indoor_park_tip_txt);
        iconLayout = rootView.findViewById(R.id.nsdk_indoor_park_icon_layout);
        // The divider is added before the bar, so the bar is drawn over it, since a ViewGroup
        // draws children in the order they were added.
        parent.addView(createDivider());
        parent.addView(rootView);
        toggleButton.setOnClickListener(this);

    }


    @Override
    public void hide() {
        super.hide();
        // The bar may never have been built if hide() comes before the first show().
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * tipText, and iconLayout used below, are only set in initViews, so these methods need show()
     * to have run first.
     */
    public void setTipText(String text) {
        tipText.setText(text);
    }

    public void showText(){
        iconLayout.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
    }

    public void showIcon(){
        tipText.setVisibility(View.GONE);
        iconLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The new state is the inverse of the singleton's current value, so repeated taps
        // alternate between open and closed.
        if (viewId == R.id.nsdk_indoor_park_toggle){
            UserOpStatistics.getInstance().addOperation("3.v.a", "1", "2", null);
            controller.setIndoorParkOpen(!IndoorParkControl.getInstance().isIndoorParkOpen());
        }
    }

    @Override
    public boolean show() {
        super.show();
        // Views are built only once, so later show() calls only make the existing bar visible
        // again and add no duplicate views.
        if (rootView == null) {
            initViews();
        }
        rootView.setVisibility(View.VISIBLE);
        return true;
    }
}
