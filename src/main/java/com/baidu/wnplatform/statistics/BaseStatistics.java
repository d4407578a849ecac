/*
 * Sends statistics events tagged with a travel mode to the platform LogStatisticsManager. Each
 * send call fetches the manager if it has none yet and writes the travel type into a JSON payload
 * under "pubTrav". It then calls addLog with the fixed codes 1200 and 1. The subclasses fix the
 * travel type, so their callers pass only the event and an optional payload.
 */
package com.baidu.wnplatform.statistics;

import com.baidu.platform.comapi.logstatistics.LogStatisticsManager;

import org.json.JSONObject;

/**
 * @Ddescription : 基础统计数据
 **/
public class BaseStatistics {
    /**
     * Not set at construction. It is set on the first send; while LogStatisticsManager.getInstance
     * returns null it stays null, and each later send tries again.
     */
    private LogStatisticsManager statistics = null;

    /**
     * Writes into the caller's object, not a copy, so a payload given to sendLogWithParams comes
     * back with "pubTrav" set, replacing any earlier value. It returns a new object only when
     * given null.
     */
    private JSONObject attachTravelType(String travelType, JSONObject jsonObject) {
        JSONObject obj = jsonObject;
        if (null == obj) {
            obj = new JSONObject();
        }
        try {
            obj.put("pubTrav", travelType);
        } catch (Exception e) {

        }
        return obj;
    }

    public static BaseStatistics getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Example: travelType "bike" with event "locOk" calls addLog(1200, 1, "locOk",
     * "{\"pubTrav\":\"bike\"}"). The result is false when no manager is available.
     */
    protected synchronized boolean sendLog(String travelType, String event) {
        if (null == statistics) {
            statistics = LogStatisticsManager.getInstance();
        }
        boolean status = false;
        if (null != statistics) {
            JSONObject jsonObject = attachTravelType(travelType, null);
            // The object from attachTravelType is never null here. It is empty only if put stored
            // nothing, as with a null travelType, and then addLog gets null instead of "{}".
            if (jsonObject != null && jsonObject.length() > 0) {
                status = statistics.addLog(1200, 1, event, jsonObject.toString());
            } else {
                status = statistics.addLog(1200, 1, event, null);
            }
        }
        return status;
    }

    /**
     * Synchronized on this instance alone. Each subclass singleton is a separate object, so it has
     * its own lock and its own cached manager.
     */
    protected synchronized boolean sendLogWithParams(String travelType, String event, JSONObject jsonObject) {
        if (null == statistics) {
            statistics = LogStatisticsManager.getInstance();
        }
        boolean status = false;
        if (null != statistics) {
            JSONObject params = attachTravelType(travelType, jsonObject);
            if (params != null && params.length() > 0) {
                status = statistics.addLog(1200, 1, event, params.toString());
            } else {
                status = statistics.addLog(1200, 1, event, null);
            }
        }
        return status;
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches Holder, and JVM class
     * initialisation makes that happen once.
     */
    private static class Holder {
        static final BaseStatistics INSTANCE = new BaseStatistics();
    }

    public class TravelType {
        public static final String BUS = "bus";
        public static final String BIKE = "bike";
        public static final String FOOT = "foot";
        public static final String AI_TRAV = "aiTrav";
    }
}
