package com.baidu.navisdk.util.worker.loop;

/**
 * LoopHandler 的别名
 */
public class MessageLoopHandler extends LoopHandler {
}
