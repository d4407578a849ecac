/*
 * Tags every event with the travel type "bus" and hands it, alone or with a JSON payload, to the
 * inherited BaseStatistics senders, through a singleton separate from the other modes.
 */
package com.baidu.wnplatform.statistics;

import org.json.JSONObject;

/**
 * @Ddescription : 公交导航相关日志
 **/
public class BusStatistics extends BaseStatistics {

    public static BusStatistics getInstance() {
        return Holder.INSTANCE;
    }

    public void sendBusEvent(String event) {
        super.sendLog(TravelType.BUS, event);
    }

    /**
     * The payload gets "pubTrav" written into it in place. A null payload yields one holding only
     * the travel type.
     */
    public void sendBusEventWithJson(String event, JSONObject jsonObject) {
        super.sendLogWithParams(TravelType.BUS, event, jsonObject);
    }

    private static class Holder {
        static final BusStatistics INSTANCE = new BusStatistics();
    }

}
