/*
 * Drives a VDR locating session for indoor parking navigation. Navigation JSON arrives through
 * onNaviData, which records the shared indoor park state and posts a path-init message to a
 * Handler on the route-guide looper, so every native push and state change runs one at a time on
 * that looper. When the locator reports done, a 1000 ms broadcast loop on that handler publishes
 * the latest VDR fix. A separate basement thread also feeds a cell scan every 1000 ms back through
 * the same handler. Network fixes, Wi-Fi fingerprints, shape points and server responses all enter
 * as messages, and a stop message tears down both loops, nulls the handler and resets state.
 */
package com.baidu.location.indoor.mapversion.vdrbridge;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.indoor.IndoorJniBridge;
import com.baidu.location.indoor.mapversion.vdr.GuideInfoManager;
import com.baidu.location.indoor.mapversion.vdr.RouteGuideManager;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于vdr的实时定位控制器
 * 主要功能包括：
 *      1、监听导航状态
 *      2、如果需要启动vdr，则启动vdr实时定位
 *      3、汇报wifi、基站定位结果
 *      4、将vdr定位结果定时回传
 */
public class VdrController {

    /**
     * True from startLocating until stopVdr. The broadcast tick re-posts itself only while this
     * holds, and removeHandlerMessages also drops any pending tick.
     */
    private boolean running = false;

    private Location gpsLocation = null;

    /**
     * Created lazily on the route-guide looper by startVdr and nulled by removeHandlerMessages on
     * stop. Senders check it for null first, so anything sent after a stop is dropped until the
     * next start builds a new handler.
     */
    private Handler handler;
    /**
     * Set in the locator's onDone callback, not when startVdr runs. It gates onVdrData and network
     * reporting, and it keeps a second onDone from starting a second broadcast loop.
     */
    private boolean started = false; // 标识vdr是否启动

    /**
     * Set to true by every startVdr call and otherwise changed only through setSuppressed. While
     * it is true, needsVdrStart answers false.
     */
    private boolean suppressed = false; // 标识是否需要抑制

    /**
     * Static so getIndoorParkState can read it without the instance. It is -1 until a navigation
     * response carries a state, and again after stopVdr. Values 3 and 4 make onDone also start
     * guide info.
     */
    private static int indoorParkState = -1;
    /**
     * Kept even when VDR is not started, so reportCellLoc can pair each cell scan with the most
     * recent network position.
     */
    private BDLocation lastLocation; // 最新的wifi、基站定位结果
    /**
     * Ensures only the first startBasementLoop of a session posts the initial message 0. Cleared
     * in stopVdr.
     */
    private boolean basementScheduled = false;
    private HandlerThread basementThread;
    private Handler basementHandler;

    private static class ControllerHolder {
        private static final VdrController INSTANCE = new VdrController();
    }

    public static VdrController getInstance() {
        return ControllerHolder.INSTANCE;
    }

    public static int getIndoorParkState() {
        return indoorParkState;
    }

    public void setGpsLocation(Location location) {
        this.gpsLocation = location;
    }

