/*
 * An event carrying one integer code, fixed at construction and read back unchanged.
 */
package com.baidu.navisdk.comapi.base;

/**
 * 事件基类：code 标识事件内容
 */
public class BaseEvent {

    private final int code;

    public BaseEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
