/*
 * Contract only; which thread runs the messages and Runnables is up to the implementation.
 */
package com.baidu.navisdk.util.worker.loop;

import android.os.Message;

/**
 * 宿主提供的消息循环
 */
public interface MessageLoopApi {
    void sendMessage(Message message);

    void sendMessageToLooper(Message message);

    void cancelMessage(Message message);

    void runTask(Runnable runnable);
}
