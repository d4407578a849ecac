package com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver;

import com.baidu.navisdk.util.worker.loop.LoopMsgHandler;

/**
 * 算路页关心的引擎消息处理者
 */
public abstract class EngineMsgHandler extends LoopMsgHandler {
}
