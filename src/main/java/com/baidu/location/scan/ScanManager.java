/*
 * Runs two independent BLE scans through one shared instance; each scan has its own ScanCallback
 * and a main-thread timer that repeats every window. The beacon scan keeps two address sets, one
 * of devices ever heard and one of devices heard this window, so it can report first sightings at
 * once and losses when a window ends. The record scan buffers entries and flushes them each
 * window. Each timer checks that its captured callback is still current, which ends it after a
 * stop or restart without removing posted runnables.
 */
package com.baidu.location.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * BLE scanning in windows of WINDOW_MS. A beacon scan reports each newly heard device, the devices
 * a window no longer heard, and the end of every window, until stopBeaconScan. A record scan
 * reports the "mac,rssi" records heard as they come and all of the window's records at its end.
 */
public class ScanManager {
    private static final long WINDOW_MS = 10000L;
    /** startScan results: 0 started, -1 no Bluetooth LE scanner, -2 scanning not allowed. */
    private static final int NO_SCANNER = -1;
    private static final int NOT_ALLOWED = -2;
    private static final ScanManager INSTANCE = new ScanManager();

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    public interface BeaconListener {
        void onStart();

        void onBeaconLost(String key);

        void onBeaconFound(String key, String time, String content);

        void onScanFinished();
    }

    public interface ScanListener {
        void onStart();

        void onResults(List<String> list);

        void onStop();

        void onComplete(List<String> list);
    }

    /**
     * Both scans post their window timers here, so end-of-window work and listener calls from the
     * timers run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanListener scanListener;
    private ScanCallback beaconCallback;
    private ScanCallback recordCallback;
    /**
     * True from a successful startScan until stopScan or a restart. Only the record scan uses it.
     */
    private boolean scanning;

    private static BluetoothLeScanner scanner(Context context) {
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bm == null ? null : bm.getAdapter();
        // Returns null when the Bluetooth service or adapter is missing or the adapter is
        // disabled; every start and stop treats that as no scanner.
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        if (b != null) {
            for (byte x : b) {
                // Gives two lowercase hex digits per byte. For example, {0x0A, (byte) 0xFF} gives
                // "0aff", because %02x prints a negative byte as its low eight bits.
                sb.append(String.format("%02x", x));
            }
        }
        return sb.toString();
    }

    public void startBeaconScan(Context context, final BeaconListener listener) {
        final BluetoothLeScanner scanner = scanner(context);
        // While a beacon scan is already running (non-null callback), this call does nothing, and
        // the listener passed here is ignored.
        if (scanner == null || beaconCallback != null) {
            return;
        }
        final Set<String> heard = new HashSet<>();
        final Set<String> window = new HashSet<>();
        beaconCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Devices are keyed by address only, so later sightings of a known device do not
                // report its record bytes again.
                String key = result.getDevice().getAddress();
                window.add(key);
                // Set.add returns true only for an address not already in heard, so onBeaconFound
                // fires once per device until that device is dropped as lost. The time is sent as
                // epoch milliseconds in text.
                if (heard.add(key)) {
                    String content = result.getScanRecord() == null ? "" : hex(result.getScanRecord().getBytes());
                    listener.onBeaconFound(key, String.valueOf(System.currentTimeMillis()), content);
                }
            }
        };
        try {
            scanner.startScan(beaconCallback);
        } catch (SecurityException e) {
            // Clearing the callback lets a later call try again; no onStart or timer follows a
            // refused start.
            beaconCallback = null;
            return;
        }
        listener.onStart();
        // The timer compares this captured callback with the current one. A stop or a new start
        // changes beaconCallback, so the next tick returns without rescheduling.
        final ScanCallback callback = beaconCallback;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (beaconCallback != callback) {
                    return;
                }
                // Iterates over a copy because entries are removed from heard inside the loop. For
                // example, with heard {A, B} and window {A}, B is removed and reported lost while
                // A stays.
                for (String key : new ArrayList<>(heard)) {
                    if (!window.contains(key)) {
                        heard.remove(key);
                        listener.onBeaconLost(key);
                    }
                }
                // Clearing starts the next window, so a device must be heard again within 10 s to
                // stay in heard.
                window.clear();
                listener.onScanFinished();
                // Reposts itself, so windows repeat every WINDOW_MS until the captured callback is
                // replaced.
                handler.postDelayed(this, WINDOW_MS);
            }
        }, WINDOW_MS);
    }

    public void stopBeaconScan(Context context) {
        BluetoothLeScanner scanner = scanner(context);
        // With no scanner, for example when Bluetooth is off, stopScan is not called, but the
        // callback is still cleared, which ends the window timer.
        if (beaconCallback != null && scanner != null) {
            try {
                scanner.stopScan(beaconCallback);
            } catch (SecurityException e) {
            }
        }
        beaconCallback = null;
    }

    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    public boolean isScanning() {
        return scanning;
    }

    public int startScan(Context context) {
        final BluetoothLeScanner scanner = scanner(context);
        if (scanner == null) {
            return NO_SCANNER;
        }
        // A restart stops the previous record scan first. Its timer then sees a different callback
        // and stops, and the records it buffered are not delivered.
        if (recordCallback != null) {
            try {
                scanner.stopScan(recordCallback);
            } catch (SecurityException e) {
            }
            scanning = false;
        }
        final List<String> records = new ArrayList<>();
        recordCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Each sighting becomes one record, duplicates included; a device heard three
                // times adds three "mac,rssi" entries.
                String record = result.getDevice().getAddress() + "," + result.getRssi();
                records.add(record);
                // scanListener is read at each event, so a listener set after the start still
                // receives later results.
                if (scanListener != null) {
                    List<String> one = new ArrayList<>();
                    one.add(record);
                    scanListener.onResults(one);
                }
            }
        };
        try {
            scanner.startScan(recordCallback);
        } catch (SecurityException e) {
            // After a refused start, recordCallback is null and no timer is posted, so a later
            // startScan starts fresh.
            recordCallback = null;
            return NOT_ALLOWED;
        }
        scanning = true;
        if (scanListener != null) {
            scanListener.onStart();
        }
        final ScanCallback callback = recordCallback;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the timer after stopScan (scanning is false) or after a restart (a new
                // callback).
                if (!scanning || recordCallback != callback) {
                    return;
                }
                if (scanListener != null) {
                    // The listener gets a copy, so clearing records afterwards does not empty the
                    // list it received.
                    scanListener.onComplete(new ArrayList<>(records));
                }
                records.clear();
                handler.postDelayed(this, WINDOW_MS);
            }
        }, WINDOW_MS);
        // 0 means the scan started; failures return the negative codes declared at the top.
        return 0;
    }

    public void stopScan(Context context) {
        BluetoothLeScanner scanner = scanner(context);
        if (recordCallback != null && scanner != null) {
            try {
                scanner.stopScan(recordCallback);
            } catch (SecurityException e) {
            }
        }
        // Cleared even without a scanner, and onStop fires even when no scan was running.
        recordCallback = null;
        scanning = false;
        if (scanListener != null) {
            scanListener.onStop();
        }
    }
}
