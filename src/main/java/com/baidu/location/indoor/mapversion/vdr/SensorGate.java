/*
 * Holds one process-wide switch, written under the instance lock; setEnabled is the only access.
 */
package com.baidu.location.indoor.mapversion.vdr;

/**
 * Whether sensor data may feed the navigation VDR; closed at the end of every navigation.
 */
public class SensorGate {
    private static final SensorGate INSTANCE = new SensorGate();
    private boolean enabled;

    public static SensorGate getInstance() {
        return INSTANCE;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
