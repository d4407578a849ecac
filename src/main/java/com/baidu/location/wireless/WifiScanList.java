/*
 * Wraps one scan's results, which may be null. size() treats null as empty, and RadioInfoManager
 * reads results directly.
 */
package com.baidu.location.wireless;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * One Wi-Fi scan's access points.
 */
public class WifiScanList {
    final List<ScanResult> results;

    public WifiScanList(List<ScanResult> results) {
        this.results = results;
    }

    public int size() {
        return results == null ? 0 : results.size();
    }
}