    /**
     * 建立wifi、基站定位的监听，将最新的wifi、基站结果同步给VdrController
     * @param location 定位结果
     */
    public void onLocationReceived(BDLocation location) {
        // Only network-type fixes that have a type string and strictly positive longitude and
        // latitude pass. Anything else, including a (0,0) fix, is ignored and does not replace
        // lastLocation.
        if (location == null || location.getLocType() != BDLocation.TypeNetWorkLocation || location.getNetworkLocationType() == null ||
                location.getLongitude() <= 0.0 || location.getLatitude() <= 0.0) {
            return;
        }

        lastLocation = location;

        String locType = location.getNetworkLocationType();
        // The fix reaches native code only after the locator has started. Posting happens on the
        // caller's thread, but the push itself runs on the handler's looper.
        if (handler != null && isStarted()) {
            try {
                Message msg = handler.obtainMessage(VDR_REPORT_NETWORK_LOC, location);
                msg.sendToTarget();

                // A "wf" fix (compared without case) also sends the current Wi-Fi fingerprint. It
                // is queued after the location message, so the looper handles the fix first.
                if (locType.equalsIgnoreCase("wf")) {
                    String fp = com.baidu.location.collector.NetworkScanManager.getInstance().getWifiFingerprint();
                    msg = handler.obtainMessage(VDR_REPORT_WF_FP, fp);
                    msg.sendToTarget();
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * 监听导航状态，导航开始时，尝试启动vdr
     * @param responseObj 原始导航信息
     */
    public void onNaviData(JSONObject responseObj) {
        if (responseObj == null) {
            return;
        }

        startVdr(responseObj);
    }

    private static final int VDR_PATH_INIT = 0;
    private static final int VDR_STOP = 1;
    private static final int VDR_UPDATE_SHAPE_POINTS = 2;
    private static final int VDR_EXTRA_DATA = 3;
    private static final int VDR_REPORT_CELL_LOC = 4;
    private static final int VDR_REPORT_NETWORK_LOC = 5;
    private static final int VDR_REPORT_WF_FP = 6;
    private static final int VDR_REPROT_GPS_LOC = 7;
    private static final int VDR_LOCATION_BROADCAST = 8;
    private static final int VDR_SEND_LINK = 9;

    public Handler getHandler() {
        return handler;
    }

    /**
     * Needs the route-guide looper. Without it nothing is recorded, not even the park state.
     */
    private void startVdr(JSONObject responseObj) {
        if (RouteGuideManager.getInstance().getLooper() == null) {
            return;
        }
        if (responseObj == null) {
            return;
        }
        // The state is stored before posting, so startLocating, which runs later on the looper,
        // sees the value from this response.
        if (responseObj.has("navi_indoor_park_state")) {
            indoorParkState = responseObj.optInt("navi_indoor_park_state");
        }

        // Suppression is raised on every call, so needsVdrStart stops answering true once a start
        // has been attempted.
        setSuppressed(true);
        try {
            // Built once per session. stopVdr nulls it, so a later start creates a fresh handler.
            if (handler == null) {
                handler = new Handler(RouteGuideManager.getInstance().getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case VDR_REPORT_NETWORK_LOC:
                                BDLocation networkLoc = (BDLocation) msg.obj;
                                reportNetworkLocation(networkLoc);
                                break;
                            case VDR_PATH_INIT:
                                JSONObject jsonObject = (JSONObject) msg.obj;
                                startLocating(jsonObject);
                                break;
                            case VDR_STOP:
                                stopVdr();
                                break;
                            case VDR_REPORT_WF_FP:
                                String fp = (String) msg.obj;
                                VdrJniBridge.pushWfFp(fp, System.currentTimeMillis());
                                break;
                            case VDR_REPROT_GPS_LOC:
                                Location gpsLocation = (Location) msg.obj;
                                reportGpsLocation(gpsLocation);
                                break;
                            case VDR_UPDATE_SHAPE_POINTS:
                                ArrayList<Location> locations = (ArrayList<Location>) msg.obj;
                                applyShapePoints(locations);
                                break;
                            case VDR_REPORT_CELL_LOC:
                                // 上报基站定位数据
                                com.baidu.location.wireless.CellInfo response = (com.baidu.location.wireless.CellInfo) msg.obj;
                                reportCellLoc(response);
                                break;

                            case VDR_EXTRA_DATA:
                                String naviExt = (String) msg.obj;
                                VdrJniBridge.pushExtraData(naviExt);
                                break;
                            case VDR_SEND_LINK:
                                String redirectData = (String) msg.obj;
                                sendParsedExtraData(redirectData);
                                break;
                            // Self-rescheduling tick: while running, it publishes the current VDR
                            // fix and posts the next tick 1000 ms later. Once running is false,
                            // the loop simply does not re-post.
                            case VDR_LOCATION_BROADCAST:
                                if (running) {
                                    pushVdrLocation();
                                    if (VdrController.this.handler != null) {
                                        VdrController.this.handler.sendEmptyMessageDelayed(VDR_LOCATION_BROADCAST, 1000L);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
            }

            // Path init is queued rather than run inline, so locator start-up happens on the
            // looper thread after any earlier messages.
            if (handler != null) {
                Message message = handler.obtainMessage(VDR_PATH_INIT);
                message.obj = responseObj;
                message.sendToTarget();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the looper. It sets navi mode 7 and starts the locator with the parsed shape points,
     * which are null when the response has none. running becomes true immediately, while started
     * waits for the callback.
     */
    private void startLocating(final JSONObject responseObj) {
        RouteGuideManager.naviMode = 7;

        VdrLocator.getInstance().startLocating(indoorParkState, parseShapePoints(responseObj),
                new VdrLocator.Callback() {
                    @Override
                    public void onDone() {
                        // Callback order: the parking detector is set up with the configured
                        // value, then the navi data is pushed. For park states 3 and 4, the navi
                        // data is pushed again, guide info is started on this handler, and guide
                        // info is requested for the dispatcher's last fix.
                        VdrJniBridge.initParkingDetector(com.baidu.location.core.LocationConfig.getInstance().parkingDetectorConfig);
                        applyNaviData(responseObj);
                        if (indoorParkState == 3 || indoorParkState == 4) {
                            applyNaviData(responseObj);
                            GuideInfoManager.getInstance().start(getHandler());
                            final BDLocation location = com.baidu.location.core.LocationDispatcher.getInstance().getLastLocation();
                            GuideInfoManager.getInstance().requestGuideInfo(location);
                        }
                        // started is checked before it is set, so only the first onDone of a
                        // session starts the broadcast loop.
                        if (!started && handler != null) {
                            handler.sendEmptyMessage(VDR_LOCATION_BROADCAST);
                        }
                        startBasementLoop();
                        started = true;
                    }
                });
        ParkingEventManager.getInstance().register();
        running = true;
    }

    /**
     * Sends the link table first. Then, when both navi_indoor_park_state and mm_extra_info exist,
     * it sets the native basement mode and queues the extra info with type 1, or with type -1 if
     * the string is empty. Example: {"navi_indoor_park_state":3,"mm_extra_info":""} sets mode 3
     * and sends type -1 with an empty payload.
     */
    public void applyNaviData(JSONObject responseObj) {
        sendLinkTable(responseObj);
        if (responseObj.has("navi_indoor_park_state") && responseObj.has("mm_extra_info")) {
            final int indoorType = responseObj.optInt("navi_indoor_park_state");
            VdrJniBridge.setBasementMode(indoorType);
            String mmExtraStr = responseObj.optString("mm_extra_info");
            boolean isValid = !("").equals(mmExtraStr);
            int valid = isValid ? 1 : -1;
            sendExtraData(valid, mmExtraStr);
        }
    }

    /**
     * 是否需要启动vdr定位
     * @param responseObject 原始导航信息
     * @return true 需要，false 不需要
     */
    public boolean needsVdrStart(JSONObject responseObject) {
        if (responseObject == null) {
            return false;
        }
        if (!responseObject.has("navi_indoor_park_state") || !responseObject.has("mm_extra_info")) {
            return false;
        }
       
        int state = responseObject.optInt("navi_indoor_park_state");
        String extra = responseObject.optString("mm_extra_info");
        // Requires state 2, 3 or 4, a non-empty mm_extra_info and no suppression. For example,
        // state 1 or an empty extra returns false.
        return (state == 2 || state == 4 || state == 3) && !("").equals(extra) && !suppressed;
    }

    /**
     * 停止实时定位的状态
     */
    public void requestStop() {
        // A local copy, so the null check and the send use the same reference even if a stop on
        // the looper clears the field in between.
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(VDR_STOP);
        msg.sendToTarget();
    }

    /**
     * Type codes: 1 is a location request, 2 a parking yaw request, 3 a yaw attempt start (plus a
     * broadcast when the parking event manager is registered), 4 stop, and 5 a yaw attempt stop.
     * Other values are ignored.
     */
    public void reportCmd(int type, String data) {
        switch (type) {
            case 1:
                requestLoc(data);
                break;
            case 2:
                requestParkingYaw(data);
                break;
            case 3:
                reportYawAttemptStart(data);
                if (ParkingEventManager.getInstance().isRegistered()) {
                    ParkingEventManager.getInstance().sendAction("com.baidu.permission.location.notify_yaw_broadcast");
                }
                break;
            case 4:
                requestStop();
                break;
            case 5:
                reportYawAttemptStop(data);
                break;
            default:
                break;
        }
    }

    public void setSuppressed(boolean val) {
        suppressed = val;
    }

    /**
     * Wraps the payload as {"extra_data_type":valid,"extra_data":string} and queues it for
     * VdrJniBridge.pushExtraData on the looper. Types sent this way are 1 and -1 for present or
     * empty map info, and -2 and -3 for failed location and yaw requests. Does nothing when no
     * handler exists.
     */
    public void sendExtraData(int valid, String mExtraStr) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt leaves a null value out of the JSON instead of storing it.
            jsonObject.putOpt("extra_data_type", valid);
            jsonObject.putOpt("extra_data", mExtraStr);
        } catch (JSONException e) {
        }
        Message message = handler.obtainMessage(VDR_EXTRA_DATA);
        message.what = VDR_EXTRA_DATA;
        message.obj = jsonObject.toString();
        handler.sendMessage(message);
    }

    /**
     * Turns link_table into a string through RouteGuideManager and queues it only when the result
     * is non-empty. sendParsedExtraData later re-parses it on the looper.
     */
    private void sendLinkTable(JSONObject responseObject) {
        if (!responseObject.has("link_table"))
            return;
        JSONArray linkTable = responseObject.optJSONArray("link_table");
        String redirectData = RouteGuideManager.getInstance().buildNaviLinkJson(linkTable);
        if (redirectData != null && !("").equals(redirectData)) {
            Handler handler = this.handler;
            if (handler == null) {
                return;
            }
            handler.obtainMessage(VDR_SEND_LINK, redirectData).sendToTarget();
        }
    }

    /**
     * Re-parses the link JSON and sends it as a type 4 extra object. Text that does not parse is
     * dropped silently.
     */
    private void sendParsedExtraData(String redirectData) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(redirectData);
            sendExtraObject(4, jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * Ongoing navigation updates, accepted only after onDone has set started. Unlike
     * applyNaviData, the map info is sent whether or not mm_extra_info exists, as type -1 when it
     * is absent or empty. The shape points are always queued, possibly as null.
     */
    public void onVdrData(JSONObject responseObject) {
        if (!started)
            return;

        sendLinkTable(responseObject);
        String mmExtraStr = responseObject.optString("mm_extra_info");
        boolean isValid = !("").equals(mmExtraStr);
        int valid = isValid ? 1 : -1;
        // 发送地图信息
        sendExtraData(valid, mmExtraStr);

        if (handler == null) {
            return;
        }

        ArrayList<Location> shapePoints = parseShapePoints(responseObject);
        handler.obtainMessage(VDR_UPDATE_SHAPE_POINTS, shapePoints).sendToTarget();
    }

    /**
     * Returns null when shape_points is missing. Otherwise it returns a list in which consecutive
     * identical points are collapsed, by comparing each element's JSON text with the previous one.
     * Example: [A, A, B, A] yields [A, B, A]. A missing lat or lon becomes NaN through optDouble.
     */
    private ArrayList<Location> parseShapePoints(JSONObject responseObject) {
        if (!responseObject.has("shape_points"))
            return null;
        JSONArray ext = responseObject.optJSONArray("shape_points");

        ArrayList<Location> list = new ArrayList<>();

        String oldPoint = "";
        for (int i = 0; i < ext.length(); i++) {
            JSONObject jo = ext.optJSONObject(i);
            if (jo.toString().equals(oldPoint)) {
                continue;
            }
            Location location = new Location("vdr");
            location.setLatitude(jo.optDouble("lat"));
            location.setLongitude(jo.optDouble("lon"));
            oldPoint = jo.toString();
            list.add(location);
        }

        return list;
    }

    /**
     * Runs on the looper through VDR_STOP. The flags are cleared first, then guide info, the
     * locator and the basement thread are stopped. Pending messages are removed and the handler is
     * dropped before the park state returns to -1.
     */
    private void stopVdr() {
        running = false;
        started = false;
        if (GuideInfoManager.getInstance().isStarted()) {
            GuideInfoManager.getInstance().reset();
        }
        RouteGuideManager.naviMode = 0;

        VdrLocator.getInstance().stop();
        stopBasementThread();
        basementScheduled = false;

        removeHandlerMessages();
        resetState();

        ParkingEventManager.getInstance().unregister();
    }

    private void resetState() {
        gpsLocation = null;
        indoorParkState = -1;
    }

    /**
     * Removes every message code this class posts, then nulls the handler. From then on, every
     * sender's null check makes it a no-op until startVdr builds a new handler.
     */
    private void removeHandlerMessages() {
        try {
            if (handler != null) {
                handler.removeMessages(VDR_PATH_INIT);
                handler.removeMessages(VDR_STOP);
                handler.removeMessages(VDR_EXTRA_DATA);
                handler.removeMessages(VDR_REPORT_CELL_LOC);
                handler.removeMessages(VDR_REPORT_NETWORK_LOC);
                handler.removeMessages(VDR_REPORT_WF_FP);
                handler.removeMessages(VDR_UPDATE_SHAPE_POINTS);
                handler.removeMessages(VDR_REPROT_GPS_LOC);
                handler.removeMessages(VDR_LOCATION_BROADCAST);
                handler.removeMessages(VDR_SEND_LINK);
                handler = null;
            }
        } catch (Exception e) {}
    }

    /**
     * Builds the vdr JSON from the locator's current fix, with vdr_source 7 and vdr_time in whole
     * seconds (12345678 ms becomes 12345). The JSON is attached to the location, which is
     * dispatched as a bundle, posted as a copy to the application handler, and handed to
     * GuideInfoManager. Nothing happens when the locator has no fix.
     */
    private void pushVdrLocation() {
        BDLocation location = VdrLocator.getInstance().getLocation();
        if (location == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vdr_source", 7);
            jsonObject.put("vdr_lat", location.getLatitude());
            jsonObject.put("vdr_lon", location.getLongitude());
            jsonObject.put("vdr_radius", location.getRadius());
            jsonObject.put("vdr_direction", location.getDirection());
            jsonObject.put("vdr_speed", location.getSpeed());
            jsonObject.put("vdr_time", System.currentTimeMillis() / 1000);
            jsonObject.put("vdr_indoor_park_state", location.getInOutStatus());

            double[] vdrRes = location.getFusionLocInfo("vdrres");
            // The free-state value comes from index 42 of the fusion array, so it is added only
            // when the array has at least 43 entries.
            if (vdrRes.length >= 43) {
                jsonObject.put("vdr_indoor_park_free_state", (int) vdrRes[42]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        location.setVdrJsonValue(jsonObject.toString());
        dispatchVdrBundle(location);
        postVdrLocation(location);

        // 将最新的vdr定位结果同步给GuideInfoManager
        GuideInfoManager.getInstance().updateLocation(location);
    }

    /**
     * The bundle goes out with code 804 only when the location carries a non-empty vdr JSON
     * string. The class loader is set so BDLocation can be unparcelled from the bundle.
     */
    private void dispatchVdrBundle(BDLocation location) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("vdr_location", location);
        bundle.setClassLoader(BDLocation.class.getClassLoader());
        if (location.getVdrJsonString() == null || location.getVdrJsonString().equals("")) {
            return;
        }
        com.baidu.location.core.LocationDispatcher.getInstance().dispatch(bundle, 804);
    }

    /**
     * A new BDLocation built from the fix is handed to the application handler's thread for
     * onVdrLocation. Skipped when the JSON string is empty or that handler is absent.
     */
    private void postVdrLocation(BDLocation bdLocation) {
        if (bdLocation.getVdrJsonString() == null || bdLocation.getVdrJsonString().equals("")) {
            return;
        }
        final BDLocation output = new BDLocation(bdLocation);
        if (com.baidu.location.service.ApplicationProxy.getHandler() == null) {
            return;
        }
        com.baidu.location.service.ApplicationProxy.getHandler().post(new Runnable() {
            @Override
            public void run() {
                com.baidu.location.core.LocationDispatcher.getInstance().onVdrLocation(output);
            }
        });
    }

    /**
     * Creates the basement-data thread and its handler once per session. Message 0 fetches a cell
     * scan and re-posts itself every 1000 ms while basementHandler is non-null.
     */
    private void startBasementLoop() {
        if (basementThread == null) {
            basementThread = new HandlerThread("basement-data");
            basementThread.start();
        }
        try {
            if (basementHandler == null && basementThread != null) {
                basementHandler = new Handler(basementThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                fetchBasementLocation();
                                if (basementHandler != null) {
                                    basementHandler.sendEmptyMessageDelayed(0, 1000L);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
            }
        } catch (Exception e) {}

        // basementScheduled keeps repeated onDone calls from starting extra loops on the same
        // thread.
        if (!basementScheduled && basementHandler != null) {
            basementHandler.sendEmptyMessage(0);
            basementScheduled = true;
        }
    }

    /**
     * Runs on the basement thread. The scan is passed to the main handler, so the native push
     * happens on the looper. After a stop the handler is null and the scan is dropped.
     */
    private void fetchBasementLocation() {
        com.baidu.location.wireless.CellInfo response = com.baidu.location.collector.NetworkScanManager.getInstance().getCellScan();

        if (handler != null) {
            Message msg = handler.obtainMessage(VDR_REPORT_CELL_LOC, response);
            msg.sendToTarget();
        }
    }

    /**
     * Nulling basementHandler makes the message-0 handler skip its re-post, and quitSafely lets
     * messages that are already due finish before the thread ends.
     */
    private void stopBasementThread() {
        try {
            if (basementHandler != null) {
                basementHandler.removeCallbacksAndMessages(0);
                basementHandler = null;
            }
            if (basementThread != null) {
                basementThread.quitSafely();
                basementThread = null;
            }
        } catch (Exception e) {}
    }

    /**
     * On success the response is sent as a type 2 extra object. Unparsable JSON sends -2 with
     * "json_error", and a failed request sends -2 with the error text.
     */
    private void requestLoc(String data) {
        VdrRequestManager.getInstance().requestLoc(data, new VdrRequestManager.RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    sendExtraObject(2, jo);
                } catch (JSONException e) {
                    sendExtraData(-2, "json_error");
                }

            }

            @Override
            public void onFailure(String error) {
                sendExtraData(-2, error);
            }
        });
    }

    /**
     * On success the response is sent as a type 3 extra object. Unparsable JSON sends -3 with
     * "json_error", and a failed request sends -3 with the error text.
     */
    private void requestParkingYaw(String data) {
        VdrRequestManager.getInstance().requestParkingYaw(data, new VdrRequestManager.RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    sendExtraObject(3, jo);
                } catch (JSONException e) {
                    sendExtraData(-3, "json_error");
                }
            }

            @Override
            public void onFailure(String error) {
                sendExtraData(-3, error);
            }
        });
    }

    /**
     * Pushes the fix together with the region code resolved from its coordinates and the current
     * wall-clock time. The delay time is passed through unchanged.
     */
    private void reportNetworkLocation(BDLocation bdLocation) {
        int scene = com.baidu.location.env.RegionLookup.getInstance().resolveRegion(bdLocation.getLongitude(), bdLocation.getLatitude());
        VdrJniBridge.pushWfLoc(bdLocation.getNetworkLocationType(), bdLocation.getLongitude(), bdLocation.getLatitude(), bdLocation.getRadius(), bdLocation.getDelayTime(), scene, System.currentTimeMillis());
    }

    /**
     * Reads the satellite count from the extras, using 0 when there are none, and converts the
     * coordinates with the "gps2gcj" mode. They are pushed only when the conversion returns at
     * least two values. Any Throwable from the conversion or the push is swallowed.
     */
    private void reportGpsLocation(Location location) {
        if (location == null) {
            return;
        }

        Bundle extras = location.getExtras();
        int satellites = 0;
        if (extras != null) {
            satellites = extras.getInt("satellites");
        }
        
        double[] coordinates = new double[0];
        try {
            coordinates = Jni.coorEncrypt(location.getLongitude(), location.getLatitude(), "gps2gcj");
            if (coordinates.length >= 2) {
                IndoorJniBridge.setGps(coordinates[0], coordinates[1], location.getAccuracy(), location.getSpeed(), location.getBearing(), location.getAltitude(), satellites, System.currentTimeMillis());
            }
        } catch (Throwable t) {}
    }

    /**
     * Builds the cell key as "country|network|area|cell"; for example, 460, 0, 4301 and 12345 give
     * "460|0|4301|12345". It is paired with the last network fix, or with 0, 0 and radius -1 when
     * none has been seen yet.
     */
    private void reportCellLoc(com.baidu.location.wireless.CellInfo response) {
        if (response == null)
            return;

        String cellInfo = String.format(Locale.CHINA, "%d|%d|%d|%d",
                response.countryCode, response.networkCode, response.areaCode, response.cellId);
        String netWorkType = response.networkType;

        double longitude = 0.0;
        double latitude = 0.0;
        double radius = -1;
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
            latitude = lastLocation.getLatitude();
            radius = lastLocation.getRadius();
        }

        com.baidu.location.indoor.mapversion.vdrbridge.VdrJniBridge.pushCellLoc(longitude, latitude,
                radius, cellInfo, netWorkType);
    }

    /**
     * Forwards a navigation match point with the speed fixed at 0.0.
     */
    public void reportVdrNaviLoc(double lon, double lat, String path) {
        VdrJniBridge.pushNaviMm(lon, lat, 0.0, path);
    }

    /**
     * Same envelope as sendExtraData, but extra_data holds a JSON object, so it is nested rather
     * than quoted as a string. Types 2, 3 and 4 mark location, yaw and link data.
     */
    private void sendExtraObject(int valid, JSONObject extraData) {
        if (handler == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("extra_data_type", valid);
            jsonObject.putOpt("extra_data", extraData);
        } catch (JSONException ignored) {
        }
        Message message = handler.obtainMessage(VDR_EXTRA_DATA);
        message.what = VDR_EXTRA_DATA;
        message.obj = jsonObject.toString();
        handler.sendMessage(message);
    }

    /**
     * Runs on the looper. It updates the locator's route, starts guide info on this handler if it
     * has not started, and requests guide info for the dispatcher's last fix.
     */
    private void applyShapePoints(ArrayList<Location> locations) {
        VdrLocator.getInstance().pushLocations(locations);
        if (GuideInfoManager.getInstance().isStarted() == false) {
            GuideInfoManager.getInstance().start(getHandler());
        }
        final BDLocation location = com.baidu.location.core.LocationDispatcher.getInstance().getLastLocation();
        GuideInfoManager.getInstance().requestGuideInfo(location);
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isStarted() {
        return started;
    }

    public Location getGpsLocation() {
        return gpsLocation;
    }

    /**
     * Builds the same vdr JSON as pushVdrLocation, plus vdr_yaw_attempt_info with state 1002 and
     * the caller's data. It is only dispatched as a bundle, not posted to onVdrLocation or
     * GuideInfoManager. Nothing is sent when the locator has no fix.
     */
    private void reportYawAttemptStart(String data) {
        BDLocation vdrLoc = VdrLocator.getInstance().getLocation();
        if (vdrLoc == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vdr_source", 7);
            jsonObject.put("vdr_lat", vdrLoc.getLatitude());
            jsonObject.put("vdr_lon", vdrLoc.getLongitude());
            jsonObject.put("vdr_radius", vdrLoc.getRadius());
            jsonObject.put("vdr_direction", vdrLoc.getDirection());
            jsonObject.put("vdr_speed", vdrLoc.getSpeed());
            jsonObject.put("vdr_time", System.currentTimeMillis() / 1000);
            jsonObject.put("vdr_indoor_park_state", vdrLoc.getInOutStatus());

            double[] vdrRes = vdrLoc.getFusionLocInfo("vdrres");
            if (vdrRes.length >= 43) {
                jsonObject.put("vdr_indoor_park_free_state", (int) vdrRes[42]);
            }

            JSONObject attemptObj = new JSONObject();
            attemptObj.putOpt("state", 1002);
            attemptObj.putOpt("indoor_park_info", data);
            jsonObject.putOpt("vdr_yaw_attempt_info", attemptObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        vdrLoc.setVdrJsonValue(jsonObject.toString());
        dispatchVdrBundle(vdrLoc);
    }

    /**
     * Mirror of reportYawAttemptStart, with state 1004 in vdr_yaw_attempt_info.
     */
    private void reportYawAttemptStop(String data) {
        BDLocation vdrLoc = VdrLocator.getInstance().getLocation();
        if (vdrLoc == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vdr_source", 7);
            jsonObject.put("vdr_lat", vdrLoc.getLatitude());
            jsonObject.put("vdr_lon", vdrLoc.getLongitude());
            jsonObject.put("vdr_radius", vdrLoc.getRadius());
            jsonObject.put("vdr_direction", vdrLoc.getDirection());
            jsonObject.put("vdr_speed", vdrLoc.getSpeed());
            jsonObject.put("vdr_time", System.currentTimeMillis() / 1000);
            jsonObject.put("vdr_indoor_park_state", vdrLoc.getInOutStatus());

            double[] vdrRes = vdrLoc.getFusionLocInfo("vdrres");
            if (vdrRes.length >= 43) {
                jsonObject.put("vdr_indoor_park_free_state", (int) vdrRes[42]);
            }

            JSONObject attemptObj = new JSONObject();
            attemptObj.putOpt("state", 1004);
            attemptObj.putOpt("indoor_park_info", data);
            jsonObject.putOpt("vdr_yaw_attempt_info", attemptObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        vdrLoc.setVdrJsonValue(jsonObject.toString());
        dispatchVdrBundle(vdrLoc);
    }

}
