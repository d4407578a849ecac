/*
 * Sends bus-route analytics events through BusStatistics and makes sure each payload carries a
 * cityID. logEventInBackground hands an empty payload to logEvent on a ConcurrentManager task.
 * logEvent itself runs on the caller's thread and fills in the city from getCityId.
 */
package com.baidu.baidumaps.route.buscommon.statistics;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.wnplatform.statistics.BusStatistics;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.CodeMessageEvent;

public class BusRouteStatistics {
    public static final String CITY_ID = "cityID";

    public static void logEventInBackground(final String eventName) {
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                logEvent(eventName, jsonObject);
            }
        }, ScheduleConfig.forData());
    }

    public static void logEvent(String eventName, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A cityID already put in the payload by the caller wins; only a missing one is looked up.
        if (!jsonObject.has(CITY_ID)) {
            int cityId = getCityId();
            try {
                jsonObject.put(CITY_ID, cityId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        BusStatistics.getInstance().sendBusEventWithJson(eventName, jsonObject);
    }

    // Prefers the city code from the sticky event, falls back to the last located city.
    private static int getCityId() {
        int cityId = 0;
        BMEventBus eventBus = BMEventBus.getInstance();
        CodeMessageEvent event = (CodeMessageEvent) eventBus.getStickyEvent(CodeMessageEvent.class);
        if (event != null) {
            cityId = event.getCode();
        } else {
            GlobalConfig globalConfig = GlobalConfig.getInstance();
            cityId = globalConfig.getLastLocationCityCode();
        }
        return cityId;
    }
}
