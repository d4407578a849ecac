/*
 * A Handler bound to the main looper whichever thread constructs it, so every message it gets is
 * handled on the main thread by onMessage.
 */
package com.baidu.mapframework.nirvana.looper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * 主线程 Handler，消息交给 onMessage 处理
 */
public abstract class MainLooperHandler extends Handler {
    public MainLooperHandler(Module module, ScheduleConfig config) {
        // Binding to the main looper explicitly lets it be built on a thread that has no looper of
        // its own.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        onMessage(msg);
    }

    public abstract void onMessage(Message msg);
}
