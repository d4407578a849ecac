/*
 * Lists where an element is anchored (bottom, a specific point, top or none), each with a fixed
 * int code from getValue.
 */
package com.baidu.navisdk.model.datastruct;

public enum AnchorPosition {

    /**
     * 贴底
     */
    BOTTOM(0),

    /**
     * 悬浮在指定点
     */
    SPECIFIC(1),

    /**
     * 贴顶
     */
    TOP(2),

    /**
     * 无
     */
    NULL(3);

    private final int value;

    AnchorPosition(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
