/*
 * Lays out a single row of text labels inside a FrameLayout by setting each child's left and top
 * margins directly. setLabels clears the old children. For each non-empty string, addLabel
 * inflates a TextView and places it at cursorX plus the item spacing. It then advances cursorX by
 * the width that measureLabelWidth returns. All labels go on row 0, so they never wrap to a second
 * line.
 */
package com.baidu.navisdk.module.ugc.eventdetails.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;

import inflater.ViewInflater;

public class BNRCEventDetailLabelsView extends FrameLayout {
    private int itemSpacing;// 标签间距
    private int itemHeight;// 标签高度
    private int rowSpacing;// 行间距
    private int extraPadding;// 额外padding
    /**
     * Right edge in pixels of the last label added; the next label starts here plus itemSpacing.
     */
    private int cursorX;

    public BNRCEventDetailLabelsView(Context context) {
        super(context);
        initDimens();
    }

    public BNRCEventDetailLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    public BNRCEventDetailLabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    /**
     * Returns false and hides the view for a null or empty array; an array holding only empty
     * strings still returns true and stays visible with no children.
     */
    public boolean setLabels(String[] labels) {
        if (labels == null || labels.length == 0) {
            this.setVisibility(GONE);
            return false;
        }
        this.removeAllViews();
        setVisibility(VISIBLE);
        // Empty entries are skipped. Only the first label added resets the cursor to the left edge.
        for (int i = 0; i < labels.length; i++) {
            boolean arrangeNewLine = getChildCount() == 0;
            if (!TextUtils.isEmpty(labels[i])) {
                addLabel(labels[i], 0, arrangeNewLine);
            }
        }
        return true;
    }

    private boolean addLabel(String title, int row, boolean firstItem) {
        TextView labelView = (TextView) ViewInflater.inflate(getContext(), R.layout.nsdk_ugc_event_detail_label_item_layout, null);
        if (firstItem) {
            // The cursor resets before the null check below, so a failed inflate of the first
            // label still starts from zero.
            cursorX = 0;
        }
        if (labelView == null) {
            return false;
        }
        labelView.setText(title);
        // If the inflated view carries no layout params, new ones are made with wrap-content width
        // and the fixed itemHeight.
        FrameLayout.LayoutParams buttonLp = (FrameLayout.LayoutParams) labelView.getLayoutParams();
        if (buttonLp == null) {
            buttonLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight);
        }

        // 设置上下间距
        buttonLp.topMargin = row * (itemHeight + rowSpacing);
        // Example: with itemSpacing 8 and a first label 60 wide, cursorX is 60 and the second
        // label's leftMargin is 68.
        buttonLp.leftMargin = cursorX + (firstItem ? 0 : itemSpacing);
        addView(labelView, buttonLp);
        cursorX = buttonLp.leftMargin + measureLabelWidth(labelView, title);
        return true;
    }

    private int measureLabelWidth(TextView labelView, String label) {
        int width = labelView.getMeasuredWidth();
        if (width <= 0) {
            // Runs before any layout pass has measured the view; e.g. text 52.4 px wide with
            // extraPadding 12 gives 52 + 12 = 64.
            width = Math.round(labelView.getPaint().measureText(label)) + extraPadding;
        }
        return width;
    }

    private void initDimens() {
        Resources resources = ViewInflater.getResources();
        itemHeight = resources.getDimensionPixelSize(R.dimen.nsdk_ugc_dimens_item_height);
        itemSpacing = resources.getDimensionPixelSize(R.dimen.nsdk_ugc_dimens_item_spacing);
        rowSpacing = resources.getDimensionPixelSize(R.dimen.nsdk_ugc_dimens_row_spacing);
        // Doubled so the estimate covers the item padding on both left and right.
        extraPadding = resources.getDimensionPixelSize(R.dimen.nsdk_ugc_dimens_item_padding) * 2;
        cursorX = 0;
    }

}
