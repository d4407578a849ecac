/*
 * Assembles JSON parameter objects for bus reminder and bus route statistics. sendRemindStatistic
 * builds its object inside a task handed to ConcurrentManager with a data schedule config.
 * sendBusStatistic runs on the calling thread and reads the selected route index and redis key
 * from the BusRouteData singleton. Both catch a JSONException and print it rather than throwing
 * it.
 */
package com.baidu.baidumaps.route.bus.reminder.utils;

import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.busutil.BusRouteUtil;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class RemindStatistics {

    /**
     * 构建下车提醒统计参数
     */
    @Deprecated
    public static void sendRemindStatistic(final int type) {
        // type is final so the anonymous task can capture it; the body runs later on the module's
        // executor, not on the caller's thread.
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    JSONObject extObj = new JSONObject();
                    extObj.put("type", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * 构建公交方案统计参数
     */
    public static void sendBusStatistic() {
        try {
            JSONObject extObj = new JSONObject();
            extObj.put("index", BusRouteData.getInstance().selectedRouteIndex);

            extObj.put("redis_key", BusRouteData.getInstance().getRedisKey());

            String shuttleCode = BusRouteUtil.buildShuttleSwitchCode(BusRouteData.getInstance().selectedRouteIndex);
            // TextUtils.isEmpty treats both null and "" as empty, so the key shuttle_step is
            // present only when a non-empty code was built.
            if (!TextUtils.isEmpty(shuttleCode)) {
                extObj.put("shuttle_step", shuttleCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
