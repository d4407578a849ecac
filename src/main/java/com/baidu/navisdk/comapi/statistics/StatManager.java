/*
 * Process-wide singleton that records each statistic event by passing its event id and label to
 * UserOpStatistics.addOp.
 */
package com.baidu.navisdk.comapi.statistics;

import android.content.Context;

import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

public class StatManager {
    private static final StatManager INSTANCE = new StatManager();

    public static StatManager getInstance() {
        return INSTANCE;
    }

    /** 记一次统计事件：事件号和标签 */
    public void onEvent(Context context, String eventId, String label) {
        UserOpStatistics.getInstance().addOp(eventId, label);
    }
}
