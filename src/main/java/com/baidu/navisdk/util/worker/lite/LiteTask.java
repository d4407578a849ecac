package com.baidu.navisdk.util.worker.lite;

public abstract class LiteTask {
}
