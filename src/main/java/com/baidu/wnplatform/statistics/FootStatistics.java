/*
 * Tags every event with the travel type "foot" and passes it, alone or with a JSON payload, to the
 * inherited BaseStatistics senders, using this class's own lazily built singleton.
 */
package com.baidu.wnplatform.statistics;

import org.json.JSONObject;

/**
 * @Ddescription : 步行导航相关日志
 **/
public class FootStatistics extends BaseStatistics {

    public static FootStatistics getInstance() {
        return Holder.INSTANCE;
    }

    public void sendFootEvent(String event) {
        super.sendLog(TravelType.FOOT, event);
    }

    /**
     * The send result is dropped, so a caller cannot tell whether addLog accepted the event.
     */
    public void sendFootEventWithJson(String event, JSONObject jsonObject) {
        super.sendLogWithParams(TravelType.FOOT, event, jsonObject);
    }

    private static class Holder {
        static final FootStatistics INSTANCE = new FootStatistics();
    }

}
