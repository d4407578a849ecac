/*
 * Counters and timestamps shared across threads. Each add method bumps its own counter and
 * forwards the same fields to IndoorLocRecorder, so every result lands in both places.
 */
package com.baidu.location.indoor.mapversion.manager;

/**
 * Keeps indoor status values for the status log: the last Bluetooth state code, event times and
 * counts of VDR and network results (each also recorded by IndoorLocRecorder).
 */
public class IndoorStatusRecorder {
    private static final IndoorStatusRecorder INSTANCE = new IndoorStatusRecorder();

    public static IndoorStatusRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Overwritten on each call; only the latest code is kept.
     */
    private int bluetoothState;

    /**
     * Named event times; putting an existing key replaces its earlier time.
     */
    private final java.util.HashMap<String, Long> times = new java.util.HashMap<>();
    private int vdrRecords;
    private int netRecords;
    private long lastNetQuality;

    public void setBluetoothState(int state) {
        bluetoothState = state;
    }

    public synchronized void putTime(String key, long time) {
        times.put(key, time);
    }

    public synchronized void addVdrRecord(double lon, double lat, String floor, int inOut, int type, long time) {
        vdrRecords++;
        IndoorLocRecorder.getInstance().record(lon, lat, floor, inOut, type, time);
    }

    /**
     * quality is kept only as the latest value and is not passed on to the location log.
     */
    public synchronized void addNetRecord(double lon, double lat, String floor, int inOut, int type, long time, long quality) {
        netRecords++;
        lastNetQuality = quality;
        IndoorLocRecorder.getInstance().record(lon, lat, floor, inOut, type, time);
    }
}
