/*
 * Tags every event with the travel type "bike" and forwards it, with or without a JSON payload, to
 * the synchronized senders inherited from BaseStatistics, through this class's own singleton.
 */
package com.baidu.wnplatform.statistics;

import org.json.JSONObject;

/**
 * @Ddescription : 骑行导航相关日志
 **/
public class BikeStatistics extends BaseStatistics {

    /**
     * Hides BaseStatistics.getInstance, so this call returns the bike instance and not the base
     * one.
     */
    public static BikeStatistics getInstance() {
        return Holder.INSTANCE;
    }

    public void sendBikeEvent(String event) {
        super.sendLog(TravelType.BIKE, event);
    }

    public void sendBikeEventWithJson(String event, JSONObject jsonObject) {
        super.sendLogWithParams(TravelType.BIKE, event, jsonObject);
    }

    private static class Holder {
        static final BikeStatistics INSTANCE = new BikeStatistics();
    }

}
