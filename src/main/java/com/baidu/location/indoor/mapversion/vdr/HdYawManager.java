/*
 * Bridges a native yaw engine in IndoorJni and the location service. GNSS, sensor, map-match and
 * navigation-link inputs go to the engine on one shared Handler. initYaw obtains that Handler, so
 * calls made before initYaw are dropped. Feeds also need started, which only startYaw's posted
 * task sets. Messages passed to onYawMessage drive an attempt state machine whose reports leave as
 * BDLocation bundles, navigation logs and VdrMessenger messages. Engine yaw_data becomes a network
 * request, and its JSON reply becomes a result message or a numbered error.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.core.LocationConfig;
import com.baidu.location.core.LocationDispatcher;
import com.baidu.location.fusion.FusionManager;
import com.baidu.location.indoor.mapversion.IndoorJni;
import com.baidu.location.util.BaseRequest;
import com.baidu.location.net.NetConfig;
import com.baidu.location.service.ApplicationProxy;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single instance comes from SingletonHolder. Most work runs as tasks posted to the Handler,
 * but dispatchState changes the attempt fields directly on the thread that calls onYawMessage.
 */
public class HdYawManager extends BaseRequest {

    /**
     * Set and cleared only inside the tasks posted by startYaw and stopYaw, so it lags those
     * calls. Feed methods check it before posting and again when their task runs, so inputs queued
     * just before a stop are discarded.
     */
    private boolean started = false;

    private Handler handler = null;
    /**
     * Payload for the next fast_yaw request; updateYawData assigns it right before execute, and
     * buildParams reads it.
     */
    private String yawData = null;
    private Runnable timeoutTask = null;
    /**
     * Reused for every attempt report, each of which overwrites its VDR JSON value. Set by
     * setLocation, or created empty by the first report if none was given.
     */
    private BDLocation location = null;

    /**
     * True between a 1001 state and the next 1003 state; it stops a repeated 1001 from
     * rescheduling the timeout or resending the start report.
     */
    private boolean attemptActive = false;
    /**
     * Wall-clock ms when the current attempt opened, or -1 when none is open; sent as
     * start_block_time when the attempt closes.
     */
    private long attemptStartTime = -1L;

    private static class SingletonHolder {
        private static final HdYawManager INSTANCE = new HdYawManager();
    }

    public static HdYawManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void buildParams() {
        // The map is built lazily and cleared each time, so the request carries exactly
        // qt=fast_yaw and the current yawData.
        if (requestParams == null) {
            requestParams = new HashMap<String, Object>();
        }
        requestParams.clear();

        requestParams.put("qt", "fast_yaw");
        requestParams.put("data", yawData);
    }

    @Override
    public void onResult(boolean request) {
        // A failed request or a missing response reports error 1. A present response goes to
        // parseYawResult, which reports 3 for bad JSON and 4 for a nonzero or absent error_no.
        if (request && response != null) {
            parseYawResult(response);
        } else {
            reportError(1);
        }

        // Params are dropped after every result; yawData itself stays until the next
        // updateYawData.
        if (requestParams != null) {
            requestParams.clear();
        }
    }

