/*
 * Collects key/value parameters for one statistic and, on send, adds the subclass's type under
 * "type", serializes the map to JSON and passes it to StatManager.onEvent under the subclass's
 * event type.
 */
package com.baidu.navisdk.comapi.statistics;

import com.baidu.navisdk.framework.FrameworkContext;

import org.json.JSONObject;

import java.util.HashMap;

/** 一条统计：先收集参数，flush 时作为一个事件交给 StatManager */
public abstract class StatItem {
    private final StatManager manager;
    private final HashMap<String, String> params = new HashMap<>();

    protected StatItem(StatManager manager) {
        this.manager = manager;
    }

    protected abstract int getType();

    protected abstract String getTag();

    public abstract String getEventType();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /** 发送已收集的参数并清空 */
    public void sendStat(int codeDelay) {
        // This is written after all addParam calls, so it replaces any "type" a caller added.
        params.put("type", String.valueOf(getType()));
        manager.onEvent(FrameworkContext.getInstance().getContext(), getEventType(), new JSONObject(params).toString());
        // Clearing the map means the next statistic starts empty, and flushing twice sends only
        // "type" the second time.
        params.clear();
    }

    public void flush() {
        sendStat(0);
    }
}
