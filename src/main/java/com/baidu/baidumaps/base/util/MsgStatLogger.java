/*
 * Records message show and click statistics. Each public method hands a task to ConcurrentManager
 * under AIME_MODULE with the statistics schedule config. Only inside that task does it build a
 * JSON object holding the message id and pass it, with the event name, to ControlLogStatistics.
 * Any exception raised while building or sending the record is caught and written to
 * SwitchableLog.
 */
package com.baidu.baidumaps.base.util;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONObject;

public class MsgStatLogger {


    public static void logClick(final String msgId){
        ConcurrentManager.executeTask(Module.AIME_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The id is always prefixed, so "42" is sent as {"msgid":"local_42"}, and a
                    // null id becomes "local_null" through string concatenation.
                    jsonObject.put(MsgStatKeys.MSG_ID_KEY, "local_" + msgId);
                    ControlLogStatistics.getInstance().addLogWithArgs(MsgStatKeys.CLICK_EVENT, jsonObject);

                } catch (Exception e) {
                    SwitchableLog.e(e.getLocalizedMessage());
                }
            }
        }, ScheduleConfig.forStatistics());

    }

    public static void logShow(final String msgId){
        ConcurrentManager.executeTask(Module.AIME_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(MsgStatKeys.MSG_ID_KEY, "local_" + msgId);
                    ControlLogStatistics.getInstance().addLogWithArgs(MsgStatKeys.SHOW_EVENT, jsonObject);
                } catch (Exception e) {
                    SwitchableLog.e(e.getLocalizedMessage());
                }
            }
        }, ScheduleConfig.forStatistics());
    }
}
