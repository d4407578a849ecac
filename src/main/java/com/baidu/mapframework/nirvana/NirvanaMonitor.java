/*
 * Holds the monitoring switch in a volatile flag, off by default, so a change made on any thread
 * is seen by readers.
 */
package com.baidu.mapframework.nirvana;

/**
 * nirvana 任务监控开关
 */
public class NirvanaMonitor {

    private static final NirvanaMonitor INSTANCE = new NirvanaMonitor();

    private volatile boolean enabled;

    public static NirvanaMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