    /**
     * Unlike feedHdGnss, this passes no floor and fills the engine's two trailing arguments with
     * -1.
     */
    public void feedGnss(final double lat, final double lon, final double accuracy, final double alt,
            final double heading, final double speed, final long time) {
        if (!started) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (IndoorJni.loadJniSuccess && started) {
                        try {
                            IndoorJni.setHDYawGnss(lat, lon, accuracy, alt, heading, speed, time, -1, -1);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same gating as feedGnss; the floor value goes to the engine unchanged.
     */
    public void feedHdGnss(final double lat, final double lon, final double accuracy, final double alt,
            final double heading, final double speed, final long time, final int floor) {
        if (!started) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (IndoorJni.loadJniSuccess && started) {
                        try {
                            IndoorJni.setHDYawHDGnss(lat, lon, accuracy, alt, heading, speed, time, floor);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void feedMapMatchData(final double lat, final double lon, final String linkId, final long time) {
        // Checks the fusion map-match switch first, read at call time, and then started.
        if (!FusionManager.getInstance().isMapMatchEnabled()) {
            return;
        }

        if (!started) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (IndoorJni.loadJniSuccess && started) {
                        try {
                            IndoorJni.setHDYawMMData(lat, lon, linkId, time);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void feedSensor(final int sensortype, final double one, final double two, final double three,
            final long time) {
        if (!started) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (IndoorJni.loadJniSuccess && started) {
                        try {
                            IndoorJni.setHDYawSensor(sensortype, one, two, three, time);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Null is ignored and the previous location kept. The reference is stored, so later attempt
     * reports mutate the caller's object.
     */
    public void setLocation(final BDLocation bdLocation) {
        if (bdLocation != null) {
            this.location = bdLocation;
        }
    }

    /**
     * Not gated on started, so configuration can be pushed between initYaw and startYaw. It still
     * needs the Handler, so calls before initYaw are lost.
     */
    public void setConfig(final String config) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (IndoorJni.loadJniSuccess) {
                        try {
                            IndoorJni.setHDYawConf(config);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards to VdrMessenger without the native-library check; only started, read at call time,
     * gates it.
     */
    public void sendYawRecord(final String content, final int type) {
        if (!started) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    VdrMessenger.postTypedMessage(content, type);
                }
            });
        }
    }

    public void updateNaviLink(final String linkId) {
        if (!started) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (IndoorJni.loadJniSuccess && started) {
                        try {
                            // The timestamp is taken when the task runs, not when updateNaviLink
                            // was called.
                            IndoorJni.updateHDYawNaviLink(linkId, System.currentTimeMillis());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * The main path that obtains the Handler, so it must come before startYaw and any feed. Init
     * settings are read from LocationConfig when the task runs, not at call time.
     */
    public void initYaw() {
        if (handler == null) {
            handler = ApplicationProxy.getHandler();
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (IndoorJni.loadJniSuccess) {
                        try {
                            IndoorJni.initHDYaw(LocationConfig.getInstance().hdYawInitConfig,
                                    LocationConfig.getInstance().hdYawInitOptions);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Handled synchronously on the caller's thread; only the reports and the yaw_data request it
     * triggers are posted.
     */
    public void onYawMessage(String message) {
        handleYawMessage(message);
    }

    public void startYaw() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The !started guard makes a second startYaw a no-op. The assignments follow
                    // startHDYaw, so if that call throws, started stays false and attempt state is
                    // untouched.
                    if (IndoorJni.loadJniSuccess && !started) {
                        try {
                            IndoorJni.startHDYaw();
                            started = true;
                            // A fresh start discards any attempt left open, so the next 1001 opens
                            // a new one.
                            attemptActive = false;
                            attemptStartTime = -1L;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void stopYaw() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only a running engine is stopped; attempt state is cleared only when
                    // stopHDYaw returns normally.
                    if (IndoorJni.loadJniSuccess && started) {
                        try {
                            IndoorJni.stopHDYaw();
                            started = false;
                            attemptActive = false;
                            attemptStartTime = -1L;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Reflects started, so it is still false right after startYaw returns, until the posted start
     * task has run.
     */
    public boolean isActive() {
        return started;
    }

    private void handleYawMessage(String message) {
        // Null or empty messages, messages without a vdr_yaw_attempt_info object, and malformed
        // JSON are all ignored. When a message carries both a state and yaw_data, the state is
        // dispatched first.
        if (message != null && !"".equals(message)) {
            try {
                JSONObject reporter = new JSONObject(message);
                JSONObject yawRecord = reporter.optJSONObject("vdr_yaw_attempt_info");
                if (yawRecord == null) {
                    return;
                }

                if (yawRecord.has("state")) {
                    int state = yawRecord.optInt("state");
                    String timestamp = yawRecord.has("timestamp") ? yawRecord.optString("timestamp") : "unKnown";
                    String linkId = yawRecord.has("link_id") ? yawRecord.optString("link_id") : "";
                    // A missing effect_time gives -1, so the timeout set in scheduleTimeout fires
                    // after 999 ms.
                    int effectTime = yawRecord.has("effect_time") ? yawRecord.optInt("effect_time") : -1;
                    String crossStartTime = yawRecord.has("cross_start_timestamp")
                            ? yawRecord.optString("cross_start_timestamp") : "-1";
                    String crossYawTime = yawRecord.has("cross_yaw_attempt_timestamp")
                            ? yawRecord.optString("cross_yaw_attempt_timestamp") : "-1";
                    dispatchState(state, timestamp, linkId, effectTime, crossStartTime, crossYawTime);
                }

                if (yawRecord.has("yaw_data")) {
                    updateYawData(yawRecord.optString("yaw_data"));
                }
            } catch (JSONException e) {
            }
        }
    }

    private void dispatchState(int nativeState, String timestamp, String linkId, int effectTime, String crossStartTime,
            String crossYawTime) {
        // Example: state 1001 with effect_time 3000 marks an attempt active, schedules the timeout
        // for 4000 ms, posts a start report and records the time. A second 1001 before any 1003
        // does nothing.
        switch (nativeState) {
        case 1001:
            if (!attemptActive) {
                attemptActive = true;
                scheduleTimeout(effectTime);
                reportAttemptStart(timestamp);
                attemptStartTime = System.currentTimeMillis();
            }
            break;
        case 1003:
            // Only a 1003 that closes an active attempt logs its span, e.g.
            // &fast_yaw=1003&start_block_time=1000&stop_block_time=2500. The reset, timeout cancel
            // and stop report below run even when no attempt was open.
            if (attemptActive) {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("&fast_yaw=");
                    sb.append("1003");
                    sb.append("&start_block_time=");
                    sb.append(attemptStartTime);
                    sb.append("&stop_block_time=");
                    sb.append(System.currentTimeMillis());
                    String uploadStr;
                    uploadStr = sb.toString();
                    NavRequestSender.getInstance().sendNavLog(uploadStr);
                } catch (Exception e) {
                }
            }
            attemptActive = false;
            attemptStartTime = -1L;
            cancelTimeout();
            reportAttemptStop();
            break;
        case 1002:
            // A 1002 is reported whether or not an attempt is active.
            reportYawAttempt(timestamp, linkId, crossStartTime, crossYawTime);
            break;
        default:
            break;
        }
    }

    private void updateYawData(final String data) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // yaw_data that arrives while stopped is dropped. The request mode is read
                    // from LocationConfig when the task runs.
                    if (started) {
                        yawData = data;
                        execute(NetConfig.yawServiceUrl, LocationConfig.getInstance().fastYawRequestMode);
                    }
                }
            });
        }
    }

    // Reports a timeout if the attempt is not stopped within its effect time plus one second.
    private void scheduleTimeout(final int delay) {
        // Replaces any pending timeout, so at most one is queued. The task posts error type 2.
        cancelTimeout();
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject reporter = new JSONObject();
                    reporter.putOpt("vdr_yaw_error_type", 2);
                    VdrMessenger.postMessage(reporter.toString());
                } catch (JSONException e) {
                }
            }
        };
        if (handler != null) {
            handler.postDelayed(timeoutTask, delay + 1000);
        }
    }

    private void cancelTimeout() {
        // removeCallbacks matches by reference, so the exact Runnable posted by scheduleTimeout is
        // kept in timeoutTask.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    private void reportAttemptStart(final String timestamp) {
        // The location field is read when the task runs, so a setLocation call in between changes
        // which object is dispatched; the other report methods behave the same way.
        if (location == null) {
            location = new BDLocation();
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject reporter = new JSONObject();

                    try {
                        // A JSONException here is swallowed, so a partly built reporter is still
                        // attached and dispatched.
                        reporter.putOpt("vdr_source", 6);

                        JSONObject vdrState = new JSONObject();
                        vdrState.putOpt("state", 1001);
                        vdrState.putOpt("timestamp", timestamp);
                        reporter.putOpt("vdr_yaw_attempt_info", vdrState);
                    } catch (JSONException e) {
                    }
                    String result = reporter.toString();
                    location.setVdrJsonValue(result);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("vdr_location", location);
                    // The class loader is set so the BDLocation parcelable can be unpacked from
                    // the bundle.
                    bundle.setClassLoader(BDLocation.class.getClassLoader());
                    LocationDispatcher.getInstance().dispatch(bundle, 804);
                }
            });
        }
    }

    /**
     * Unlike the start report, this one adds link_id and also sends a fast_yaw_static nav log with
     * the cross timestamps, which default to "-1" when absent.
     */
    private void reportYawAttempt(final String timestamp, final String linkId, final String crossStartTime,
            final String crossYawTime) {
        if (location == null) {
            location = new BDLocation();
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject reporter = new JSONObject();

                    try {
                        reporter.putOpt("vdr_source", 6);

                        JSONObject vdrState = new JSONObject();
                        vdrState.putOpt("state", 1002);
                        vdrState.putOpt("timestamp", timestamp);
                        vdrState.putOpt("link_id", linkId);
                        reporter.putOpt("vdr_yaw_attempt_info", vdrState);
                    } catch (JSONException e) {
                    }
                    String result = reporter.toString();
                    location.setVdrJsonValue(result);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("vdr_location", location);
                    bundle.setClassLoader(BDLocation.class.getClassLoader());
                    LocationDispatcher.getInstance().dispatch(bundle, 804);
                    try {
                        StringBuilder sb = new StringBuilder();
                        sb.append("&fast_yaw_static=");
                        sb.append("1");
                        sb.append("&timestamp=");
                        sb.append(timestamp);
                        sb.append("&cross_start_timestamp=");
                        sb.append(crossStartTime);
                        sb.append("&cross_yaw_attempt_timestamp=");
                        sb.append(crossYawTime);
                        String uploadStr;
                        uploadStr = sb.toString();
                        // Failures while building or sending the nav log are swallowed, after the
                        // bundle has already been dispatched.
                        NavRequestSender.getInstance().sendNavLog(uploadStr);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void reportAttemptStop() {
        if (location == null) {
            location = new BDLocation();
        }

        // Unlike reportAttemptStart, this fetches the Handler itself when initYaw has not run, so
        // a stop can still be reported.
        if (handler == null) {
            handler = ApplicationProxy.getHandler();
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject reporter = new JSONObject();

                    try {
                        reporter.putOpt("vdr_source", 6);

                        JSONObject vdrState = new JSONObject();
                        vdrState.putOpt("state", 1003);
                        reporter.putOpt("vdr_yaw_attempt_info", vdrState);
                    } catch (JSONException e) {
                    }
                    String result = reporter.toString();
                    location.setVdrJsonValue(result);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("vdr_location", location);
                    bundle.setClassLoader(BDLocation.class.getClassLoader());
                    LocationDispatcher.getInstance().dispatch(bundle, 804);
                }
            });
        }
    }

    /**
     * Error types posted here: 1 for a failed request, 3 for an unparseable reply, 4 for an
     * error_no other than 0. The timeout task and reportSensorError post 2 and 5 directly.
     */
    private void reportError(final int errorType) {
        if (handler == null) {
            handler = ApplicationProxy.getHandler();
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject reporter = new JSONObject();
                        reporter.putOpt("vdr_yaw_error_type", errorType);
                        VdrMessenger.postMessage(reporter.toString());
                    } catch (JSONException e) {
                    }
                }
            });
        }
    }

    /**
     * Reported only while started, always with error type 5.
     */
    public void reportSensorError() {
        if (!started) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject reporter = new JSONObject();
                        reporter.putOpt("vdr_yaw_error_type", 5);
                        VdrMessenger.postMessage(reporter.toString());
                    } catch (JSONException e) {
                    }
                }
            });
        }
    }

