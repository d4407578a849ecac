/*
 * Base for sub views drawn on the guide map. It keeps the context, parent and callback, sizes
 * itself to wrap its content by default, and picks a layout by screen orientation.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;

/**
 * 导航页地图上的子视图：按横竖屏给出布局，放进父容器
 */
public abstract class MapModeSubView {
    protected Context mContext;
    protected ViewGroup mParent;
    protected SubviewCallback mSubviewCallback;

    public MapModeSubView(Context context, ViewGroup parent, SubviewCallback callback) {
        mContext = context;
        mParent = parent;
        mSubviewCallback = callback;
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract String getTag();

    /** Rg布局文件ID，子类需重写 */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Landscape and portrait both fall back to getLayoutId, which returns 0 unless overridden, so
     * one override serves both orientations.
     */
    public int getLandscapeLayoutId() {
        return getLayoutId();
    }

    public int getPortraitLayoutId() {
        return getLayoutId();
    }

    /** 服务区订阅数量变化 */
    public void updateServiceAreaSubscribeNum(int subscribeNum) {
    }
}
