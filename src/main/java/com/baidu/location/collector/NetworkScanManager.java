/*
 * A singleton that reads the serving cell from RadioInfoManager and the latest Wi-Fi scan results
 * from WifiManager, then formats each into a pipe-separated string for network location requests.
 * Any failure to obtain data yields null rather than an exception.
 */
package com.baidu.location.collector;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.baidu.location.LocationService;
import com.baidu.location.wireless.CellInfo;
import com.baidu.location.wireless.RadioInfoManager;
import com.baidu.location.wireless.WifiScanList;

import java.util.Locale;

/**
 * The serving cell and the last Wi-Fi scan, as network location requests send them.
 */
public class NetworkScanManager {
    private static final NetworkScanManager INSTANCE = new NetworkScanManager();

    public static NetworkScanManager getInstance() {
        return INSTANCE;
    }

    private static WifiManager wifiManager() {
        return (WifiManager) LocationService.getServiceContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    public CellInfo getCellScan() {
        return RadioInfoManager.getInstance().getCurrentCell();
    }

    public WifiScanList getWifiScan() {
        try {
            WifiManager wm = wifiManager();
            // A missing permission (SecurityException) gives null, just as a missing WifiManager
            // does.
            return wm == null ? null : new WifiScanList(wm.getScanResults());
        } catch (SecurityException e) {
            return null;
        }
    }

    /** "mcc|mnc|area|cell" of the serving cell, or null. */
    public String getCellInfoString() {
        CellInfo cell = getCellScan();
        if (cell == null || !cell.isValid()) {
            return null;
        }
        // For example, countryCode 460, networkCode 0, areaCode 4125 and cellId 12345 give
        // "460|0|4125|12345".
        return String.format(Locale.US, "%d|%d|%d|%d", cell.countryCode, cell.networkCode, cell.areaCode, cell.cellId);
    }

    /** "bssid;dBm|..." of the last Wi-Fi scan, or null. */
    public String getWifiFingerprint() {
        WifiScanList wifi = getWifiScan();
        if (wifi == null || wifi.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<String, Integer> e : RadioInfoManager.getInstance().toSignalMap(wifi).entrySet()) {
            // Entries follow the iteration order of the map from toSignalMap. For example, two
            // entries give "b1;-55|b2;-70", with no leading separator.
            sb.append(sb.length() > 0 ? "|" : "").append(e.getKey()).append(';').append(e.getValue());
        }
        return sb.toString();
    }

    /** True when Wi-Fi scans run even with Wi-Fi switched off. */
    public boolean isExtendedMode() {
        WifiManager wm = wifiManager();
        // Extended mode is true only when Wi-Fi is switched off and the system still allows
        // scanning.
        return wm != null && !wm.isWifiEnabled() && wm.isScanAlwaysAvailable();
    }
}
