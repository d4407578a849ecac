/*
 * Holds category names for scheduling monitoring; only the looper category is defined.
 */
package com.baidu.mapframework.nirvana.monitor;

/**
 * 调度监控的分类名
 */
public final class MonitorKey {
    public static final String LOOPER = "looper";

    private MonitorKey() {
    }
}
