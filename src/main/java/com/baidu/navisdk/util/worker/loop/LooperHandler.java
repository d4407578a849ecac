/*
 * LoopHandler on the main looper that requires a name and adds no behavior.
 */
package com.baidu.navisdk.util.worker.loop;

/**
 * LoopHandler 的别名
 */
public class LooperHandler extends LoopHandler {
    public LooperHandler(String name) {
        super(name);
    }
}
