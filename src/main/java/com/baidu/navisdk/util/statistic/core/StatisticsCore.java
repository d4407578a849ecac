/*
 * Turns an event into a user operation: context and extra are not read, and category, value and
 * tag reach UserOpStatistics.add as the op code, a1 and a2, so a null value leaves a1 out while
 * tag still lands in a2.
 */
package com.baidu.navisdk.util.statistic.core;

import android.content.Context;
import android.os.Bundle;

import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

public class StatisticsCore {
    private static final StatisticsCore INSTANCE = new StatisticsCore();

    public static StatisticsCore getInstance() {
        return INSTANCE;
    }

    /**
     * 记一次事件：category 为事件名，value 与 tag 为参数
     */
    public void reportEvent(Context context, Bundle extra, String category, String value, String tag) {
        UserOpStatistics.getInstance().add(category, value, tag);
    }
}
