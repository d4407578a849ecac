/*
 * Wraps one Bluetooth adapter's LE scanner. start and stop drive the scan and the state flag. The
 * scan callback writes each device's latest RSSI into a shared map and stamps the time. The query
 * methods read that map under the same lock to report readings, their age, a quality flag and an
 * indoor or outdoor guess.
 */
package com.baidu.location.indoor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * BLE beacon scanner for indoor positioning. Each scan result updates the latest RSSI of its
 * device; getScanData gives them as "mac,rssi;mac,rssi" (null before any result).
 */
public class IndoorEngine {
    /** getState/getScanState: 0 stopped, 1 scanning. */
    private static final int STOPPED = 0;
    /**
     * state is set to this value only after startScan succeeds.
     */
    private static final int SCANNING = 1;

    /**
     * Null when there is no context or no Bluetooth service; every method checks for that.
     */
    private final BluetoothAdapter adapter;
    /**
     * LinkedHashMap keeps first-heard order. Entries are never removed, so each device keeps its
     * last RSSI across stop and start. The map is also the lock for lastScanElapsed.
     */
    private final Map<String, Integer> latest = new LinkedHashMap<>();
    private long lastScanElapsed = -1;
    private long startElapsed = -1;
    private int state = STOPPED;
    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            synchronized (latest) {
                // "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff". Locale.US keeps the lowercasing
                // independent of the device locale.
                latest.put(result.getDevice().getAddress().replace(":", "").toLowerCase(Locale.US), result.getRssi());
                lastScanElapsed = SystemClock.elapsedRealtime();
            }
        }
    };

    public IndoorEngine(Context context) {
        BluetoothManager bm = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bm == null ? null : bm.getAdapter();
    }

    public boolean isAvailable() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean start() {
        // getBluetoothLeScanner returns null while Bluetooth is off, so start fails then.
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        try {
            // A missing scan permission raises SecurityException. start then returns false and
            // state stays unchanged.
            scanner.startScan(callback);
        } catch (SecurityException e) {
            return false;
        }
        // The start time resets on each successful start, so getBleElapsedTime measures the
        // current run.
        startElapsed = SystemClock.elapsedRealtime();
        state = SCANNING;
        return true;
    }

    public void stop() {
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        // stopScan is called only if this object believes it is scanning.
        if (scanner != null && state == SCANNING) {
            try {
                scanner.stopScan(callback);
            } catch (SecurityException e) {
            }
        }
        // State becomes stopped even when stopScan failed or was skipped.
        state = STOPPED;
    }

    public int getState() {
        return state;
    }

    public int getScanState() {
        return state;
    }

    public String getScanData() {
        synchronized (latest) {
            if (latest.isEmpty()) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            // For example, "aabbccddeeff,-70;112233445566,-82".
            for (Map.Entry<String, Integer> e : latest.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(e.getKey()).append(',').append(e.getValue());
            }
            return sb.toString();
        }
    }

    public String getBleData() {
        return getScanData();
    }

    public String getLatestScan() {
        return getScanData();
    }

    /** Milliseconds since the last scan result, -1 before any. */
    public long getScanTime() {
        synchronized (latest) {
            // elapsedRealtime is monotonic and counts deep sleep, so the age is unaffected by
            // wall-clock changes.
            return lastScanElapsed < 0 ? -1 : SystemClock.elapsedRealtime() - lastScanElapsed;
        }
    }

    /** Milliseconds since scanning started, -1 when never started. */
    public long getBleElapsedTime() {
        return startElapsed < 0 ? -1 : SystemClock.elapsedRealtime() - startElapsed;
    }

    /** Number of beacons heard; near a border point only a richer scan (3 or more) counts as good. */
    public int getLocQuality(boolean nearBorder) {
        int n;
        synchronized (latest) {
            n = latest.size();
        }
        // For example, two beacons give 0 near a border and 1 elsewhere, and none gives 0 in both
        // cases.
        return nearBorder ? (n >= 3 ? 1 : 0) : (n > 0 ? 1 : 0);
    }

    /** 1 indoors while beacons are heard, 0 when scanning hears none, -1 when not scanning. */
    public int getInOutState() {
        // Beacons heard during earlier runs also count, since the map is never cleared.
        if (state != SCANNING) {
            return -1;
        }
        synchronized (latest) {
            return latest.isEmpty() ? 0 : 1;
        }
    }
}
