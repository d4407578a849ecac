/*
 * Handler fixed to the main looper whatever thread builds it; handleMessage passes each message to
 * onMessage and then to onHandleMessage, so a subclass overrides either hook, and with neither
 * overridden messages are dropped.
 */
package com.baidu.navisdk.util.worker.loop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler，子类在 onMessage 里处理消息
 */
public class LoopHandler extends Handler {
    protected final String name;

    public LoopHandler() {
        this("LoopHandler");
    }

    public LoopHandler(String name) {
        super(Looper.getMainLooper());
        this.name = name;
    }

    @Override
    public void handleMessage(Message msg) {
        onMessage(msg);
    }

    public void onMessage(Message msg) {
        onHandleMessage(msg);
    }

    public void onHandleMessage(Message msg) {
    }
}
