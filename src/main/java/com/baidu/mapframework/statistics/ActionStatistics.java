/*
 * A singleton that turns action events into info log lines. Every addLog variant merges the common
 * parameters with the call's own, and recordEvent writes the line; logEvent, sendEvent and
 * addLogDirect all end in addLog.
 */
package com.baidu.mapframework.statistics;

import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.HashMap;
import java.util.Map;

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

    // parameters set once and logged with every later event
    private final Map<String, String> commonParams = new HashMap<>();

    public void recordEvent(String event) {
        SwitchableLog.info("ActionStatistics", event);
    }

    public void addLog(String event) {
        addLog(event, null);
    }

    public void addLog(String event, Map<String, String> params) {
        // Call parameters override common ones with the same key: common {city=1} plus {city=2,
        // a=b} logs the event with city=2 and a=b, in HashMap order.
        Map<String, String> all = new HashMap<>(commonParams);
        if (params != null) {
            all.putAll(params);
        }
        // With no parameters at all, only the bare event name is logged.
        recordEvent(all.isEmpty() ? event : event + " " + all);
    }

    public void addLogDirect(String event, Map<String, String> params) {
        addLog(event, params);
    }

    public void logEvent(String event) {
        addLog(event);
    }

    public void sendEvent(String event) {
        addLog(event);
    }

    public void setParam(String key, String value) {
        // Kept for the life of the process; setting a key again replaces its value.
        commonParams.put(key, value);
    }
}
