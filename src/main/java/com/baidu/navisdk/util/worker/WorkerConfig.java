package com.baidu.navisdk.util.worker;

public class WorkerConfig {
}
