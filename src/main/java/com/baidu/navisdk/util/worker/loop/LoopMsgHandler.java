package com.baidu.navisdk.util.worker.loop;

public class LoopMsgHandler {
}