    private void parseYawResult(String yawResult) {
        try {
            JSONObject result = new JSONObject(yawResult);

            // An absent error_no defaults to -1, which counts as an error, so only an explicit 0
            // passes.
            int errorNo = result.has("error_no") ? result.optInt("error_no") : -1;
            String errorMsg = result.has("error_msg") ? result.optString("error_msg") : null;

            if (errorNo != 0) {
                reportError(4);
                return;
            }

            String bindLinkId = result.has("bind_link_id") ? result.optString("bind_link_id") : "-1";
            String colorLinkId = result.has("color_link_id") ? result.optString("color_link_id") : "-1";

            int isYaw = -1;

            // is_yaw maps to 1 or 0. When it is absent, isYaw stays -1 and no result message is
            // posted.
            if (result.has("is_yaw")) {
                isYaw = result.optBoolean("is_yaw") ? 1 : 0;
            }

            String timestamp = "-1";
            if (result.has("req_timestamp")) {
                timestamp = result.optString("req_timestamp");
            }
            if (isYaw >= 0) {
                try {
                    JSONObject restultObject = new JSONObject();
                    JSONObject state = new JSONObject();
                    state.putOpt("state", isYaw);

                    // Example: is_yaw true with no link fields posts state 1 with bind_link_id and
                    // color_link_id "-1" plus the req_timestamp; is_yaw false posts only state 0.
                    if (isYaw == 1) {
                        state.putOpt("bind_link_id", bindLinkId);
                        state.putOpt("color_link_id", colorLinkId);
                        state.putOpt("timestamp", timestamp);
                    }
                    restultObject.putOpt("vdr_yaw_attempt_result", state);
                    VdrMessenger.postMessage(restultObject.toString());
                } catch (JSONException e) {
                }
            }
        } catch (JSONException e) {
            reportError(3);
        }
    }
}
