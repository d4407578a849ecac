/*
 * Adapts the navigation SDK's message-loop interface onto the host framework's NirvanaManager,
 * which receives plain messages, looper messages and cancellations, while runnables go to its
 * executor. Looper dispatch is the only path that also passes the monitor key, the nav module and
 * the schedule config built once in the constructor.
 */
package com.baidu.baidunavis.control;

import android.os.Message;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.monitor.MonitorKey;
import com.baidu.mapframework.nirvana.schedule.DataTaskType;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.nirvana.schedule.ScheduleTag;
import com.baidu.mapframework.nirvana.NirvanaManager;
import com.baidu.navisdk.util.worker.loop.MessageLoopApi;

public class NavMessageLoop implements MessageLoopApi {
    private static final String TAG = "p";
    private Module module;
    private ScheduleConfig scheduleConfig;

    public NavMessageLoop() {
        this.module = Module.NAV_MODULE;
        // Built once and reused for every looper dispatch: update-data task type with no schedule
        // tag.
        this.scheduleConfig = new ScheduleConfig(DataTaskType.forUpdateData(), ScheduleTag.NULL);
    }

    @Override
    public void sendMessage(Message message) {
        NirvanaManager.getInstance().dispatchMessage(message);
    }

    @Override
    public void sendMessageToLooper(Message message) {
        NirvanaManager.getInstance().dispatchLooperMessage(MonitorKey.LOOPER, message, this.module, this.scheduleConfig);
    }

    @Override
    public void cancelMessage(Message message) {
        NirvanaManager.getInstance().cancelMessage(message);
    }

    @Override
    public void runTask(Runnable runnable) {
        NirvanaManager.getExecutor().run(runnable);
    }
}
