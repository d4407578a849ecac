/*
 * Gets the session id and JSON parameters of each control log entry as it is written.
 */
package com.baidu.mapframework.statistics;

import org.json.JSONObject;

/**
 * Sees every control log entry as it is added.
 */
public interface LogHooker {
    void onLogWithParams(String sid, JSONObject params);
}
