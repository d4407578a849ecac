/*
 * Base for the item views that BusNaviAutoPackView places in its rows; each subclass inflates its
 * own layout in initViews and handles data binding and the indicator calls declared here.
 */
package com.baidu.baidumaps.route.busnavi.widget.autopack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自动排布View的子item基类
 */
public abstract class BusNaviAutoPackItemBase extends LinearLayout {
    /**
     * Root view returned by the subclass's inflate call in initViews.
     */
    protected View contentView;

    private boolean hasLeftMargin;

    public boolean hasLeftMargin() {
        return hasLeftMargin;
    }

    public void setHasLeftMargin(boolean leftMargin) {
        hasLeftMargin = leftMargin;
    }

    public BusNaviAutoPackItemBase(Context context) {
        // All constructors funnel into the three-argument one, so initViews runs exactly once per
        // instance.
        this(context, null);
    }

    public BusNaviAutoPackItemBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusNaviAutoPackItemBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Overridable call made during construction. It runs before subclass field initializers
        // and constructor bodies, so a subclass must not rely on its own initialized fields inside
        // initViews, and fields it assigns there must have no initializer.
        initViews(context);
    }

    /**
     * 为布局内的视图绑定数据
     *
     * @param info
     * @return 成功 true，失败 false
     */
    public abstract boolean bindItemInfo(BusNaviItemInfo info);

    /**
     * 隐藏指示Pin容器
     */
    public abstract void hideContainer();

    /**
     * 隐藏indicator
     */
    public abstract void hideIndicator();

    /**
     * 初始化内部View
     *
     * @param context
     */
    public abstract void initViews(Context context);

    /**
     * 设置item icon
     */
    public abstract void setItemIcon(int iconRes);

    /**
     * 更新指示Pin容器的位置
     *
     * @param leftMargin 指示Pin所在位置的序号
     * @param width      位置总数
     */
    public abstract void updateIndicatorPosition(int leftMargin, int width);

    interface ItemType {
        int TYPE_1 = 10001;
        int TYPE_2 = 10002;
        int TYPE_3 = 10003;
    }
}
