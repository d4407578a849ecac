package com.baidu.navisdk.util.worker.loop;

public interface MessageLoopHandler {
}
