package com.baidu.navisdk.util.worker.loop;

public interface MessageLoopApi {
}
