/*
 * Map-mode route-guidance subview that fills its parent, hands fixed layout resource ids to its
 * base class, and only logs, rather than shows, service-area subscription counts.
 */
package com.baidu.navisdk.module.newguide.subviews.guides;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubView;
import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;
import com.baidu.navisdk.util.common.NavLogger;

/**
 * 包括设备状态
 */
public class DeviceStateViewNew extends MapModeSubView {

    /**
     * Log tag; it differs from the class name, so search logs for this string rather than the
     * class name.
     */
    private static final String TAG = "RGMMDeviceStateViewNew";

    public DeviceStateViewNew(Context mContext, ViewGroup parent, SubviewCallback mainCallback) {
        super(mContext, parent, mainCallback);
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // Match-parent in both directions makes the subview cover its whole parent container.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Rg布局文件ID，子类需重写
     */
    @Override
    public int getLayoutId() {
        return 2130838130;
    }

    /**
     * Rg横屏布局文件ID，子类需重写
     */
    @Override
    public int getLandscapeLayoutId() {
        return 2131558914;
    }

    /**
     * Rg竖屏布局文件ID，子类需重写
     */
    @Override
    public int getPortraitLayoutId() {
        // Same id as the landscape layout, so rotating the device does not switch layouts.
        return 2131558914;
    }

    /**
     * 更新当前区域订阅状态的数量
     *
     * @param subscribeNum 订阅的数量
     */
    @Override
    public void updateServiceAreaSubscribeNum(int subscribeNum) {
        NavLogger logger = NavLogger.PRO_NAV;
        // The check skips building the concatenated message when this logger is disabled.
        if (logger.isEnabled()) {
            logger.log(TAG, "updateServiceAreaSubscribeNum: " + subscribeNum);
        }
    }
}
