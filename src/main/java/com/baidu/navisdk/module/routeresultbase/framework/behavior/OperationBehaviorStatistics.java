/*
 * Counts panel slide-ups in one shared instance and logs the running total when the panel overlays
 * the map. slideUp returns the instance, so a call can be chained straight into reportOverlay.
 */
package com.baidu.navisdk.module.routeresultbase.framework.behavior;

import android.content.Context;

import com.baidu.navisdk.util.common.NavLogger;

/**
 * 路线结果页操作行为统计：先记下一次操作，再随浮层状态上报
 */
public class OperationBehaviorStatistics {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final OperationBehaviorStatistics INSTANCE = new OperationBehaviorStatistics();

    private int slideUpCount;

    public static OperationBehaviorStatistics getInstance() {
        return INSTANCE;
    }

    /** 面板从底部上滑一次 */
    public OperationBehaviorStatistics slideUp() {
        slideUpCount++;
        // Returning this allows getInstance().slideUp().reportOverlay(context).
        return this;
    }

    /** 面板浮起盖住地图时上报累计的上滑次数 */
    public void reportOverlay(Context context) {
        // Only logs the total; the count is not reset, so it keeps growing across reports.
        NavLogger.ROUTE_RESULT.info("OperationBehavior", "overlay shown, slideUp = " + slideUpCount);
    }
}
