/*
 * Adds a replaceable callback to the loop message handler and a release step that detaches it and
 * empties the queue.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver;

import com.baidu.navisdk.util.worker.loop.LoopMsgHandler;

/**
 * 算路页关心的引擎消息处理者
 */
public abstract class EngineMsgHandler extends LoopMsgHandler {

    protected MsgCallback callback;

    public void setCallback(MsgCallback callback) {
        this.callback = callback;
    }

    /** 不再接收消息 */
    public void release() {
        callback = null;
        // A null token removes every queued callback and message, so nothing still waiting can
        // reach the old callback.
        removeCallbacksAndMessages(null);
    }
}
