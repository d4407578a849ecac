/*
 * Inflates a setting-cell layout into this RelativeLayout and fills it from a ToolboxSettingItem.
 * It shows the title with an optional color and top icon, then either a subtitle or a badge, and a
 * divider. Every constructor calls initViews, so the child references are set before bindItem
 * runs.
 */
package com.baidu.navisdk.ui.routeguide.toolbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.util.ResourceUtils;
import settings.ToolboxSettingItem;

public class RGToolboxSettingCellView extends RelativeLayout {
    private TextView titleView;
    private View badgeView;
    private TextView subtitleView;
    private View dividerView;

    public RGToolboxSettingCellView(Context context) {
        super(context);
        initViews();
    }

    public RGToolboxSettingCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RGToolboxSettingCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The layout is inflated with this view as its parent, so findViewById finds the title, badge,
     * subtitle and divider children; each is looked up once and kept in a field.
     */
    private void initViews() {
        ResourceUtils.inflate(getContext(), R.layout.nsdk_layout_toolbox_setting_cell_view, this);
        this.titleView = (TextView)this.findViewById(R.id.title_view);
        this.badgeView = this.findViewById(R.id.badge_view);
        this.subtitleView = (TextView)this.findViewById(R.id.subtitle_view);
        this.dividerView = this.findViewById(R.id.divider_view);
    }

    public void bindItem(ToolboxSettingItem item) {
        // A null item returns at once, so whatever an earlier bind put on screen stays unchanged.
        if (item == null) {
            return;
        }

        this.titleView.setText(item.getTitle());
        int titleColor = item.getTitleColor();
        // A color of 0 skips the call, so the title keeps the color it already had, including one
        // set by an earlier bindItem.
        if (titleColor != 0) {
            ResourceUtils.setTextColor(this.titleView, titleColor);
        }

        // Only the top drawable is set; -1 leaves the other sides untouched.
        ResourceUtils.setDrawables(this.titleView, -1, item.getIconResId(), -1, -1);
        // A subtitle takes the badge's place, so isBadgeVisible is ignored then.
        if (item.hasSubtitle()) {
            this.badgeView.setVisibility(View.GONE);
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(item.getSubtitle());
        } else {
            this.subtitleView.setVisibility(View.GONE);
            if (item.isBadgeVisible()) {
                this.badgeView.setVisibility(View.VISIBLE);
            } else {
                this.badgeView.setVisibility(View.GONE);
            }
        }

        // Visibility is set in both branches, so binding this cell to a different item never keeps
        // the previous item's divider state.
        if (item.isDividerVisible()) {
            this.dividerView.setVisibility(View.VISIBLE);
        } else {
            this.dividerView.setVisibility(View.GONE);
        }
    }
}
