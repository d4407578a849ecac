/*
 * Each constant has a fixed code from 0 to 5, so getValue does not depend on declaration order.
 */
package com.baidu.mapframework.statistics;

/**
 * Kind of a statistics log entry; the value is the event type code written with it.
 */
public enum LogEventType {
    Other(0),
    OBJShow(1),
    OBJClick(2),
    PT(3),
    PTAuto(4),
    RD(5);

    private final int value;

    LogEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
