/*
 * Sends a planned track as one request and hands the raw server response to a one-shot callback,
 * and separately keeps a bounded list of timestamped fixes. upload stores the formatted track, the
 * param and the callback before calling execute, and buildParams reads those fields to fill the
 * request. onResult takes the callback exactly once, and clear drops both the track and any
 * pending callback.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import com.baidu.location.util.BaseRequest;
import com.baidu.location.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Uploads the planned track of a VDR session (the server answers with a track id) and records the
 * fixes driven along it.
 */
public class TrackRecorder extends BaseRequest {
    private static final TrackRecorder INSTANCE = new TrackRecorder();
    private static final int MAX_FIXES = 600;

    public interface Callback {
        void onResult(boolean success, String id);
    }

    private final ArrayList<double[]> fixes = new ArrayList<>();
    private String track;
    private String param;
    private Callback callback;

    public static TrackRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void upload(ArrayList<Location> track, Callback callback, String param) {
        this.track = LocationFormatter.formatLocationsLimited(track, 100, true);
        this.param = param;
        this.callback = callback;
        // A null formatted track fails the callback at once and sends no request.
        if (this.track == null) {
            callback.onResult(false, null);
            return;
        }
        execute(ServerConfig.requestUrl);
    }

    @Override
    public void buildParams() {
        requestParams = new HashMap<>();
        requestParams.put("qt", "vdrtrack");
        requestParams.put("track", track);
        if (param != null) {
            requestParams.put("param", param);
        }
    }

    @Override
    public void onResult(boolean success) {
        Callback cb;
        // The callback is taken and cleared under the lock, so a second result or a clear cannot
        // deliver to it again; it then runs outside the lock.
        synchronized (this) {
            cb = callback;
            callback = null;
        }
        if (cb != null) {
            // Success also requires a non-null response, and that response is passed on as the id.
            cb.onResult(success && response != null, response);
        }
    }

    public synchronized void recordFix(double lat, double lon) {
        // The oldest fix is dropped first, which keeps at most 600; each entry holds lat, lon and
        // wall-clock milliseconds as doubles.
        if (fixes.size() >= MAX_FIXES) {
            fixes.remove(0);
        }
        fixes.add(new double[]{lat, lon, System.currentTimeMillis()});
    }

    public synchronized void clear() {
        fixes.clear();
        track = null;
        // Dropping the callback means a request still in flight completes without notifying
        // anyone.
        callback = null;
    }
}
