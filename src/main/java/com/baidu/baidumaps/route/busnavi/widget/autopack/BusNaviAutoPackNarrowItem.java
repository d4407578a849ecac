/*
 * Shows one narrow item: a background whose fill and border colors come from the item data, an
 * optional icon and a title, plus an indicator pin that can be moved horizontally within its
 * container. BusNaviAutoPackView creates it, replaces its layout params with constraint params,
 * and then calls bindItemInfo.
 */
package com.baidu.baidumaps.route.busnavi.widget.autopack;

import com.baidu.baidumaps.R;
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

import com.baidu.mapframework.common.util.ScreenUtils;

/**
 * 自动排布View的窄item
 */
public class BusNaviAutoPackNarrowItem extends BusNaviAutoPackItemBase {
    private ViewGroup container;
    private ImageView indicatorView;
    private LinearLayout backgroundLayout;
    private ImageView iconView;
    private TextView titleView;

    public BusNaviAutoPackNarrowItem(Context context) {
        super(context);
    }

    @Override
    public boolean bindItemInfo(BusNaviItemInfo info) {
        // A null item or empty title returns false before any view is touched, leaving whatever
        // was bound earlier.
        if (info == null || TextUtils.isEmpty(info.title)) {
            return false;
        }

        // 先设置背景色&边框色，然后再设置文字和文字颜色
        int bgColor = Color.parseColor(info.fillColor);
        int borderColor = Color.parseColor(info.borderColor);
        // mutate() gives this view its own drawable state, so recoloring does not change other
        // views that share the same background resource. The cast assumes the layout's background
        // is a GradientDrawable.
        GradientDrawable background = (GradientDrawable) backgroundLayout.getBackground().mutate();
        background.setColor(bgColor);
        background.setStroke(ScreenUtils.dip2px(1), borderColor);
        backgroundLayout.setBackground(background);

        // icon
        int iconRes = info.iconResId;
        // An iconResId of -1 means no icon, and GONE removes the icon from the layout.
        if (iconRes != -1) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }

        // 文字
        int titleColor = Color.parseColor(info.textColor);
        titleView.setTextColor(titleColor);
        titleView.setText(info.title);

        return true;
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
        // 设置view的宽高和方向
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BusNaviAutoPackView.ITEM_HEIGHT));
        // These MATCH_PARENT by ITEM_HEIGHT params last only until BusNaviAutoPackView's create
        // methods replace them with fixed-width constraint params.
        setOrientation(VERTICAL);

        contentView = View.inflate(context, R.layout.autopack_narrow_item, this);

        container = (ViewGroup) contentView.findViewById(R.id.autopack_indicator_container);
        indicatorView = (ImageView) contentView.findViewById(R.id.autopack_indicator);

        backgroundLayout = (LinearLayout) contentView.findViewById(R.id.ll_bus_autopack_bg);
        iconView = (ImageView) contentView.findViewById(R.id.iv_bus_autopack_icon);
        titleView = (TextView) contentView.findViewById(R.id.tv_bus_autopack_title);
    }

    @Override
    public void setItemIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    @Override
    public void updateIndicatorPosition(int leftMargin, int width) {
        // Before the container is laid out, getWidth() is 0, and the computed margin then comes
        // out as 0 or negative.
        int containerWidth = container.getWidth();

        FrameLayout.LayoutParams indicatorLayoutParams =
                (FrameLayout.LayoutParams) indicatorView.getLayoutParams();

        // A negative index or a count of one or less centres the pin.
        if (leftMargin < 0 || width <= 1) {
            indicatorLayoutParams.leftMargin = containerWidth / 2;
        } else {
            // 计算其在容器中的位置
            indicatorLayoutParams.leftMargin =
                    (containerWidth - BusNaviAutoPackView.LEFT_MARGIN_MIN)
                            / (width - 1) * leftMargin;
            // The step is divided before multiplying, so it truncates first. With a 176 px
            // container, LEFT_MARGIN_MIN at 33 px and 4 positions, the step is 143 / 3 = 47, and
            // index 2 gives 94. The clamp keeps at least LEFT_MARGIN_MIN to the right of the
            // margin: an index past the last position, such as 5 giving 235, is pulled back to
            // 143.
            if (containerWidth - indicatorLayoutParams.leftMargin < BusNaviAutoPackView.LEFT_MARGIN_MIN) {
                indicatorLayoutParams.leftMargin = containerWidth - BusNaviAutoPackView.LEFT_MARGIN_MIN;
            }
        }

        // The params are set back so the new margin takes effect, and visibility is restored after
        // any earlier hideIndicator.
        indicatorView.setLayoutParams(indicatorLayoutParams);
        indicatorView.setVisibility(VISIBLE);
    }

    public BusNaviAutoPackNarrowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusNaviAutoPackNarrowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
