package com.baidu.navisdk.util.worker.lite;

public class LiteWorker {
}
