/*
 * Renders the footer of a via-point card: a title with an optional trailing icon and a count badge
 * showing how many via points were added. The host module calls onAttach first, which registers
 * the title and background views with the module and picks a highlighted or plain colour scheme
 * from the panel metrics. onBind then reads a ViaPointFooterData item and styles the badge from
 * that scheme. The scheme lives in three fields shared between the two calls, so binding before
 * attaching leaves them at their zero defaults.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.viapoint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cardview.CardViewHelper;

import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanelMetrics;

import cardmodule.BaseViewGroupModule;

import cardcell.CardCell;

import footer.ViaPointFooterData;

public class ViaPointBottomCell extends RelativeLayout implements CardCell {

    public static final String TAG = "ViaPointBottomCell";

    private TextView titleView;
    private TextView valueView;
    private View backgroundView;
    private TextView countView;

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    /**
     * Written only by resolveStyle and read only by onBind when the count is non-zero.
     */
    private int backgroundRes;
    private int textColor;
    private boolean highlighted;

    public ViaPointBottomCell(Context context) {
        super(context);

        initView(context);
    }

    public ViaPointBottomCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public ViaPointBottomCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Every constructor calls this, so the four child views are found whether the cell is built in
     * code or from XML; the later methods assume they are non-null.
     */
    private void initView(Context context) {
        inflate(context, 2131559048, this);
        titleView = findViewById(2130839766);
        valueView = findViewById(2130839047);
        backgroundView = findViewById(2130840742);
        countView = findViewById(2130840743);
    }

    /**
     * Chooses the text colour and background that onBind() applies to a non-zero count. If
     * BottomPanelMetrics is absent or its min height is not 1, the plain style is used. This must
     * run (through onAttach) before onBind(), or onBind() reads zero values.
     */
    private void resolveStyle(BaseViewGroupModule module) {
        BottomPanelMetrics metrics = module.registry.getComponent(BottomPanelMetrics.class);
        if (metrics != null && metrics.getMinHeight() == 1) {
            textColor = getContext().getResources().getColor(2131231504);
            backgroundRes = 2131362233;
            highlighted = true;
        } else {
            textColor = getContext().getResources().getColor(2131231503);
            backgroundRes = 2131362231;
            highlighted = false;
        }
    }

    @Override
    public void onAttach(BaseViewGroupModule module) {
        module.registerView(titleView, 1);
        module.registerView(backgroundView, 2);

        resolveStyle(module);

    }

    @Override
    public void onBind(BaseViewGroupModule module) {
        // Items of any other type are ignored, and the views keep what the previous bind set.
        if (module.item instanceof ViaPointFooterData) {
            CardViewHelper.apply(this);

            ViaPointFooterData viaPointButtonViewData = (ViaPointFooterData) module.item;

            Drawable drawable = null;
            // Button type 21 or 22 picks a trailing icon; any other type leaves drawable null,
            // which also clears an icon left by an earlier bind.
            if (viaPointButtonViewData.getButtonType() == 21) {
                drawable = getResources().getDrawable(2131363617);
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first; without this the icon gets empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else if (viaPointButtonViewData.getButtonType() == 22) {
                drawable = getResources().getDrawable(2131363619);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            titleView.setText(viaPointButtonViewData.getText());
            titleView.setCompoundDrawables(null, null, drawable, null);

            // A zero count always gets the fixed grey style, whatever resolveStyle chose, even in
            // the highlighted scheme.
            if (viaPointButtonViewData.getAddedCount() == 0) {
                backgroundView.setBackgroundResource(2131362232);
                valueView.setBackgroundResource(2131363633);
                countView.setTextColor(Color.parseColor("#999999"));
            } else {
                backgroundView.setBackgroundResource(backgroundRes);

                // mutate() gives this drawable its own state, so the colour filter below does not
                // tint other drawables loaded from the same resource.
                Drawable countBg = getContext().getResources().getDrawable(2131363632).mutate();
                // Only the highlighted scheme tints the badge background with the text colour; the
                // plain scheme keeps the resource's own colours.
                if (highlighted) {
                    countBg.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                }
                valueView.setBackgroundDrawable(countBg);
                countView.setTextColor(textColor);
            }
            valueView.setText(String.valueOf(viaPointButtonViewData.getAddedCount()));
        }
    }

    @Override
    public void onDetach(BaseViewGroupModule module) {

    }
}
