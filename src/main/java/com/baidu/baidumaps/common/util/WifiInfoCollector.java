/*
 * Collects nearby Wi-Fi access points for a request. putWifiInfo takes scan results sorted
 * strongest first and keeps up to MAX_SCAN_COUNT strong enough ones as JSON entries of BSSID and
 * RSSI. It marks where the connected access point sits, then encrypts and URL-encodes the whole
 * object and writes it into a JsonBuilder under "wlist". Each helper fetches WifiManager again
 * from the application context.
 */
package com.baidu.baidumaps.common.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WIFI信息收集
 */

public final class WifiInfoCollector {

    /**
     * Caps accepted entries only; results skipped by the signal filter do not count toward it.
     */
    private static final int MAX_SCAN_COUNT = 15;

    /**
     * 将WIFI扫描列表加密后写入JsonBuilder
     */
    public void putWifiInfo(JsonBuilder jb) {
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wm == null) {
            return;
        }
        try {
            // Goes ahead when Wi-Fi is on, or when background scanning stays available with Wi-Fi
            // off.
            if (!wm.isWifiEnabled() && !wm.isScanAlwaysAvailable()) {
                return;
            }
            List<ScanResult> results = getSortedScanResults();
            if (results == null) {
                return;
            }
            JSONArray array = buildScanArray(results);
            // -1 means not connected; otherwise it holds the 1-based position returned by
            // findConnectedIndex.
            int conn = -1;
            if (NetworkUtil.isWifiConnected(context)) {
                conn = findConnectedIndex(array);
            }
            // Checked after findConnectedIndex, which can append the connected access point, so a
            // connected device can still send a one-entry list.
            if (array.length() == 0) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("wf_n", conn);
            json.put("list", array);
            // The JSON text is encrypted through SysOSAPIv2 and then URL-encoded as UTF-8. Any
            // exception from JSON building, encryption or encoding is swallowed and nothing is
            // written to the builder.
            String wlist = URLEncoder.encode(
                    SysOSAPIv2.getInstance().enCrypt(json.toString(), "sinan"), "utf-8");
            jb.putStringValue("wlist", wlist);
        } catch (Exception e) {
        }
    }

    public JSONArray buildScanArray(List<ScanResult> results) {
        JSONArray array = new JSONArray();
        int count = 0;
        for (ScanResult r : results) {
            if (count >= MAX_SCAN_COUNT) {
                break;
            }
            // The signal is bucketed into six levels, 0 to 5, and entries below level 3 are
            // dropped.
            if (WifiManager.calculateSignalLevel(r.level, 6) < 3) {
                continue;
            }
            try {
                JSONObject info = new JSONObject();
                info.put("mac_addr", r.BSSID);
                info.put("strength", r.level);
                array.put(info);
                count++;
            } catch (Exception e) {
            }
        }
        return array;
    }

    /**
     * Returns the 1-based position of the connected BSSID in the array; for example, a match at
     * index 1 gives 2. With no match, the connected access point is appended with its current RSSI
     * and the new length is returned (4 for a three-entry array), so the list can end up one entry
     * longer than MAX_SCAN_COUNT. Returns -1 when there is no connection info or BSSID, or on a
     * JSON error.
     */
    public int findConnectedIndex(JSONArray array) {
        WifiManager wm = (WifiManager) BaiduMapApplication.getInstance()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo currentWifi = wm.getConnectionInfo();
        if (currentWifi == null) {
            return -1;
        }
        String conn = currentWifi.getBSSID();
        if (TextUtils.isEmpty(conn)) {
            return -1;
        }
        int length = array.length();
        int ret = 0;
        boolean find = false;
        for (int i = 0; i < length; i++) {
            ret++;
            try {
                if (conn.equals(array.getJSONObject(i).optString("mac_addr"))) {
                    find = true;
                    break;
                }
            } catch (Exception e) {
                return -1;
            }
        }
        if (!find) {
            try {
                JSONObject info = new JSONObject();
                info.put("mac_addr", currentWifi.getBSSID());
                info.put("strength", currentWifi.getRssi());
                array.put(info);
            } catch (Exception e) {
                return -1;
            }
            ret = array.length();
        }
        return ret;
    }

    public List<ScanResult> getSortedScanResults() {
        WifiManager wm = (WifiManager) BaiduMapApplication.getInstance()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wm.getScanResults();
        if (results != null) {
            // Sorts the list from WifiManager in place by descending RSSI, so that
            // buildScanArray's cap keeps the strongest access points.
            Collections.sort(results, new Comparator<ScanResult>() {
                @Override
                public int compare(ScanResult lhs, ScanResult rhs) {
                    if (lhs.level > rhs.level) {
                        return -1;
                    }
                    if (lhs.level == rhs.level) {
                        return 0;
                    }
                    return 1;
                }
            });
        }
        return results;
    }
}
