/*
 * Builds line-layer and projection JSON for one bike route by reusing WalkRouteProvider.stepPaths
 * on the stored WalkPlan. Bike and walk plans therefore share the same step extraction and
 * coordinate conversion, and only the style codes differ. The focus flag is read on each
 * getRenderData call, so setFocus and cleanFocus take effect on the next render.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.WalkPlan;

/**
 * 一条骑行路线的渲染数据；needAnimate 时带路线生长动画参数，planMode 在这里不影响数据
 */
class BikeRouteProvider {
    private static final int NORMAL_STYLE = 0xd7;
    private static final int FOCUS_STYLE = 0xd8;

    private final WalkPlan mWalkPlan;
    private final boolean mNeedAnimate;
    private boolean mFocus;

    BikeRouteProvider(WalkPlan walkPlan, int planMode, boolean needAnimate) {
        mWalkPlan = walkPlan;
        mNeedAnimate = needAnimate;
    }

    void setFocus() {
        mFocus = true;
    }

    void cleanFocus() {
        mFocus = false;
    }

    /**
     * index picks the route within the plan; an index at or past the route count yields an empty
     * dataset.
     */
    String getRenderData(int index) {
        return ProviderUtils.linesToJson(WalkRouteProvider.stepPaths(mWalkPlan, index),
                mFocus ? FOCUS_STYLE : NORMAL_STYLE, mNeedAnimate);
    }

    String getProjectionPaths(int index) {
        return ProviderUtils.projectionToJson(WalkRouteProvider.stepPaths(mWalkPlan, index));
    }
}
