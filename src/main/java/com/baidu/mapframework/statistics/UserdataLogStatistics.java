/*
 * Collects string key/value pairs into one shared static JSON object and submits it as a single
 * LogStatisticsManager record under a tag supplied by the caller. Callers add arguments with
 * addArg, then finish with addRecord or addTimelyRecord. The two differ only in the second number
 * passed to the manager. Either one starts a fresh object once the manager is available.
 */
package com.baidu.mapframework.statistics;

import com.baidu.platform.comapi.logstatistics.LogStatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserdataLogStatistics {
    public static UserdataLogStatistics mUserdataCollect;
    /**
     * Static and shared by all callers. getInstance re-creates it if it is null.
     */
    private static JSONObject log;
    private LogStatisticsManager mLogStatics = null;

    public static UserdataLogStatistics getInstance() {
        if (null == mUserdataCollect) {
            mUserdataCollect = new UserdataLogStatistics();
        }

        if (null == log) {
            log = new JSONObject();
        }

        return mUserdataCollect;
    }

    private void resetJsonObject() {
        log = null;
        log = new JSONObject();
    }

    public synchronized void addArg(String key, String value) {
        if (null == log) {
            return;
        }
        try {
            log.put(key, value);
        } catch (JSONException e) {

        }
    }

    /**
     * Stored as a decimal string, so 42 is sent as "42".
     */
    public synchronized void addArg(String key, int value) {
        if (null == log) {
            return;
        }
        try {
            log.put(key, Integer.toString(value));
        } catch (JSONException e) {

        }
    }

    public synchronized boolean addRecord(String tag) {
        boolean ret = false;
        if (null == mLogStatics) {
            mLogStatics = LogStatisticsManager.getInstance();
        }
        if (null != mLogStatics) {
            if (null != log && log.length() > 0) {
                // An empty object is sent with null data instead of "{}".
                ret = mLogStatics.addRecord(1100, 1, tag, log.toString());
            } else {
                ret = mLogStatics.addRecord(1100, 1, tag, null);
            }
            // The reset happens even when addRecord returned false. If the manager could not be
            // obtained, the arguments are kept for the next call.
            resetJsonObject();
        }

        return ret;
    }

    /**
     * 适合需要实时上传数据的场景
     */
    public synchronized boolean addTimelyRecord(String tag) {
        boolean ret = false;
        if (null == mLogStatics) {
            mLogStatics = LogStatisticsManager.getInstance();
        }
        if (null != mLogStatics) {
            if (null != log && log.length() > 0) {
                ret = mLogStatics.addRecord(1100, 2, tag, log.toString());
            } else {
                ret = mLogStatics.addRecord(1100, 2, tag, null);
            }
            resetJsonObject();
        }

        return ret;
    }

}
