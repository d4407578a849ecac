/*
 * Batches navigation-log fragments into one string and uploads them through BaseRequest.execute.
 * Every send method ends in sendNavLog, which appends under the lock and flushes at MAX_ENTRIES
 * fragments. flush moves the queue into sending, which buildParams reads, so sending must be set
 * before execute runs. Only one upload runs at a time, and a flush that arrives meanwhile is
 * replayed by onResult.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import com.baidu.location.util.BaseRequest;
import com.baidu.location.util.ServerConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;

/**
 * Uploads the navigation log: log parameters, HD/transport locations, motion states and
 * map-matching results are collected and sent (qt=navlog) once MAX_ENTRIES are pending, or with
 * the session summary at the end of a navigation.
 */
public class NavRequestSender extends BaseRequest {
    private static final NavRequestSender INSTANCE = new NavRequestSender();
    /**
     * Counted in sendNavLog calls, not characters; for example, the 30th call triggers a flush.
     */
    private static final int MAX_ENTRIES = 30;

    private final StringBuilder pending = new StringBuilder();
    private int entries;
    private boolean busy;
    /**
     * Set when a flush arrives during an upload, so that onResult flushes again once it completes.
     */
    private boolean flushPending;
    private String sending;
    private String hpInfo;
    private int hdProvider = -1;
    private int hdSentCount;

    public static NavRequestSender getInstance() {
        return INSTANCE;
    }

    /** "lon,lat,gpsType,linkId" of a map-matching result. */
    public static String buildMmParams(JSONObject mmResult) {
        // optDouble gives NaN for missing coordinates and gpsType defaults to -1, so a partial
        // result still formats.
        return String.format(Locale.US, "%.6f,%.6f,%d,%s", mmResult.optDouble("lon_mm"),
                mmResult.optDouble("lat_mm"), mmResult.optInt("gpsType", -1), mmResult.optString("ext_info", ""));
    }

    public void sendNavLog(String log) {
        if (log == null) {
            return;
        }
        boolean flush;
        synchronized (this) {
            pending.append(log);
            // The decision is made under the lock but the flush happens outside it, so the network
            // call never holds this object.
            flush = ++entries >= MAX_ENTRIES;
        }
        if (flush) {
            flush();
        }
    }

    public void sendNavSession(String gpsCounts, String endParam) {
        // Appends the summary with its hdnum count, then flushes whatever is queued even below the
        // 30-entry limit.
        sendNavLog((gpsCounts != null ? "&gpsnum=" + gpsCounts : "") + (endParam != null ? endParam : "")
                + String.format(Locale.US, "&hdnum=%d", hdSentCount));
        flush();
    }

    public void sendLocation(Location location) {
        sendLocation(location, -1);
    }

    public void sendLocation(Location location, int accLevel) {
        String hp;
        synchronized (this) {
            // hpInfo is taken only once, so it rides only on the next location sent.
            hp = hpInfo;
            hpInfo = null;
        }
        sendNavLog(String.format(Locale.US, "&navloc=%.7f|%.7f|%.1f|%.1f|%.1f|%d|%d", location.getLongitude(),
                location.getLatitude(), location.getAccuracy(), location.getBearing(), location.getSpeed(),
                location.getTime(), accLevel) + (hp != null ? hp : ""));
    }

    public void sendMotionState(int motionType) {
        sendNavLog("&navmotion=" + motionType);
    }

    public void sendExtraInfo(JSONObject mmResult) {
        sendNavLog("&navmm=" + buildMmParams(mmResult));
    }

    public void sendRtkExtraInfo(String extraInfo) {
        if (extraInfo != null && extraInfo.length() > 0) {
            sendNavLog("&rtkex=" + extraInfo);
        }
    }

    public synchronized void setHpInfo(String hpInfo) {
        this.hpInfo = hpInfo;
    }

    public synchronized void setHdProvider(int provider) {
        hdProvider = provider;
    }

    public synchronized void onHdLocationSent(int provider) {
        hdProvider = provider;
        hdSentCount++;
    }

    public synchronized void reset() {
        pending.setLength(0);
        entries = 0;
        hpInfo = null;
        hdProvider = -1;
        hdSentCount = 0;
    }

    private void flush() {
        synchronized (this) {
            if (busy || pending.length() == 0) {
                // An empty queue while idle needs no request; a call made while busy is remembered
                // instead.
                flushPending |= busy;
                return;
            }
            busy = true;
            sending = pending.toString();
            pending.setLength(0);
            entries = 0;
        }
        execute(ServerConfig.requestUrl);
    }

    @Override
    public void buildParams() {
        requestParams = new HashMap<>();
        requestParams.put("qt", "navlog");
        requestParams.put("log", sending);
        // hdProvider is read at build time, so the latest provider goes with the batch.
        requestParams.put("hdp", hdProvider);
    }

    @Override
    public void onResult(boolean success) {
        boolean again;
        synchronized (this) {
            // Runs for success and failure alike, freeing the slot for the next upload.
            busy = false;
            sending = null;
            again = flushPending;
            flushPending = false;
        }
        if (again) {
            flush();
        }
    }
}
