/*
 * Routes MessageHandler's handleMessage to the abstract onMessage, which every subclass must
 * implement.
 */
package com.baidu.navisdk.util.worker.loop;

import android.os.Message;

import com.baidu.navisdk.comapi.base.MessageHandler;

/**
 * 引擎消息处理者，子类在 onMessage 里处理
 */
public abstract class LoopMsgHandler extends MessageHandler {

    @Override
    public void handleMessage(Message msg) {
        onMessage(msg);
    }

    public abstract void onMessage(Message msg);
}
