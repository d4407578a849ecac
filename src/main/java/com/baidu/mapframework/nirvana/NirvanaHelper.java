/*
 * Forwards the monitoring on/off switch to the shared NirvanaMonitor singleton flag.
 */
package com.baidu.mapframework.nirvana;

/**
 * Switches the task monitoring of the scheduling framework.
 */
public final class NirvanaHelper {
    private NirvanaHelper() {
    }

    public static void setEnabled(boolean enabled) {
        NirvanaMonitor.getInstance().setEnabled(enabled);
    }
}
