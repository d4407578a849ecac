/*
 * Wide item view for the bus navigation auto-pack strip. initViews inflates the item layout into
 * this view and caches its child views. bindItemInfo paints the background fill and stroke, the
 * icon and the title from a BusNaviItemInfo. updateIndicatorPosition moves the indicator
 * horizontally to match an item's position. The other methods dereference the views cached by
 * initViews, so initViews must have run before any of them is called.
 */
package com.baidu.baidumaps.route.busnavi.widget.autopack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.util.ScreenUtils;

public class BusNaviAutoPackWideItem extends BusNaviAutoPackItemBase {
    private static final String logTag = BusNaviAutoPackWideItem.class.getSimpleName();

    private ViewGroup container;                    // 外层容器
    private ImageView indicatorView;                // item 指示色
    private LinearLayout backgroundLayout;          // item 背景
    private ImageView iconView;                     // item 图标
    private TextView titleView;                     // item 标题
    private BusNaviItemInfo itemInfo;

    public BusNaviAutoPackWideItem(Context context) {
        super(context);
    }

    public BusNaviAutoPackWideItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusNaviAutoPackWideItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void hideContainer() {
        container.setVisibility(GONE);
    }

    @Override
    public void hideIndicator() {
        indicatorView.setVisibility(GONE);
    }

    @Override
    public void initViews(Context context) {
        // The item fills its parent's width and uses the fixed row height shared with
        // BusNaviAutoPackView.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                BusNaviAutoPackView.ITEM_HEIGHT));
        setOrientation(VERTICAL);

        // Passing this as the root attaches the inflated layout to this view, so contentView and
        // this view show the same hierarchy.
        contentView = View.inflate(context, R.layout.layout_bus_navi_auto_pack_wide_item, this);
        container = (ViewGroup) contentView.findViewById(R.id.item_container);
        indicatorView = (ImageView) contentView.findViewById(R.id.indicator_view);
        backgroundLayout = (LinearLayout) contentView.findViewById(R.id.background_layout);
        iconView = (ImageView) contentView.findViewById(R.id.icon_view);
        titleView = (TextView) contentView.findViewById(R.id.title_view);
    }

    @Override
    public void updateIndicatorPosition(int position, int itemCount) {
        // This reads 0 until the container has been laid out, so the margin computed below is only
        // meaningful after layout.
        int width = container.getWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
        // The itemCount > 1 guard keeps the division by itemCount - 1 away from zero.
        if (position >= 0 && itemCount > 1) {
            // Integer division runs before the multiply, so the step is truncated. For example, if
            // width minus LEFT_MARGIN_MIN is 200 and itemCount is 5, the step is 50 and position 3
            // gives 150.
            params.leftMargin = (width - BusNaviAutoPackView.LEFT_MARGIN_MIN) / (itemCount - 1) * position;
            // This clamps the margin so at least LEFT_MARGIN_MIN pixels stay to the right of the
            // indicator.
            if (width - params.leftMargin < BusNaviAutoPackView.LEFT_MARGIN_MIN) {
                params.leftMargin = width - BusNaviAutoPackView.LEFT_MARGIN_MIN;
            }
        } else {
            // A negative position, or fewer than two items, centres the indicator at half the
            // width.
            params.leftMargin = width / 2;
        }
        indicatorView.setLayoutParams(params);
        indicatorView.setVisibility(VISIBLE);
    }

    @Override
    public boolean bindItemInfo(BusNaviItemInfo info) {
        itemInfo = info;
        // itemInfo is kept even when the info is rejected. A null info or an empty title returns
        // false and leaves the views untouched.
        if (info == null || TextUtils.isEmpty(info.title)) {
            return false;
        }

        // Color.parseColor throws on a color string it cannot parse, so fillColor, borderColor and
        // textColor must all be valid.
        int fillColor = Color.parseColor(info.fillColor);
        int strokenColor = Color.parseColor(info.borderColor);
        // mutate() gives this view its own drawable state, so recolouring does not affect other
        // views that share the layout's background. The cast requires that background to be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) backgroundLayout.getBackground().mutate();
        drawable.setColor(fillColor);
        drawable.setStroke(ScreenUtils.dip2px(1), strokenColor);
        backgroundLayout.setBackground(drawable);

        // An iconResId of -1 means no icon, and the icon view is removed from the layout.
        if (info.iconResId != -1) {
            iconView.setImageResource(info.iconResId);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }

        titleView.setTextColor(Color.parseColor(info.textColor));
        titleView.setText(info.title);
        return true;
    }

    @Override
    public void setItemIcon(int resId) {
        // Visibility is left as it is, so an icon hidden by bindItemInfo stays hidden.
        iconView.setImageResource(resId);
    }

}
