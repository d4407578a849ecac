/*
 * Both ints are final, so a config cannot change once built.
 */
package com.baidu.navisdk.util.worker;

/**
 * 任务的类型与优先级
 */
public class WorkerConfig {
    public final int type;
    public final int priority;

    public WorkerConfig(int type, int priority) {
        this.type = type;
        this.priority = priority;
    }
}
