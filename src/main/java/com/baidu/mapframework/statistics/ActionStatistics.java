package com.baidu.mapframework.statistics;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * 行为事件统计：事件写入日志
 */
public final class ActionStatistics {
    private static final ActionStatistics INSTANCE = new ActionStatistics();

    private ActionStatistics() {
    }

    public static ActionStatistics getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String event) {
        LogUtil2.info("ActionStatistics", event);
    }
}
