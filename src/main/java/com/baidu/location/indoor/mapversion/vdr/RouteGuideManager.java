/*
 * Coordinates a navigation session across dead-reckoning (VDR), indoor, RTK and logging
 * components. Compressed JSON navigation messages arrive through init or delayHandleNaviMessage
 * and are decoded on one HandlerThread: status changes start or end a session, route links pick
 * the tunnel, route-guide, sensor or indoor path, and map-match results update shared state and
 * mode transitions. GNSS, VDR, network and BDLocation updates are posted to the same handler,
 * where GNSS fixes are converted to GCJ-02 and passed to the native indoor engine through message
 * 0. Fixes, paddle counters and histograms accumulate between events and are sent through
 * NavRequestSender as query-string logs after GPS gaps, at navigation end or on reset. init must
 * run first, because every posting entry point does nothing while handler is null.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.LocationService;
import com.baidu.location.core.LocationConfig;
import com.baidu.location.core.NaviLinkUpdater;
import com.baidu.location.core.NaviSessionStore;
import com.baidu.location.core.PreferenceStore;
import com.baidu.location.gnss.GnssEventManager;
import com.baidu.location.geo.CoordConverter;
import com.baidu.location.fusion.HdLocationManager;
import com.baidu.location.indoor.IndoorBuildingInfo;
import com.baidu.location.indoor.GeoMath;
import com.baidu.location.indoor.IndoorManager;
import com.baidu.location.indoor.mapversion.manager.PressureSensorManager;
import com.baidu.location.indoor.IndoorSwitch;
import com.baidu.location.indoor.mapversion.IndoorJni;
import com.baidu.location.indoor.mapversion.vdrbridge.VdrController;
import com.baidu.location.indoor.mapversion.manager.IndoorLocator;
import com.baidu.location.indoor.mapversion.route.IndoorRouteHelper;
import com.baidu.location.indoor.mapversion.route.IndoorSessionTracker;
import com.baidu.location.indoor.mapversion.manager.IndoorVdrManager;
import com.baidu.location.indoor.mapversion.vdr.ephemeris.EphemerisManager;
import com.baidu.location.indoor.mapversion.vdr.ephemeris.EphemerisStatus;
import com.baidu.location.offline.engine.OfflineLocator;
import com.baidu.location.util.DeviceIdentity;
import com.baidu.location.util.MotionStates;
import com.baidu.location.util.SdkFiles;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single instance reached through getInstance. Most mutable fields are changed by runnables on the
 * handler thread. setStartLocation, setVdrStr, setDsArray, addOldHdInfo, addNewHdInfo,
 * setHdSignalType and onBdLocation write directly on whatever thread calls them.
 */
public class RouteGuideManager {

    /**
     * Bound to handlerThread's looper by init; it serialises message handling, location callbacks
     * and the delayed tasks posted during status changes.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Most recent GPS fix. Written both by onLocation's runnable and by message 0 in the handler.
     * It is null until the first fix of a session, which several log paths use to tell "no GPS
     * yet" apart from a GPS gap.
     */
    private Location lastGps = null;
    /**
     * Copy of the fix stored by message 0 only; it becomes the "gstartp" point in the interruption
     * logs.
     */
    private Location lastGpsCopy = null;
    /**
     * Last coordinate passed to setStartLocation; navi_status 1 snapshots it into
     * naviStartLocation, and the snapshot feeds the "&nsp=" log parameter.
     */
    private Location startLocation;
    private Location naviStartLocation;  // 导航开始时的坐标
    private Location lastVdrLocation = null;
    /**
     * Latest map-matched point as [lon, lat]; getRecentDsArray only returns it while dsTime is
     * under 5 seconds old.
     */
    private double[] dsArray;
    private long dsTime;
    /**
     * Map-match summary from NavRequestSender.buildMmParams, refreshed on each navi_mm_result that
     * carries gpsType; it is captured into mmStartParam when a network fix starts a GPS gap.
     */
    private String nmmParam = null;

    /**
     * Previous map-match result and the time it arrived, kept so that handleNaviMmResult can
     * derive a heading from two consecutive matched points.
     */
    private JSONObject lastMmJson = null;
    private long lastMmTime = 0;
    /**
     * Heading between the last two matched points that were more than 2 m apart; -1 means no
     * heading yet, so no comparisons are counted.
     */
    private double mmBearing = -1;
    private VdrPositionFilter positionFilter;
    /**
     * First network/VDR fix after GPS went silent for over 3 seconds; it marks the start
     * ("vstartp") of the gap in the log and stays set until a log clears it.
     */
    private Location lastNetLocation = null;
    /**
     * Latest network/VDR fix ("vstopp"); when its provider is "vdr_net" the logs report vtyp 3
     * instead of naviMode.
     */
    private Location lastNetLocation2 = null;
    private int cmpCount = 0;
    private int cmpCount2 = 0;
    /**
     * Histograms of how far GPS and VDR positions and headings lie from the map-matched track,
     * filled by handleNaviMmResult and drained by buildStatsString. They stay null until the first
     * comparison.
     */
    private int[] gpsDisHist = null;
    private int[] vdrDisHist = null;
    private int[] vdrBearingHist = null;
    private int[] speedHist = null;
    private int[] gpsBearingHist = null;
    // --- Paddle字段 ---
    private int paddleMaxT = 0;
    private double paddleSumT = 0;
    private int paddleCount = 0;
    /**
     * -1 until onSpeedLatency reports a value; it holds the integer part of the last "data"
     * argument.
     */
    private int paddleEnable = -1;
    // --- 日志上传辅助 ---
    private String vdrStr = null;
    private long vdrStrTime = 0;
    /**
     * Arrival time and accuracy of the last network/VDR fix. handleNaviMmResult requires this time
     * to be under 2 seconds old, and gpsType 5 to 8 appends both values to nmmParam.
     */
    private long lastVdrTime = 0;
    /**
     * Arrival time of the last map-match result with gpsType 5 to 8, logged as "vdrmmt" and
     * cleared by resetAfterNavi.
     */
    private long vdrTime = 0;
    private float lastVdrAccuracy = 0;
    private long gpsLocTime = 0;
    private long netCount = 0;
    private long gpsCount = 0;
    /**
     * Encoded shape points of the current route, plus an optional link table or tunnel report. It
     * is included in every interruption log and in VdrEngine sessions.
     */
    private String vdrLinkParam = null;
    /**
     * nmmParam as it stood when the current GPS gap began; the log reports it next to mmVdrParam,
     * the latest value.
     */
    private String mmStartParam = null;
    private String mmVdrParam = null;
    private String vdrSuffix;
    private long naviStartTime = 0;
    private String curSessionId = null;
    private BDLocation bdLocation = null;
    private boolean indoorPark = false;
    private long indoorCount = 0;
    /**
     * False after a navi_extra_info message with vdr_disable 1; while false, every message except
     * navi_status 0 is dropped, and that navi_status 0 message only re-enables this flag.
     */
    private boolean vdrEnabled = true;
    public long paddleStartTime = 0, paddleEndTime = 0;
    public boolean debugNaviSwitch = false;
    // --- 导航模式 0=无, 1=隧道, 2=纸船, 5=SENSOR ---
    public static int naviMode = 0;
    /**
     * True once a navi_status other than 0, 8 or 9 arrives; stopNavi clears it. GNSS updates and
     * onLocation are ignored while it is false.
     */
    public static boolean naviStarted = false;
    /**
     * Tunnel endpoints of the current route as "startLon,startLat,endLon,endLat;" per tunnel,
     * logged as "tio" while naviMode is 1.
     */
    private static String tunnelInfo = "";
    /**
     * Time of the last map-match result whose dis_cross was under 30.
     */
    public static long lastShortCrossTime = 0;
    /**
     * gpsType from the last map-match result; the value 8 blocks entry into the route-guide,
     * sensor and link-tracker modes and keeps disCross on navi_status 4.
     */
    private int gpsType = 0;
    /**
     * Last dis_cross distance; Double.MAX_VALUE means none is known. getDisCrossParam exposes it
     * for 5 seconds after disCrossTime.
     */
    private double disCross = Double.MAX_VALUE;
    private long disCrossTime = 0;
    public static boolean debugSensor = false;
    public static boolean debugNetVdr = false;
    public static boolean yawCorrecting = false;
    /**
     * LocationFrom value of the last map-match ext block, 0 when absent; isVdrAvailable tests bit
     * 4 of it.
     */
    public int vdrState = 0;
    /**
     * Last position and type from onVdrLocation(Location, int), forwarded to the native engine
     * with each GNSS fix in message 0.
     */
    public double vdrLongitude = 0;
    public double vdrLatitude = 0;
    public int locType = -1;
    public long locTime = 0;
    /**
     * Set by navi_status 1 and cleared by stopNavi; isVdrAvailable needs it.
     */
    private boolean vdrFlag = false;
    /**
     * HD provider types seen during the session and how many times each list was extended, with
     * signal type and CORS timeout. buildEndNaviParam reports them and then clears them.
     */
    private int oldHdCount = 0;
    private String oldHdInfo = "";
    private int newHdCount = 0;
    private String newHdInfo = "";
    private String sessionId = "";
    private String hdSignalType = "";
    private String hdCorsTimeout = "";

    /**
     * Package-private so that instances come from InstanceHolder through getInstance.
     */
    RouteGuideManager() {
    }

    public static RouteGuideManager getInstance() {
        return InstanceHolder.instance;
    }

    // === 内部方法 ===

    /**
     * 距离分桶（用于算法准确度统计）
     */
    private int bucketDistance(double dist) {
        // Maps a distance in metres to one of 11 buckets whose upper bounds are 10, 20, 30, 50,
        // 60, 100, 120, 360, 500 and 600. For example, 55 m falls in bucket 4, and 600 m or more
        // goes to bucket 10.
        if (dist < 10) return 0;
        if (dist < 20) return 1;
        if (dist < 30) return 2;
        if (dist < 50) return 3;
        if (dist < 60) return 4;
        if (dist < 100) return 5;
        if (dist < 120) return 6;
        if (dist < 360) return 7;
        if (dist < 500) return 8;
        if (dist < 600) return 9;
        return 10;
    }

    /**
     * 上报导航会话开始
     */
    private void uploadNaviStart(long ts, String sessionId) {
        // Sends the session start log. It runs for every map-match result whose ext carries a
        // SessionID, so one session can send it more than once.
        String startParam = "&sessionID=" + sessionId + "&start_navi_time=" + ts
            + "&hploc=" + LocationConfig.getInstance().hpLocation
            + "&rtk_conf=" + HdLocationManager.getInstance().getRtkConfStatus();
        NavRequestSender.getInstance().sendNavLog(startParam);
    }

    /**
     * 处理导航中的地图匹配结果（算法准确度统计）
     */
    private void handleNaviMmResult(JSONObject json) {
        // Counts one comparison of the VDR and GPS positions, headings and speeds against the
        // map-matched track. This happens only in route-guide mode (2), with a "vdr_drift" VDR fix
        // and a GPS fix both under 2 seconds old.
        if (json == null) return;
        if (naviMode != 2) return;
        Location vdrLocation = lastVdrLocation;
        if (vdrLocation == null || vdrLocation.getProvider() == null
            || !lastVdrLocation.getProvider().equals("vdr_drift")) {
            return;
        }
        if (lastGps == null) return;
        if (System.currentTimeMillis() - lastVdrTime > 2000) return;
        if (System.currentTimeMillis() - lastGps.getTime() > 2000) return;

        // The previous match must be under 2 seconds old to give a heading. A stale or unreadable
        // pair resets the heading, and the current result then becomes the new starting point.
        if (lastMmJson != null && lastMmTime > 0) {
            boolean matched = false;
            if (System.currentTimeMillis() - lastMmTime < 2000) {
                try {
                    double lastLat = lastMmJson.getDouble("lat_mm");
                    double lastLon = lastMmJson.getDouble("lon_mm");
                    double lat = json.getDouble("lat_mm");
                    double lon = json.getDouble("lon_mm");
                    double dist = GeoMath.haversineDistance(lastLat, lastLon, lat, lon);
                    // Heading is refreshed only after the matched point moved more than 2 m, so
                    // jitter while standing still does not swing it.
                    if (dist > 2) {
                        mmBearing = GeoMath.bearing(lastLat, lastLon, lat, lon);
                    }
                    if (mmBearing > 0) {
                        // Arrays are created on the first comparison after buildStatsString
                        // drained them: 11 distance buckets and 3 buckets each for heading and
                        // speed.
                        if (vdrDisHist == null) {
                            vdrDisHist = new int[11];
                            vdrBearingHist = new int[3];
                            speedHist = new int[3];
                            gpsDisHist = new int[11];
                            gpsBearingHist = new int[3];
                            cmpCount = 0;
                            cmpCount2 = 0;
                        }
                        double vdrDist = GeoMath.haversineDistance(lat, lon,
                            lastVdrLocation.getLatitude(), lastVdrLocation.getLongitude());
                        // The GPS fix is converted from WGS-84 to GCJ-02 before measuring its
                        // distance to the matched point; coorEncrypt returns [lon, lat].
                        double[] ds = Jni.coorEncrypt(
                            lastGps.getLongitude(), lastGps.getLatitude(), "gps2gcj");
                        double gpsDist = GeoMath.haversineDistance(lat, lon, ds[1], ds[0]);
                        // Absolute heading difference folded into 0 to 180. For example, a matched
                        // heading of 350 and a VDR heading of 10 differ by 340, which becomes 20
                        // and lands in bucket 0.
                        double bearingDiff = mmBearing > lastVdrLocation.getBearing()
                            ? mmBearing - lastVdrLocation.getBearing()
                            : lastVdrLocation.getBearing() - mmBearing;
                        if (bearingDiff > 180) bearingDiff = 360 - bearingDiff;
                        double gpsBearingDiff = mmBearing > lastGps.getBearing()
                            ? mmBearing - lastGps.getBearing()
                            : lastGps.getBearing() - mmBearing;
                        if (gpsBearingDiff > 180) gpsBearingDiff = 360 - gpsBearingDiff;
                        double speedDiff = Math.abs(lastVdrLocation.getSpeed() - lastGps.getSpeed());
                        vdrDisHist[bucketDistance(vdrDist)]++;
                        gpsDisHist[bucketDistance(gpsDist)]++;
                        vdrBearingHist[bucketBearing(bearingDiff)]++;
                        gpsBearingHist[bucketBearing(gpsBearingDiff)]++;
                        speedHist[bucketSpeed(speedDiff)]++;
                        cmpCount++;
                        cmpCount2++;
                    }
                    // Marks that the pair was fresh and parsed, even when no heading existed yet.
                    matched = true;
                } catch (Exception ignored) {
                }
            }
            if (!matched) {
                resetMatchState();
            }
        }
        lastMmJson = json;
        lastMmTime = System.currentTimeMillis();
    }

    /**
     * 航向差分桶
     */
    private int bucketBearing(double diff) {
        // Heading differences: under 30 degrees goes to 0, under 80 to 1, anything else to 2.
        if (diff < 30) return 0;
        if (diff < 80) return 1;
        return 2;
    }

    /**
     * 速度差分桶
     */
    private int bucketSpeed(double diff) {
        // Speed differences in m/s: under 3 goes to 0, under 10 to 1, anything else to 2.
        if (diff < 3) return 0;
        if (diff < 10) return 1;
        return 2;
    }

    /**
     * 格式化 Location 为日志字符串
     */
    private String formatLocation(Location loc) {
        if (loc == null) return "null";
        // Produces "time_s,lat,lon,bearing,speed,accuracy,altitude", for example
        // "1700,39.90000,116.40000,90.0,12.3,5.0,43.0"; a null fix prints "null".
        return String.format(Locale.US, "%d,%.5f,%.5f,%.1f,%.1f,%.1f,%.1f",
            loc.getTime() / 1000, loc.getLatitude(), loc.getLongitude(),
            loc.getBearing(), loc.getSpeed(), loc.getAccuracy(), loc.getAltitude());
    }

    /**
     * 处理导航消息：navi_status / update_navi_links / navi_motion_state / navi_extra_info / navi_mm_result
     */
    private void handleNaviMessage(Bundle bundle) {
        // Decodes one navigation message and handles exactly one key, in this order: navi_status,
        // update_navi_links, navi_motion_state, then navi_mm_result, with navi_extra_info handled
        // only when there is no navi_mm_result. Every branch returns, so a message carrying
        // several keys acts only on the first one present.
        long timestamp = System.currentTimeMillis();
        try {
            // A bundle without the compressed payload is ignored.
            byte[] gzData = bundle.getByteArray("naviLinkList_gz");
            if (gzData == null) return;
            String data = new String(SdkFiles.decompress(gzData), "UTF-8");
            if (!vdrEnabled) {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("navi_status") && jsonObject.getInt("navi_status") == 0) {
                    vdrEnabled = true;
                }
                return;
            }
            JSONObject json = new JSONObject(data);
            if (json.has("navi_status")) {
                int status = json.getInt("navi_status");
                // Statuses 0, 8 and 9 leave naviStarted unchanged; every other status marks the
                // session as started.
                if (status != 0 && status != 8 && status != 9) {
                    naviStarted = true;
                }
                // The indoor route helper only sees statuses 0 and 1, and only when the current
                // building has navi status 1.
                if ((status == 0 || status == 1)
                    && IndoorManager.getInstance().getBuildingInfo() != null
                    && IndoorManager.getInstance().getBuildingInfo().getNaviStatus() == 1) {
                    IndoorRouteHelper.getInstance().setNaviStatus(status);
                }
                switch (status) {
                    // Status 0 ends the session. stopNavi flushes the gap log and resets the
                    // trackers before the indoor, pressure and RTK components are stopped.
                    case 0:
                        this.vdrState = 0;
                        yawCorrecting = false;
                        VdrController.getInstance().setSuppressed(false);
                        stopNavi();
                        PressureTrendDetector.getInstance().stop();
                        IndoorLocator.getInstance().stopLocating();
                        IndoorVdrManager.getInstance().stop();

                        // 延迟 5 秒再上报导航结束
                        if (handler != null) {
                            // The end log is built after 5 seconds, so takeGpsCounts and
                            // buildEndNaviParam read the counters as they stand then, including
                            // fixes that arrive in the meantime.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    NavRequestSender.getInstance().sendNavSession(takeGpsCounts(), buildEndNaviParam());
                                }
                            }, 5000L);
                        }

                        // Only navMode 1 or 2 owns RTK. The stop call matches the start branch of
                        // status 1: the HD manager for rtkEnabled, both components for
                        // rtkServiceEnabled, and the offline locator otherwise.
                        if (LocationConfig.getInstance().navMode == 2
                            || LocationConfig.getInstance().navMode == 1) {
                            if (LocationConfig.getInstance().rtkEnabled) {
                                HdLocationManager.getInstance().stopRtkAsync();
                            } else if (LocationConfig.getInstance().rtkServiceEnabled) {
                                HdLocationManager.getInstance().stopRtkAsync();
                                OfflineLocator.getInstance().stop();
                            } else {
                                OfflineLocator.getInstance().stop();
                            }
                        }

                        HdYawManager.getInstance().stopYaw();

                        if (IndoorManager.getInstance().getBuildingInfo() != null) {
                            IndoorSessionTracker.getInstance().recordEvent("end_navi_time", System.currentTimeMillis());
                        }

                        // 延迟重置会话
                        if (handler != null) {
                            // Clears the indoor session id after 800 ms, after end_navi_time has
                            // been recorded against it.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    IndoorSessionTracker.getInstance().setSessionId("");
                                }
                            }, 800L);
                        }

                        if (LocationConfig.getInstance().navLinkSwitch == 1) {
                            GnssEventManager.getInstance().onNaviEnd(1);
                        }

                        NaviLinkUpdater.getInstance().reset();
                        return;

                    // Status 1 starts a session. It clears the GPS history so that onLocation
                    // treats the next fix as the first one, and resets the dead-reckoning timers
                    // and stored location.
                    case 1:
                        this.vdrState = 0;
                        vdrFlag = true;
                        gpsType = 0;
                        disCross = Double.MAX_VALUE;
                        VdrController.getInstance().setSuppressed(false);
                        lastGps = null;

                        NaviTimer.getInstance().reset();

                        // Start time in seconds; onLocation compares against it, and it is
                        // persisted as "navi_time".
                        naviStartTime = System.currentTimeMillis() / 1000;
                        PreferenceStore.getInstance().putLong("navi_time", naviStartTime);

                        VdrManager2.getInstance().setLastFixTime(System.currentTimeMillis());

                        IndoorSessionTracker.getInstance().setStartTime(System.currentTimeMillis());

                        if (LocationConfig.getInstance().linkTableSwitch == 1) {
                            HdYawManager.getInstance().initYaw();
                            if (LocationConfig.getInstance().linkTableId != null
                                && !"".equals(LocationConfig.getInstance().linkTableId)) {
                                HdYawManager.getInstance().setConfig(LocationConfig.getInstance().linkTableId);
                            }
                            HdYawManager.getInstance().startYaw();
                        }

                        // The start point is copied so that later setStartLocation calls do not
                        // move the "&nsp=" point of this session.
                        if (startLocation != null) {
                            naviStartLocation = new Location(startLocation);
                            VdrManager2.getInstance().setLastLocation(startLocation);
                        }
                        VdrManager2.getInstance().setLastAssistTime(0);
                        VdrManager2.getInstance().setNavTime(0);

                        if (naviStartLocation != null) {
                            VdrTestAreaManager.getInstance().setStartPoint(
                                naviStartLocation.getLongitude(), naviStartLocation.getLatitude());
                        }

                        String startLog = vdrSuffix != null ? "&vdrst=navi_start" + vdrSuffix : "&vdrst=navi_start";
                        NavRequestSender.getInstance().sendNavLog(startLog);

                        // A running engine is stopped and started again 1 second later rather than
                        // started twice; without a handler it is only stopped.
                        if (LocationConfig.getInstance().vdrFlagSwitch == 1
                            && naviStarted
                            && !GnssEventManager.getInstance().isAvailable()) {
                            if (VdrEngine.getInstance().isRunning()) {
                                VdrEngine.getInstance().stop();
                                if (handler != null) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            VdrEngine.getInstance().start();
                                        }
                                    }, 1000L);
                                }
                            } else {
                                VdrEngine.getInstance().start();
                            }
                        }

                        // 室内停车场
                        if (indoorPark) {
                            PressureTrendDetector.getInstance().start();
                            if (bdLocation != null) {
                                VdrManager2.getInstance().setNetLocation(bdLocation);
                            }
                        }

                        // Five seconds after start, a session of type 6 opens if navigation is
                        // still on and the engine started; by then vdrLinkParam may hold the route
                        // from update_navi_links.
                        if (handler != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (naviStarted && VdrEngine.getInstance().isStarted()) {
                                        VdrEngine.getInstance().startSession(
                                            curSessionId, vdrLinkParam, null, 6);
                                    }
                                }
                            }, 5000L);
                        }

                        // Starting RTK through the service path is skipped when SdkFiles reports
                        // the service context as running; only the offline locator is reset then.
                        if (LocationConfig.getInstance().navMode == 2
                            || LocationConfig.getInstance().navMode == 1) {
                            if (LocationConfig.getInstance().rtkEnabled) {
                                HdLocationManager.getInstance().startRtkAsync(0);
                            } else if (LocationConfig.getInstance().rtkServiceEnabled) {
                                OfflineLocator.getInstance().reset();
                                if (!SdkFiles.isServiceRunning(
                                    LocationService.getServiceContext())) {
                                    OfflineLocator.getInstance().startRtk(0);
                                    HdLocationManager.getInstance().startRtkAsync(0);
                                }
                            } else {
                                OfflineLocator.getInstance().reset();
                            }
                        }

                        if (LocationConfig.getInstance().navLinkSwitch == 1) {
                            GnssEventManager.getInstance().onNaviStart(1);
                        }
                        return;

                    // Status 4 hands a yaw signal to the native bridge, suppresses a running
                    // engine, and records navi_yaw_time in indoor sessions. In route-guide or
                    // tunnel mode VdrManager gets onStall, and tunnel mode also stops it.
                    case 4:
                        VdrJniBridge.setVdrNaviYaw();
                        if (VdrEngine.getInstance().isRunning()) {
                            VdrEngine.getInstance().setSuppressed(true);
                        }
                        if (gpsType != 8) {
                            disCross = Double.MAX_VALUE;
                        }
                        if (naviMode == 2 || naviMode == 1) {
                            VdrManager.getInstance().onStall();
                        }
                        HdYawManager.getInstance().startYaw();
                        if (naviMode == 1) {
                            VdrManager.getInstance().stop();
                        }
                        if (IndoorManager.getInstance().getBuildingInfo() != null) {
                            IndoorSessionTracker.getInstance().recordEvent("navi_yaw_time", System.currentTimeMillis());
                        }
                        return;

                    // Status 8 only acts when navMode is 3. The start calls run first, then the
                    // offline locator is reset. Because the inner check repeats navMode 3, the
                    // stop calls for the same RTK configuration then run.
                    case 8:
                        if (LocationConfig.getInstance().navMode == 3) {
                            if (LocationConfig.getInstance().rtkEnabled) {
                                HdLocationManager.getInstance().startRtkAsync(0);
                            } else if (!LocationConfig.getInstance().rtkServiceEnabled) {
                                OfflineLocator.getInstance().reset();
                            } else {
                                OfflineLocator.getInstance().reset();
                                if (!SdkFiles.isServiceRunning(LocationService.getServiceContext())) {
                                    OfflineLocator.getInstance().startRtk(0);
                                    HdLocationManager.getInstance().startRtkAsync(0);
                                }
                            }
                            OfflineLocator.getInstance().reset();
                            if (LocationConfig.getInstance().navMode == 3) {
                                if (LocationConfig.getInstance().rtkEnabled) {
                                    HdLocationManager.getInstance().stopRtkAsync();
                                    return;
                                }
                                if (LocationConfig.getInstance().rtkServiceEnabled) {
                                    HdLocationManager.getInstance().stopRtkAsync();
                                }
                                OfflineLocator.getInstance().stop();
                                return;
                            }
                        }
                        return;

                    default:
                        return;
                }
            }

            // --- update_navi_links ---
            if (json.has("update_navi_links")) {
                // A route update always reaches NaviLinkUpdater, then takes the first matching
                // path: indoor route (type 3), indoor building, running controller, controller
                // start, or the outdoor dead-reckoning path.
                JSONObject naviLinks = json.getJSONObject("update_navi_links");
                NaviLinkUpdater.getInstance().update(naviLinks);
                JSONArray shapePoints = new JSONArray();
                if (naviLinks.has("shape_points")) {
                    shapePoints = naviLinks.getJSONArray("shape_points");
                }
                int linkType;
                if (naviLinks.has("type")) {
                    linkType = naviLinks.getInt("type");
                } else {
                    linkType = 0;
                }
                boolean isTunnel;
                // Only type 1 counts as a tunnel route; tunnelInfo is rebuilt from scratch when
                // the message lists tunnels. For example, two tunnels give "a,b,c,d;e,f,g,h;".
                if (linkType == 1) {
                    if (naviLinks.has("tunnel")) {
                        tunnelInfo = "";
                        StringBuilder builder = new StringBuilder();
                        JSONArray tunnels = naviLinks.optJSONArray("tunnel");
                        for (int i = 0; i < tunnels.length(); i++) {
                            JSONObject tunnel = tunnels.optJSONObject(i);
                            JSONObject start = tunnel.optJSONObject("start");
                            JSONObject end = tunnel.optJSONObject("end");
                            String startLon = start.optString("lon");
                            String startLat = start.optString("lat");
                            String endLon = end.optString("lon");
                            String endLat = end.optString("lat");
                            builder.append(startLon);
                            builder.append(",");
                            builder.append(startLat);
                            builder.append(",");
                            builder.append(endLon);
                            builder.append(",");
                            builder.append(endLat);
                            builder.append(";");
                        }
                        tunnelInfo = builder.toString();
                    }
                    isTunnel = true;
                } else {
                    isTunnel = false;
                }
                if (IndoorManager.getInstance().getBuildingInfo() != null
                    && IndoorSessionTracker.getInstance().isRecording()) {
                    IndoorSessionTracker.getInstance().setType(linkType);
                }
                final ArrayList<Location> linkLocations = new ArrayList<>();
                String lastPoint = "";
                // Only consecutive identical shape points are dropped, since each point is
                // compared with the last one kept; a point repeated later in the route is kept.
                for (int i = 0; i < shapePoints.length(); i++) {
                    JSONObject point = shapePoints.getJSONObject(i);
                    // 跳过重复的形状点
                    if (!point.toString().equals(lastPoint)) {
                        Location location = new Location("vdr");
                        location.setLatitude(point.getDouble("lat"));
                        location.setLongitude(point.getDouble("lon"));
                        lastPoint = point.toString();
                        linkLocations.add(location);
                    }
                }
                IndoorRouteHelper.getInstance().setShapePoints(shapePoints);
                IndoorBuildingInfo buildingInfo = IndoorManager.getInstance().getBuildingInfo();
                // Type 3 routes are handed to the indoor locator, with outdoor modes reset and the
                // indoor switch stopped first.
                if (linkType == 3) {
                    resetNaviState();
                    if (!VdrManager2.getInstance().isEnabled()) {
                        VdrManager2.getInstance().start();
                    }
                    IndoorSwitch.getInstance().stop();
                    if (IndoorLocator.getInstance().initIndoor(false, LocationService.getServiceContext(), shapePoints)) {
                        IndoorLocator.getInstance().startLocating(shapePoints);
                    }
                    return;
                }
                // A building in navi status 1 also goes indoor; tunnel routes pass their bundle as
                // the extra bundle, and other routes clear it.
                if (buildingInfo != null && buildingInfo.getNaviStatus() == 1) {
                    resetNaviState();
                    if (!VdrManager2.getInstance().isEnabled()) {
                        VdrManager2.getInstance().start();
                    }
                    if (IndoorLocator.getInstance().initIndoor(false, LocationService.getServiceContext(), shapePoints)) {
                        IndoorLocator.getInstance().setBuildingInfo(buildingInfo);
                        IndoorLocator.getInstance().startLocating(shapePoints);
                        if (isTunnel) {
                            IndoorLocator.getInstance().setExtraBundle(bundle);
                        } else {
                            IndoorLocator.getInstance().setExtraBundle((Bundle) null);
                        }
                    }
                    return;
                }
                // With controllerSwitch 1, a running controller takes the new links. Otherwise the
                // controller may decide that this route needs VDR, which resets outdoor modes and
                // starts VdrManager2 first.
                if (LocationConfig.getInstance().controllerSwitch == 1
                    && VdrController.getInstance().isRunning()) {
                    VdrController.getInstance().applyNaviData(naviLinks);
                    return;
                }
                if (LocationConfig.getInstance().controllerSwitch == 1
                    && VdrController.getInstance().needsVdrStart(naviLinks)) {
                    resetNaviState();
                    if (!VdrManager2.getInstance().isEnabled()) {
                        VdrManager2.getInstance().start();
                    }
                    VdrController.getInstance().onNaviData(naviLinks);
                    return;
                }
                // When indoor locating is idle, VdrManager2 is started if needed and logs the
                // non-tunnel route.
                if (!IndoorLocator.getInstance().isActive()) {
                    if (!VdrManager2.getInstance().isEnabled()) {
                        VdrManager2.getInstance().start();
                    }
                    if (!isTunnel) {
                        VdrManager2.getInstance().recordVdrLogs(linkLocations);
                    }
                }
                // A ready indoor locator inside a known building keeps the route parameters
                // unchanged.
                if (IndoorLocator.getInstance().isReady()
                    && IndoorManager.getInstance().getBuildingInfo() != null) {
                    return;
                }
                // Links are recorded even when feature flags 64 and 256 are both off; only mode
                // switching below depends on them.
                vdrLinkParam = LocationFormatter.formatLocations(linkLocations);
                if (!isTunnel) {
                    String linkTable = VdrManager2.getInstance().parseRoadLinks(naviLinks);
                    if (linkTable != null) {
                        vdrLinkParam = vdrLinkParam + "&linktable=" + linkTable;
                    }
                    if (!VdrFeatureFlags.getInstance().hasFlag(64) && !VdrFeatureFlags.getInstance().hasFlag(256)) {
                        return;
                    }
                    // Outside route-guide, sensor and tunnel modes, VdrManager stops and naviMode
                    // drops to 0. In HD mode 1, RTK is stopped and, if RTK is configured,
                    // restarted in mode 0 after 500 ms.
                    int mode = naviMode;
                    if (mode != 2 && mode != 5 && mode != 1) {
                        VdrManager.getInstance().stop();
                        naviMode = 0;
                        if (HdLocationManager.getInstance().getMode() == 1) {
                            HdLocationManager.getInstance().stopRtkAsync();
                            if (LocationConfig.getInstance().rtkEnabled
                                || LocationConfig.getInstance().rtkServiceEnabled) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        HdLocationManager.getInstance().startRtkAsync(0);
                                    }
                                }, 500L);
                            }
                        }
                    }
                    // The link table goes to the yaw manager as a navi_link id list. When no
                    // usable road ids exist and yaw is active, the whole decoded message is logged
                    // with fast_yaw_error instead.
                    if (naviLinks.has("link_table")) {
                        JSONArray linkTableArray = naviLinks.getJSONArray("link_table");
                        String naviLinkJson = buildNaviLinkJson(linkTableArray);
                        if (naviLinkJson != null) {
                            HdYawManager.getInstance().updateNaviLink(naviLinkJson);
                        } else if (HdYawManager.getInstance().isActive()) {
                            try {
                                String yawLog = String.format("&fast_yaw_error=1&linkdata=%s", data);
                                NavRequestSender.getInstance().sendNavLog(yawLog);
                            } catch (Exception ignored) {
                            }
                        }
                        // VdrRequestManager receives the handler, the deduplicated points and the
                        // raw link table for its own requests.
                        JSONObject linkTableJson = new JSONObject();
                        linkTableJson.put("link_table", linkTableArray);
                        VdrRequestManager.getInstance().setHandler(handler);
                        VdrRequestManager.getInstance().setLocations(linkLocations);
                        VdrRequestManager.getInstance().setRequestType(linkTableJson.toString());
                    }
                    VdrTestAreaManager.getInstance().matchTrack(linkLocations);
                    return;
                }
                // 隧道
                VdrManager.getInstance().loadRoadData(naviLinks);
                vdrLinkParam = vdrLinkParam + VdrManager.getInstance().buildReport();
                if (VdrFeatureFlags.getInstance().hasFlag(32)) {
                    // A GPS fix older than 30 seconds cancels the switch. With no GPS fix at all,
                    // the switch still goes ahead because the check needs lastGps to be non-null.
                    long gpsAge = lastGps != null ? System.currentTimeMillis() - lastGps.getTime() : Long.MAX_VALUE;
                    if (gpsAge >= 30000L && lastGps != null) {
                        return;
                    }
                    int mode = naviMode;
                    if (mode == 2) {
                        RouteGuideEventManager.getInstance().reset();
                        naviMode = 0;
                        VdrManager.getInstance().stop();
                    } else if (mode == 5) {
                        SensorAreaManager.getInstance().reset();
                        naviMode = 0;
                        VdrManager.getInstance().stop();
                    }
                    if (NaviLinkTracker.getInstance().isActive()) {
                        NaviLinkTracker.getInstance().stop();
                    }
                    if (LocationConfig.getInstance().tunnelRtkSwitch == 1) {
                        HdLocationManager.getInstance().stopRtkAsync();
                    }
                    // Route-guide or sensor mode and the link tracker are left at once, while
                    // tunnel mode starts after 500 ms. The delayed task skips the start if tunnel
                    // mode is already active by then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (naviMode != 1) {
                                naviMode = 1;
                                VdrManager.getInstance().start(linkLocations);
                                if (LocationConfig.getInstance().tunnelRtkSwitch == 1) {
                                    HdLocationManager.getInstance().startRtkAsync(1);
                                }
                            }
                        }
                    }, 500L);
                    return;
                }
                return;
            }

            // --- navi_motion_state ---
            if (json.has("navi_motion_state")) {
                // Still states map to 0, and walk, run, cycle and drive map to 1; any other value
                // is reported as -1.
                int motionState = json.getInt("navi_motion_state");
                int motionType = -1;
                if (motionState == MotionStates.MOTION_STILL
                    || motionState == MotionStates.MOTION_STILL_ALT) {
                    motionType = 0;
                } else if (motionState == MotionStates.MOTION_WALK
                    || motionState == MotionStates.MOTION_RUN
                    || motionState == MotionStates.MOTION_CYCLE
                    || motionState == MotionStates.MOTION_DRIVE) {
                    motionType = 1;
                }
                NavRequestSender.getInstance().sendMotionState(motionType);
                VdrManager2.getInstance().sendMotionState(motionType);
                return;
            }

            // Extra-info switches only ever set debugSensor and debugNetVdr to true; stopNavi and
            // resetNaviState clear them. vdr_disable 1 stops the session and blocks further
            // messages.
            if (!json.has("navi_mm_result")) {
                // --- navi_extra_info ---
                if (json.has("navi_extra_info")) {
                    JSONObject extraInfo = json.getJSONObject("navi_extra_info");
                    if (extraInfo != null && extraInfo.has("net_vdr_abtest_switch")
                        && extraInfo.getInt("net_vdr_abtest_switch") == 1) {
                        VdrManager2.getInstance().setVabFlag(true);
                    }
                    if (extraInfo != null && extraInfo.has("vdr_navi_debug_switch")) {
                        if (extraInfo.getInt("vdr_navi_debug_switch") == 1) {
                            debugNaviSwitch = true;
                        } else {
                            debugNaviSwitch = false;
                        }
                    }
                    if (extraInfo != null && extraInfo.has("net_vdr_parkingarea_switch")) {
                        if (extraInfo.getInt("net_vdr_parkingarea_switch") == 1) {
                            VdrManager2.getInstance().setNeedRestart(true);
                        } else {
                            VdrManager2.getInstance().setNeedRestart(false);
                        }
                    }
                    if (extraInfo != null && extraInfo.has("vdr_navi_debug_sensor")
                        && extraInfo.getInt("vdr_navi_debug_sensor") == 1) {
                        debugSensor = true;
                    }
                    if (extraInfo != null && extraInfo.has("vdr_navi_debug_netvdr")
                        && extraInfo.getInt("vdr_navi_debug_netvdr") == 1) {
                        debugNetVdr = true;
                    }
                    if (extraInfo != null && extraInfo.has("vdr_disable")
                        && extraInfo.getInt("vdr_disable") == 1) {
                        vdrEnabled = false;
                        stopNavi();
                        return;
                    }
                }
                return;
            }

            // --- navi_mm_result ---
            JSONObject mmResult = json.getJSONObject("navi_mm_result");
            handleNaviMmResult(mmResult);
            double lat_mm = mmResult.getDouble("lat_mm");
            double lon_mm = mmResult.getDouble("lon_mm");
            int locationFrom = 0;
            long roadsegmentid = 0;
            String extInfo = null;
            // ext is a JSON string nested in the result. A parse failure is printed, and the rest
            // of the method continues with the link id and LocationFrom found so far.
            if (mmResult.has("ext")) {
                extInfo = mmResult.optString("ext", null);
            }
            if (extInfo != null) {
                try {
                    JSONObject jsonExtInfo = new JSONObject(extInfo);
                    if (jsonExtInfo.has("RDLinkID")) {
                        roadsegmentid = jsonExtInfo.optLong("RDLinkID", 0L);
                        HdYawManager responseLog = HdYawManager.getInstance();
                        String str = "" + roadsegmentid;
                        long curTime = System.currentTimeMillis();
                        responseLog.feedMapMatchData(lon_mm, lat_mm, str, curTime);
                        if (roadsegmentid > 0) {
                            // Only positive link ids are attached to the VDR managers, but the yaw
                            // manager receives every RDLinkID, including 0.
                            VdrManager.getInstance().setAttachId(roadsegmentid);
                            VdrManager2.getInstance().setAttachId(roadsegmentid);
                        }
                    }
                    locationFrom = jsonExtInfo.has("LocationFrom") ? jsonExtInfo.optInt("LocationFrom", 0) : 0;
                    String sessionId = "";
                    // Each SessionID resends the start log and replaces the id used by
                    // buildEndNaviParam.
                    if (jsonExtInfo.has("SessionID")) {
                        sessionId = jsonExtInfo.optString("SessionID");
                        long curTime = System.currentTimeMillis();
                        this.sessionId = sessionId;
                        uploadNaviStart(curTime, sessionId);
                    }
                    if (!"".equals(sessionId)) {
                        IndoorSessionTracker.getInstance().setSessionId(sessionId);
                    }
                    if (IndoorManager.getInstance().getBuildingInfo() != null) {
                        IndoorSessionTracker.getInstance().recordLocation(
                            lon_mm, lat_mm, System.currentTimeMillis());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // vdrState is overwritten on every result, falling back to 0 when ext or LocationFrom
            // is missing.
            this.vdrState = locationFrom;
            dsTime = System.currentTimeMillis();
            double[] dsArray2 = new double[2];
            dsArray2[0] = lon_mm;
            dsArray2[1] = lat_mm;
            setDsArray(dsArray2);

            // For gpsType 5 to 8 the parameter also carries the last VDR fix time and accuracy,
            // for example ",1700000000000,8.5", and vdrTime records this result's arrival.
            if (mmResult.has("gpsType")) {
                int gpsType2 = mmResult.getInt("gpsType");
                gpsType = gpsType2;
                nmmParam = NavRequestSender.buildMmParams(mmResult);
                gpsLocTime = System.currentTimeMillis();
                mmVdrParam = NavRequestSender.buildMmParams(mmResult);
                if (gpsType2 == 5
                    || gpsType2 == 6
                    || gpsType2 == 7
                    || gpsType2 == 8) {
                    vdrTime = timestamp;
                    nmmParam = nmmParam + String.format(Locale.US,
                        ",%d,%.1f", lastVdrTime, lastVdrAccuracy);
                }
            }

            // Bit 0 of matchAreaType sets or clears the assist time in VdrManager2, and bit 1 sets
            // or clears its nav time.
            if (mmResult.has("matchAreaType")) {
                int matchAreaType = mmResult.getInt("matchAreaType");
                if (SdkFiles.checkAreaFlag(matchAreaType, 0) == 1) {
                    VdrManager2.getInstance().setLastAssistTime(System.currentTimeMillis());
                } else {
                    VdrManager2.getInstance().setLastAssistTime(0);
                }
                if (SdkFiles.checkAreaFlag(matchAreaType, 1) == 1) {
                    VdrManager2.getInstance().setNavTime(System.currentTimeMillis());
                } else {
                    VdrManager2.getInstance().setNavTime(0);
                }
                HdLocationManager.getInstance().onSensorChanged(matchAreaType);
            }

            // The crossing distance goes to the engine and the native indoor bridge together with
            // the matched point. Without it, a started controller gets the point instead.
            if (mmResult.has("dis_cross")) {
                int disesCross = mmResult.getInt("dis_cross");
                double crossDistance = disCross = disesCross;
                VdrEngine.getInstance().updateDistance(disCross, lat_mm, lon_mm);
                disCrossTime = System.currentTimeMillis();
                IndoorJni.setVdrNaviMm(lon_mm, lat_mm, crossDistance, String.valueOf(roadsegmentid), disCrossTime);
                if (disesCross < 30) {
                    lastShortCrossTime = System.currentTimeMillis();
                }
            } else if (VdrController.getInstance().isStarted()) {
                VdrController.getInstance().reportVdrNaviLoc(lon_mm, lat_mm, String.valueOf(roadsegmentid));
            }

            // Age of the last GPS fix; Long.MAX_VALUE when there is none, which blocks every mode
            // entry below that needs gpsAge under 5000.
            long gpsAge = Long.MAX_VALUE;
            if (this.lastGps != null) {
                gpsAge = System.currentTimeMillis() - this.lastGps.getTime();
            }

            // From mode 0, a matched point inside a route-guide area enters mode 2, or failing
            // that a sensor area enters mode 5. Both need area data, a gpsType other than 8 and
            // GPS under 5 seconds old. vdrLocSwitch 1 seeds VdrManager with the request points
            // instead of the area track.
            if (naviMode == 0
                && RouteGuideEventManager.getInstance().isInArea(lat_mm, lon_mm)
                && RouteGuideEventManager.getInstance().getPoints() != null
                && gpsType != 8 && gpsAge < 5000) {
                naviMode = 2;
                if (LocationConfig.getInstance().vdrLocSwitch == 1) {
                    VdrManager.getInstance().start(VdrRequestManager.getInstance().getLocations());
                } else {
                    VdrManager.getInstance().start(RouteGuideEventManager.getInstance().getPoints());
                }
            } else if (naviMode == 0
                && SensorAreaManager.getInstance().isInSensorArea(lat_mm, lon_mm)
                && SensorAreaManager.getInstance().getMatchedArea() != null
                && gpsType != 8 && gpsAge < 5000) {
                naviMode = 5;
                if (LocationConfig.getInstance().vdrLocSwitch == 1) {
                    VdrManager.getInstance().start(VdrRequestManager.getInstance().getLocations());
                } else {
                    VdrManager.getInstance().start(SensorAreaManager.getInstance().getGnssTrack());
                }
            } else if (naviMode == 5) {  // SENSOR mode
                if (SensorAreaManager.getInstance().isTimeout(lat_mm, lon_mm)
                    || gpsAge > LocationConfig.getInstance().navTimeoutSec * 1000) {
                    ArrayList<Location> tempList = new ArrayList<Location>();
                    ArrayList<Location> locs = SensorAreaManager.getInstance().getGnssTrack();
                    if (locs != null && locs.size() > 0) {
                        tempList.addAll(locs);
                    }
                    SensorAreaManager.getInstance().reset();
                    VdrManager.getInstance().stop();
                    naviMode = 0;
                    yawCorrecting = false;
                } else if (SensorAreaManager.getInstance().isNearArea(lat_mm, lon_mm)) {
                    yawCorrecting = true;
                }
            } else if (naviMode == 2) {
                if (RouteGuideEventManager.getInstance().isNearArea(lat_mm, lon_mm)
                    || gpsAge > LocationConfig.getInstance().navTimeoutSec * 1000) {
                    RouteGuideEventManager.getInstance().reset();
                    VdrManager.getInstance().stop();
                    naviMode = 0;
                }
            }

            // The link tracker turns on for a matching positive link id with fresh GPS, which also
            // resets ephemeris data and starts a load when isLoaded(0) is true. An active tracker
            // turns off on a link it reports as pending.
            if (!NaviLinkTracker.getInstance().isActive()
                && roadsegmentid > 0
                && NaviLinkTracker.getInstance().matches(roadsegmentid)
                && gpsType != 8 && gpsAge < 5000) {
                NaviLinkTracker.getInstance().setEnabled(true);
                EphemerisManager.getInstance().reset();
                if (EphemerisManager.getInstance().isLoaded(0)) {
                    String signKey = GeoPointConverter.getInstance().getSignKey();
                    String appCode = GeoPointConverter.getInstance().getSecret();
                    EphemerisManager.getInstance().startLoad(signKey, appCode, Build.MODEL, 0);
                }
            } else if (NaviLinkTracker.getInstance().isActive()
                && roadsegmentid > 0 && NaviLinkTracker.getInstance().hasPending(roadsegmentid)) {
                NaviLinkTracker.getInstance().setEnabled(false);
            }

            NavRequestSender.getInstance().sendExtraInfo(mmResult);

            // With the engine idle, a checked road link takes priority, then a test-area entity
            // type of 0 or more, then a stored segment id, which opens a session of type 7.
            if (!VdrEngine.getInstance().isRunning()) {
                int entityType = VdrTestAreaManager.getInstance().getAreaState(lat_mm, lon_mm, true);
                if (roadsegmentid > 0 && RoadLinkChecker.getInstance().contains(roadsegmentid)) {
                    RoadLinkChecker.getInstance().handle(roadsegmentid);
                } else if (entityType >= 0) {
                    VdrEngine.getInstance().startSession(
                        curSessionId, vdrLinkParam,
                        VdrTestAreaManager.getInstance().buildCenterParam(), entityType);
                } else if (roadsegmentid > 0 && VdrSegmentStore.getInstance().containsLinkId(roadsegmentid)) {
                    VdrEngine.getInstance().startSession(
                        curSessionId, vdrLinkParam, "" + roadsegmentid, 7);
                }
            }
            MatchTracker.getInstance().feed(lat_mm, lon_mm);
        } catch (JSONException ignored) {
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "gps|net" counts, for example "12|3", and zeroes both; returns null when neither
     * counter has counted anything.
     */
    private String takeGpsCounts() {
        if (gpsCount <= 0 && netCount <= 0) return null;
        String ret = String.format(Locale.US, "%d|%d", gpsCount, netCount);
        gpsCount = 0;
        netCount = 0;
        return ret;
    }

    private void resetPaddle() {
        paddleCount = 0;
        paddleSumT = 0;
        paddleMaxT = 0;
        paddleEnable = -1;
    }

    /**
     * 生成 paddle 日志参数
     */
    private String buildPaddleParam() {
        // The mean overwrites paddleSumT before resetPaddle clears it. For example, 4 samples
        // summing 20 with a maximum of 8 give "&paddleNum=4&paddleMeanT=5.0&paddleMaxT=8". The
        // enable and download values are appended even when there are no samples.
        String paddleTmp = null;
        String ret;
        if (paddleCount > 0) {
            paddleSumT = paddleSumT / paddleCount;
            paddleTmp = String.format(Locale.US, "&paddleNum=%d&paddleMeanT=%.1f&paddleMaxT=%d",
                paddleCount, paddleSumT, paddleMaxT);
        }

        ret = paddleTmp != null ? paddleTmp + "&paddleEnable=" + paddleEnable
            : "&paddleEnable=" + paddleEnable;
        int downloadMode = GeoPointConverter.getInstance().getDownloadMode();
        ret = ret + String.format(Locale.US, "&paddleDownload=%d", downloadMode);
        resetPaddle();
        return ret;
    }

    /**
     * NSP 参数：起点经纬度 "&nsp=lat|lon"
     */
    private String buildNspParam() {
        // Without a navigation start point, the start is reported as 0.00000|0.00000.
        double lat = 0.0, lon = 0.0;
        if (naviStartLocation != null) {
            lat = naviStartLocation.getLatitude();
            lon = naviStartLocation.getLongitude();
        }
        return String.format(Locale.US, "&nsp=%.5f|%.5f", lat, lon);
    }

    /**
     * 停止导航
     */
    private void stopNavi() {
        // Full teardown: flushNaviLog runs before the trackers are reset, because the log reads
        // naviMode, tunnelInfo, the network fixes and the paddle counters. It then clears session
        // flags, modes, VdrManager2 and the engine.
        SensorGate.getInstance().setEnabled(false);
        debugSensor = false;
        debugNetVdr = false;
        flushNaviLog();
        NaviTimer.getInstance().reset();
        RouteGuideEventManager.getInstance().reset();
        SensorAreaManager.getInstance().reset();
        NaviLinkTracker.getInstance().stop();
        MatchTracker.getInstance().reset();
        VdrManager.getInstance().stop();
        paddleStartTime = 0;
        paddleEndTime = 0;
        VdrManager2.getInstance().reset();
        VdrManager2.getInstance().setLastFixTime(0);
        VdrManager2.getInstance().setNeedRestart(true, true);
        NavRequestSender.getInstance().reset();
        VdrManager2.getInstance().clearVehicleId();
        VdrManager2.getInstance().clearTrace();
        if (VdrController.getInstance().isRunning()) {
            VdrController.getInstance().requestStop();
        }
        naviMode = 0;
        naviStarted = false;
        vdrFlag = false;
        disCross = Double.MAX_VALUE;
        gpsType = 0;
        tunnelInfo = "";
        VdrTestAreaManager.getInstance().reset();
        VdrManager2.getInstance().setLastAssistTime(0);
        VdrManager2.getInstance().setNavTime(0);
        VdrEngine.getInstance().stop();
        NaviSessionStore.getInstance().reset();
    }

    /**
     * 重置导航状态
     */
    private void resetNaviState() {
        // Lighter reset used before switching route handling. It keeps naviStarted, vdrFlag,
        // naviMode and the VdrManager2 session state, and stops the engine only when it runs in a
        // state other than 13.
        SensorGate.getInstance().setEnabled(false);
        debugSensor = false;
        debugNetVdr = false;
        flushNaviLog();
        NaviTimer.getInstance().reset();
        RouteGuideEventManager.getInstance().reset();
        SensorAreaManager.getInstance().reset();
        NaviLinkTracker.getInstance().stop();
        MatchTracker.getInstance().reset();
        VdrManager.getInstance().stop();
        if (VdrController.getInstance().isRunning()) {
            VdrController.getInstance().requestStop();
        }
        paddleStartTime = 0;
        paddleEndTime = 0;
        disCross = Double.MAX_VALUE;
        gpsType = 0;
        tunnelInfo = "";
        VdrTestAreaManager.getInstance().reset();
        if (VdrEngine.getInstance().isRunning() && VdrEngine.getInstance().getState() != 13) {
            VdrEngine.getInstance().stop();
            NaviSessionStore.getInstance().reset();
        }
    }

    /**
     * 生成 GPS/VDR 与匹配结果的偏差统计字符串
     */
    public String buildStatsString() {
        // Returns the histogram counts as query parameters, or null when nothing was compared, and
        // drains them in both cases. The next comparison therefore starts from empty arrays.
        String stats = null;
        if (vdrDisHist != null) {
            stats = String.format(Locale.US,
                "&gpsn=%d&gpsdis=%d|%d|%d|%d|%d|%d|%d|%d|%d|%d|%d&gpsore=%d|%d|%d"
                    + "&vdrn=%d&vdrdis=%d|%d|%d|%d|%d|%d|%d|%d|%d|%d|%d&vdrore=%d|%d|%d"
                    + "&vdrspeed=%d|%d|%d",
                cmpCount,
                gpsDisHist[0], gpsDisHist[1], gpsDisHist[2], gpsDisHist[3],
                gpsDisHist[4], gpsDisHist[5], gpsDisHist[6], gpsDisHist[7],
                gpsDisHist[8], gpsDisHist[9], gpsDisHist[10],
                gpsBearingHist[0], gpsBearingHist[1], gpsBearingHist[2],
                cmpCount2,
                vdrDisHist[0], vdrDisHist[1], vdrDisHist[2], vdrDisHist[3],
                vdrDisHist[4], vdrDisHist[5], vdrDisHist[6], vdrDisHist[7],
                vdrDisHist[8], vdrDisHist[9], vdrDisHist[10],
                vdrBearingHist[0], vdrBearingHist[1], vdrBearingHist[2],
                speedHist[0], speedHist[1], speedHist[2]);
        }
        vdrDisHist = null;
        vdrBearingHist = null;
        speedHist = null;
        gpsDisHist = null;
        gpsBearingHist = null;
        cmpCount = 0;
        cmpCount2 = 0;
        return stats;
    }

    /**
     * 重置算法匹配状态
     */
    private void resetMatchState() {
        // Forgets the previous matched point so that the next result starts a new heading pair.
        lastMmJson = null;
        lastMmTime = 0;
        mmBearing = -1;
    }

    /**
     * GPS 中断超过 3 秒时上报导航日志
     */
    private void flushNaviLog() {
        // Logs the GPS gap in progress when a session is stopped or reset: only while navigating
        // with a known GPS fix that is over 3 seconds old. The gap has no GPS end point, so gstopp
        // prints "null".
        if (lastGps == null || !naviStarted || System.currentTimeMillis() - lastGps.getTime() <= 3000) {
            return;
        }

        int tmpNaviMode = naviMode;
        if (lastNetLocation2 != null && lastNetLocation2.getProvider().equals("vdr_net")) {
            tmpNaviMode = 3;
        }
        String tmpStr = String.format(Locale.US,
            "&t=%d&nst=%d&cu=%s&vstatic=1&vtyp=%d%s&vdrmmt=%d&gstartp=%s&gstopp=%s"
                + "&vstartp=%s&vstopp=%s%s&vid=%s&vnett=%d%s%s",
            System.currentTimeMillis() / 1000,
            naviStartTime,
            DeviceIdentity.getInstance().getDeviceId(),
            tmpNaviMode,
            vdrLinkParam,
            vdrTime,
            formatLocation(lastGpsCopy),
            formatLocation(null),
            formatLocation(lastNetLocation),
            formatLocation(lastNetLocation2),
            VdrManager2.getInstance().getVabParams(),
            curSessionId,
            VdrManager2.getInstance().getLastUploadTime(),
            buildNspParam(),
            buildPaddleParam());
        tmpStr += "&mmstart=" + mmStartParam + "&mmVdr=" + mmVdrParam + buildVdrStrParam();

        String nrlStats = VdrManager2.getInstance().popNrlStats();
        if (nrlStats != null) {
            tmpStr += nrlStats;
        }

        if (naviMode == 1) {
            tmpStr = String.format(Locale.US, "%s&tio=%s", tmpStr, tunnelInfo);
        }

        String comInfo = VdrManager2.getInstance().takeResultIds();
        String logStr = comInfo != null ? String.format(Locale.US, "%s&vcom=%s", tmpStr, comInfo) : tmpStr;

        // Clearing the gap fields lets the next gap start a new segment in onVdrNetLocation.
        lastNetLocation = null;
        lastNetLocation2 = null;
        mmStartParam = null;
        tunnelInfo = "";

        NavRequestSender.getInstance().sendNavLog(logStr);
    }

    /**
     * 附加vdrStr参数
     */
    private String buildVdrStrParam() {
        // A negative age, which happens when the clock moved back, counts as stale, as does an age
        // of 5000 ms or more.
        long ts = System.currentTimeMillis() - vdrStrTime;
        if (ts < 0 || ts >= 5000) {
            return "&vdrstr=" + "null";
        } else {
            return "&vdrstr=" + vdrStr;
        }
    }

    /**
     * 导航结束上报参数
     */
    private String buildEndNaviParam() {
        // The counters and HD lists are cleared once the string is built, so the next session
        // starts empty.
        long ts = System.currentTimeMillis();
        String endParam = "&sessionID=" + sessionId
            + "&end_navi_time=" + ts
            + "&hploc=" + LocationConfig.getInstance().hpLocation
            + "&rtk_conf=" + HdLocationManager.getInstance().getRtkConfStatus()
            + "&old_hd_info=" + oldHdInfo + ";" + oldHdCount
            + "&new_hd_info=" + newHdInfo + ";" + newHdCount
            + "&hd_signal_type=" + hdSignalType
            + "&hd_cors_timeout=" + hdCorsTimeout;
        oldHdCount = 0;
        newHdCount = 0;
        oldHdInfo = "";
        newHdInfo = "";
        sessionId = "";
        hdSignalType = "";
        hdCorsTimeout = "";
        return endParam;
    }

    // === 公开方法 ===

    public String getTunnelInfo() {
        return tunnelInfo;
    }

    /**
     * Turns link_table entries with road_id above 1 into a {"navi_link": [...]} string and returns
     * null when none qualify. The "###########" pattern prints whole numbers without grouping, so
     * 123456789012 prints as "123456789012".
     */
    public String buildNaviLinkJson(JSONArray linkTable) {
        if (linkTable != null && linkTable.length() > 0) {
            JSONArray naviArray = new JSONArray();
            for (int i = 0; i < linkTable.length(); i++) {
                JSONObject link = linkTable.optJSONObject(i);
                double roadId = 0;
                if (link != null && link.has("road_id")) {
                    roadId = link.optDouble("road_id", 0);
                }
                if (roadId > 1) {
                    naviArray.put(new DecimalFormat("###########").format(roadId));
                }
            }
            if (naviArray.length() > 0) {
                JSONObject naviLinkObj = new JSONObject();
                try {
                    naviLinkObj.put("navi_link", naviArray);
                    return naviLinkObj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reuses one Location and only changes its coordinates; navi_status 1 copies it, so later
     * calls do not alter a running session's start point.
     */
    public void setStartLocation(double lat, double lon) {
        if (startLocation == null) {
            startLocation = new Location("sdk");
        }
        startLocation.setLatitude(lat);
        startLocation.setLongitude(lon);
    }

    /**
     * GPS 位置更新，GPS 中断后恢复时上报导航日志
     */
    public void onLocation(Location location) {
        // The fix is copied on the caller's thread, so later changes by the caller do not reach
        // the queued task.
        if (!naviStarted) return;

        final Location dst = new Location(location);
        final Location copy = new Location(dst);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (lastGps != null) {
                        // A gap over 3 seconds since the previous fix logs the interruption, with
                        // this fix as its GPS end point.
                        if (copy.getTime() - lastGps.getTime() > 3000) {
                            int naviH = naviMode;
                            if (lastNetLocation2 != null && lastNetLocation2.getProvider().equals("vdr_net")) {
                                naviH = 3;
                            }
                            String tmpStr = String.format(Locale.US,
                                "&t=%d&nst=%d&cu=%s&vstatic=1&vtyp=%d%s&vdrmmt=%d"
                                    + "&gstartp=%s&gstopp=%s&vstartp=%s&vstopp=%s%s"
                                    + "&vid=%s&vnett=%d%s%s",
                                System.currentTimeMillis() / 1000,
                                naviStartTime,
                                DeviceIdentity.getInstance().getDeviceId(),
                                naviH,
                                vdrLinkParam,
                                vdrTime,
                                formatLocation(lastGpsCopy),
                                formatLocation(copy),
                                formatLocation(lastNetLocation),
                                formatLocation(lastNetLocation2),
                                VdrManager2.getInstance().getVabParams(),
                                curSessionId,
                                VdrManager2.getInstance().getLastUploadTime(),
                                buildNspParam(),
                                buildPaddleParam());
                            tmpStr = tmpStr + "&mmstart=" + mmStartParam + "&mmVdr=" + mmVdrParam + buildVdrStrParam();
                            String nrlStats = VdrManager2.getInstance().popNrlStats();
                            if (nrlStats != null) {
                                tmpStr = tmpStr + nrlStats;
                            }
                            // In mode 0 the log is sent only when VdrManager2 has a trace to
                            // flush; the gap fields are cleared either way.
                            boolean reportVdr = true;
                            if (naviMode == 0) {
                                String vdrTrace = VdrManager2.getInstance().flushTrace();
                                if (vdrTrace != null) {
                                    tmpStr = tmpStr + vdrTrace;
                                } else {
                                    reportVdr = false;
                                }
                            }
                            if (naviMode == 1) {
                                tmpStr = String.format(Locale.US, "%s&tio=%s", tmpStr, tunnelInfo);
                            }
                            String comInfo = VdrManager2.getInstance().takeResultIds();
                            if (comInfo != null) {
                                tmpStr = String.format(Locale.US, "%s&vcom=%s", tmpStr, comInfo);
                            }
                            lastNetLocation = null;
                            lastNetLocation2 = null;
                            mmStartParam = null;
                            if (reportVdr) {
                                NavRequestSender.getInstance().sendNavLog(tmpStr);
                            }
                        }
                    } else {
                        // With no earlier fix, the first fix more than 5 seconds after the
                        // navigation start is logged as the end of the initial no-GPS period.
                        long elapsed = System.currentTimeMillis() / 1000 - naviStartTime;
                        if (naviStartTime > 0 && elapsed > 5) {
                            int naviH = naviMode;
                            if (lastNetLocation2 != null && lastNetLocation2.getProvider().equals("vdr_net")) {
                                naviH = 3;
                            }
                            String tmpStr = String.format(Locale.US,
                                "&t=%d&nst=%d&cu=%s&vstatic=1&vtyp=%d%s&vdrmmt=%d"
                                    + "&gstartp=%s&gstopp=%s&vstartp=%s&vstopp=%s%s"
                                    + "&vid=%s&vnett=%d%s%s",
                                System.currentTimeMillis() / 1000,
                                naviStartTime,
                                DeviceIdentity.getInstance().getDeviceId(),
                                naviH,
                                vdrLinkParam,
                                vdrTime,
                                formatLocation(lastGpsCopy),
                                formatLocation(copy),
                                formatLocation(lastNetLocation),
                                formatLocation(lastNetLocation2),
                                VdrManager2.getInstance().getVabParams(),
                                curSessionId,
                                VdrManager2.getInstance().getLastUploadTime(),
                                buildNspParam(),
                                buildPaddleParam());
                            tmpStr = tmpStr + "&mmstart=" + mmStartParam + "&mmVdr=" + mmVdrParam + buildVdrStrParam();
                            String nrlStats = VdrManager2.getInstance().popNrlStats();
                            if (nrlStats != null) {
                                tmpStr = tmpStr + nrlStats;
                            }
                            if (naviMode == 1) {
                                tmpStr = String.format(Locale.US, "%s&tio=%s", tmpStr, tunnelInfo);
                            }
                            String comInfo = VdrManager2.getInstance().takeResultIds();
                            if (comInfo != null) {
                                tmpStr = String.format(Locale.US, "%s&vcom=%s", tmpStr, comInfo);
                            }
                            lastNetLocation = null;
                            lastNetLocation2 = null;
                            mmStartParam = null;
                            NavRequestSender.getInstance().sendNavLog(tmpStr);
                        }
                    }
                    // The fix is stored after the log so that the next call measures its gap from
                    // this fix.
                    lastGps = copy;
                }
            });
        }
    }

    /**
     * VDR 位置更新
     */
    public void onVdrLocation(final Location location, final int locType) {
        // In HD mode 1, VdrManager gets the fix at once on the caller's thread; the shared fields
        // are updated on the handler thread.
        if (location == null || handler == null) return;

        if (HdLocationManager.getInstance().getMode() == 1) {
            VdrManager.getInstance().onLocation(location, false);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                vdrLongitude = location.getLongitude();
                vdrLatitude = location.getLatitude();
                RouteGuideManager.this.locType = locType;
                locTime = System.currentTimeMillis();
                // Type 2 is counted as GPS and every other type as network; takeGpsCounts reports
                // and clears both counts.
                if (RouteGuideManager.this.locType == 2) {
                    gpsCount++;
                } else {
                    netCount++;
                }
            }
        });
    }

    /**
     * GNSS 位置更新：滤波后转 GCJ02 交给处理线程
     */
    public void onVdrLocation(final Location location, final ArrayList<ArrayList<Float>> biasList, final float biasProb, final boolean isIndoor, final int specifiedFloor) {
        // Handles GNSS fixes only while navigating.
        if (!naviStarted) return;

        if (location == null || handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (positionFilter == null) {
                    positionFilter = new VdrPositionFilter();
                }

                boolean inNaviTunnel = false;
                // Modes other than 0 and 2 count as tunnel for the filter, and sensor mode (5)
                // also forwards the fix stamped with the current time.
                if (naviMode != 2 && naviMode != 0) {
                    if (naviMode == 5) {
                        Location transportLoc = new Location(location);
                        transportLoc.setTime(System.currentTimeMillis());
                        NavRequestSender.getInstance().sendLocation(transportLoc);
                    }
                    inNaviTunnel = true;
                }

                Location smoothLoc = new Location(location);

                // The yaw manager gets every fix in GCJ-02, whether or not the filter accepts it.
                double[] gcjCoords = Jni.coorEncrypt(smoothLoc.getLongitude(), smoothLoc.getLatitude(), "gps2gcj");
                HdYawManager.getInstance().feedGnss(
                    gcjCoords[0], gcjCoords[1],
                    smoothLoc.getAltitude(),
                    smoothLoc.getAccuracy(),
                    smoothLoc.getBearing(),
                    smoothLoc.getSpeed(),
                    System.currentTimeMillis());

                // A rejected fix stops here: nothing is queued and the VDR managers are not fed.
                if (positionFilter.update(inNaviTunnel, location, biasList)) {
                    // 调试模式：计算卫星偏差并附加到位置
                    if (LocationConfig.getInstance().debugFlag && naviMode == 2) {
                        if (biasList != null && biasList.size() > 0) {
                            try {
                                double[] cgcj = CoordConverter.getInstance().convert(
                                    location.getLongitude(), location.getLatitude());
                                if (cgcj[0] > 9999) {
                                    cgcj[0] = location.getAltitude();
                                }
                                ArrayList<Float> errors = new ArrayList<Float>();
                                ArrayList<Integer> prns = null;
                                ArrayList<Double> lats = null;
                                ArrayList<Double> lons = null;
                                // Each non-empty satellite entry gives a latitude from index 0, a
                                // longitude from index 1 and a PRN from index 4; computeBias fills
                                // errors with an angle and a magnitude.
                                Iterator<ArrayList<Float>> it = biasList.iterator();
                                while (it.hasNext()) {
                                    ArrayList<Float> sv = it.next();
                                    if (sv.size() > 0) {
                                        if (prns == null) {
                                            prns = new ArrayList<Integer>();
                                        }
                                        if (lats == null) {
                                            lats = new ArrayList<Double>();
                                        }
                                        if (lons == null) {
                                            lons = new ArrayList<Double>();
                                        }
                                        lats.add((double) sv.get(0).floatValue());
                                        lons.add((double) sv.get(1).floatValue());
                                        prns.add((int) sv.get(4).floatValue());
                                    }
                                }
                                if (EphemerisStatus.getInstance().computeBias(prns, lats, lons, errors)) {
                                    Bundle extras = new Bundle();
                                    // -1 marks an unknown probability, so only values above -0.01
                                    // are stored.
                                    if (biasProb > -0.01f) {
                                        extras.putFloat("biasProb", biasProb);
                                    }
                                    extras.putDouble("biasAngle", errors.get(0).floatValue());
                                    extras.putDouble("biasMagnitude", errors.get(1).floatValue());
                                    smoothLoc.setExtras(extras);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    // Only the queued copy becomes GCJ-02; the VDR managers and the controller
                    // receive the fix in its original coordinates.
                    smoothLoc.setLatitude(gcjCoords[1]);
                    smoothLoc.setLongitude(gcjCoords[0]);

                    if (handler != null) {
                        try {
                            // Message 0 is queued on this same handler, so it runs after this
                            // runnable finishes; arg1 carries the indoor flag as 1 or 0.
                            Message msg = handler.obtainMessage(0);
                            msg.obj = smoothLoc;
                            msg.arg1 = isIndoor ? 1 : 0;
                            msg.arg2 = specifiedFloor;
                            msg.sendToTarget();
                            VdrManager.getInstance().onLocation(location, isIndoor);
                            if (IndoorVdrManager.getInstance().isStarted()) {
                                IndoorVdrManager.getInstance().sendLocation(location, isIndoor);
                            }
                            if (VdrController.getInstance().isStarted()) {
                                VdrController.getInstance().setGpsLocation(location);
                            }
                            // With vdrFlagSwitch 1, an accepted GNSS fix stops the engine when it
                            // reports VAB as active, and the session store is cleared with it.
                            if (LocationConfig.getInstance().vdrFlagSwitch == 1
                                && VdrEngine.getInstance().isVabActive()) {
                                VdrEngine.getInstance().stop();
                                NaviSessionStore.getInstance().reset();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化处理线程并处理导航消息
     */
    public void init(final Bundle bundle) {
        // The thread and the handler are created once. Later calls reuse them, still stop the
        // indoor switch and pressure sensor, and queue the message.
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread("VdrController");
            this.handlerThread.start();
        }
        if (this.handler == null && this.handlerThread != null) {
            // Message 0 carries a filtered GCJ-02 GNSS fix from onVdrLocation; other message codes
            // are ignored.
            this.handler = new Handler(this.handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        Location gpsLocation = (Location) msg.obj;
                        // Both fields store the converted fix. lastGps may later be replaced by
                        // onLocation, while lastGpsCopy changes only here.
                        lastGps = new Location(gpsLocation);
                        lastGpsCopy = new Location(gpsLocation);

                        if (positionFilter == null) {
                            positionFilter = new VdrPositionFilter();
                        }
                        double filteredAlt = positionFilter.computeAltitude(
                            gpsLocation.getLongitude(), gpsLocation.getLatitude(), gpsLocation.getAltitude());

                        if (VdrJniBridge.isLoaded()) {
                            try {
                            float biasProb;
                            double biasAngle;
                            double biasMagnitude;
                            // Bias extras exist only when debug mode computed them; otherwise an
                            // angle of 0, a magnitude of -1 and a probability of -1 mark them
                            // unknown.
                            Bundle extraBundle = gpsLocation.getExtras();
                            if (extraBundle != null) {
                                biasAngle = extraBundle.getDouble("biasAngle", 0);
                                biasMagnitude = extraBundle.getDouble("biasMagnitude", -1.0);
                                biasProb = extraBundle.getFloat("biasProb", -1f);
                            } else {
                                biasMagnitude = -1d;
                                biasAngle = 0d;
                                biasProb = -1f;
                            }

                            // The native call also receives the last position, type and time from
                            // onVdrLocation(Location, int); failures are swallowed so that the
                            // handler keeps running.
                            int floorNum = msg.arg1;
                            int specifiedFloor = msg.arg2;
                            IndoorJni.setVdrGps(
                                gpsLocation.getLongitude(), gpsLocation.getLatitude(),
                                gpsLocation.getAccuracy(), gpsLocation.getBearing(),
                                gpsLocation.getSpeed(), gpsLocation.getAltitude(),
                                biasAngle, biasMagnitude, biasProb, -1, filteredAlt,
                                System.currentTimeMillis(), floorNum, 0,
                                RouteGuideManager.getInstance().vdrLongitude,
                                RouteGuideManager.getInstance().vdrLatitude,
                                RouteGuideManager.getInstance().locType,
                                RouteGuideManager.getInstance().locTime,
                                specifiedFloor);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
            };
        }

        try {
            IndoorSwitch.getInstance().stop();
            PressureSensorManager.getInstance().stop();
        } catch (Exception ignored) {
        }

        // The message is processed on the handler thread, after any work already queued there.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleNaviMessage(bundle);
                }
            });
        }
    }

    /**
     * BDLocation 位置更新：室内停车场检测
     */
    public void onBdLocation(BDLocation location) {
        // Only GPS and network fixes update indoorPark and bdLocation. Any other type resets the
        // GPS streak and keeps the previous copy.
        if (location != null) {
            BDLocation copy;
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                indoorPark = location.isInIndoorPark();
                indoorCount++;
                // The 10th consecutive GPS fix stops a running pressure detector when GNSS is
                // available and more than 3 satellites are used. The test only passes at exactly
                // 10, and a network fix restarts the streak.
                if (PressureTrendDetector.getInstance().isRunning()
                    && GnssEventManager.getInstance().isAvailable()
                    && location.getSatelliteNumber() > 3
                    && indoorCount == 10) {
                    PressureTrendDetector.getInstance().stop();
                }
                copy = new BDLocation(location);
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                indoorPark = location.isInIndoorPark();
                indoorCount = 0;
                copy = new BDLocation(location);
            } else {
                indoorCount = 0;
                return;
            }
            bdLocation = copy;
        }
    }

    /**
     * Stamps the time so that buildVdrStrParam reports this text for 5 seconds.
     */
    public void setVdrStr(String vdrStr) {
        this.vdrStr = vdrStr;
        this.vdrStrTime = System.currentTimeMillis();
    }

    /**
     * When flag 64 or 256 is set, leaves route-guide or sensor mode if its area manager is still
     * active, and it turns off a link tracker that has pending links.
     */
    public void onMatchList(final ArrayList<Location> matchedLocations) {
        if (handler == null) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (VdrFeatureFlags.getInstance().hasFlag(64)
                    || VdrFeatureFlags.getInstance().hasFlag(256)) {
                    if (naviMode == 2) {
                        if (RouteGuideEventManager.getInstance().isActive()) {
                            VdrManager.getInstance().stop();
                            naviMode = 0;
                        }
                    } else if (naviMode == 5) {
                        if (SensorAreaManager.getInstance().isRunning()) {
                            VdrManager.getInstance().stop();
                            yawCorrecting = false;
                            naviMode = 0;
                        }
                    }
                }
                if (NaviLinkTracker.getInstance().isActive()
                    && NaviLinkTracker.getInstance().hasPending()) {
                    NaviLinkTracker.getInstance().setEnabled(false);
                }
            }
        });
    }

    public void setDsArray(double[] dsArray) {
        this.dsArray = dsArray;
    }

    /**
     * 检查室内模式是否可用
     *
     * @param indoorType 0 或 1
     * @return true=启用, false=禁用
     */
    public boolean checkIndoorMode(int indoorType) {
        // Type 0 reads model and app data from GeoPointConverter and type 1 reads building and
        // floor ids from IndoorManager. Any other type, or sensorMode other than 2 or sensorFlag
        // other than 1, gives false.
        String buildingId;
        String appCode;

        if (indoorType == 0) {
            if (!GeoPointConverter.getInstance().isEnabled()) {
                return false;
            }
            buildingId = GeoPointConverter.getInstance().getModelData();
            appCode = GeoPointConverter.getInstance().getAppCode();
        } else if (indoorType == 1) {
            buildingId = IndoorManager.getInstance().getBuildingId();
            appCode = IndoorManager.getInstance().getFloorId();
            if (buildingId == null || "".equals(buildingId) || appCode == null || "".equals(appCode)) {
                return false;
            }
        } else {
            buildingId = null;
            appCode = null;
        }

        if (LocationConfig.getInstance().sensorMode == 2 && LocationConfig.getInstance().sensorFlag == 1
            && buildingId != null && appCode != null && !TextUtils.isEmpty(appCode)) {
            boolean success = VdrJniBridge.setPaddleModelPath(buildingId,
                LocationConfig.getInstance().sensorParam1,
                LocationConfig.getInstance().sensorParam2,
                LocationConfig.getInstance().sensorParam3,
                LocationConfig.getInstance().sensorParam4,
                appCode, indoorType);
            // A prediction value is set only when the model path was accepted, and the result is
            // that outcome.
            if (success) {
                VdrJniBridge.setPredictValue(indoorType);
            }
            return success;
        }
        return false;
    }

    public void onSpeedLatency(final double data, final double speed) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Samples count only when speed is positive and data is above 0.1. For
                    // example, speeds 3.5 and 7.9 give a count of 2, a sum of 11.4 and a maximum
                    // of 7. paddleEnable takes the integer part of data on every call.
                    if (speed > 0 && data > 0.1f) {
                        paddleCount++;
                        paddleSumT += speed;
                        if (speed > paddleMaxT) {
                            paddleMaxT = (int) speed;
                        }
                    }
                    paddleEnable = (int) data;
                }
            });
        }
    }

    /**
     * The count rises on every call, while a type is appended only if its digits do not already
     * occur in the list. For example, calls with 1, 2 and 1 give "1,2" with a count of 3.
     */
    public void addOldHdInfo(int hdProviderType) {
        oldHdCount++;
        if (oldHdInfo != null) {
            if ("".equals(oldHdInfo)) {
                oldHdInfo = oldHdInfo + hdProviderType;
            } else {
                if (oldHdInfo.contains("" + hdProviderType)) {
                    return;
                }
                oldHdInfo = oldHdInfo + "," + hdProviderType;
            }
        } else {
            oldHdInfo = "" + hdProviderType;
        }
    }

    /**
     * VDR 网络定位更新
     */
    public void onVdrNetLocation(Location location) {
        // The fix is stamped with the arrival time, so GPS gaps are measured against wall-clock
        // time.
        final Location networkLoc = new Location(location);
        networkLoc.setTime(System.currentTimeMillis());
        final Location copy = new Location(networkLoc);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (lastGps != null) {
                        // With GPS present, the first fix over 3 seconds after the last GPS fix
                        // opens the gap and captures nmmParam. Every fix replaces the gap's end
                        // point and the VDR fix used for statistics.
                        if (copy.getTime() - lastGps.getTime() > 3000 && lastNetLocation == null) {
                            lastNetLocation = copy;
                            mmStartParam = nmmParam;
                        }
                        lastNetLocation2 = copy;
                        lastVdrLocation = new Location(copy);
                    } else {
                        // 无 GPS 时只处理 vdr_net 定位
                        if (!copy.getProvider().equals("vdr_net")) {
                            return;
                        }
                        if (lastNetLocation == null) {
                            lastNetLocation = copy;
                            mmStartParam = nmmParam;
                        }
                        lastNetLocation2 = copy;
                        lastVdrLocation = new Location(copy);
                    }
                    // Read by handleNaviMmResult, which needs a VDR fix under 2 seconds old, and
                    // appended to nmmParam for gpsType 5 to 8.
                    lastVdrTime = System.currentTimeMillis();
                    lastVdrAccuracy = lastVdrLocation.getAccuracy();
                }
            });
        }
    }

    /**
     * Handles the message 500 ms later and then clears the indoor extra bundle, which undoes the
     * tunnel bundle set by the indoor-building route path.
     */
    public void delayHandleNaviMessage(final Bundle bundle) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleNaviMessage(bundle);
                    IndoorLocator.getInstance().setExtraBundle((Bundle) null);
                }
            }, 500L);
        }
    }

    public void setCurSessionId(String sessionId) {
        this.curSessionId = sessionId;
    }

    /**
     * Needs a session started by navi_status 1 and bit 4 of vdrState. For example, LocationFrom 6
     * gives 6 & 4 = 4, which is true, while 3 gives false.
     */
    public boolean isVdrAvailable() {
        return vdrFlag && (vdrState & 4) == 4;
    }

    /**
     * Same rule as addOldHdInfo, applied to the new HD list.
     */
    public void addNewHdInfo(int hdProviderType) {
        newHdCount++;
        if (newHdInfo != null) {
            if ("".equals(newHdInfo)) {
                newHdInfo = newHdInfo + hdProviderType;
            } else {
                if (newHdInfo.contains("" + hdProviderType)) {
                    return;
                }
                newHdInfo = newHdInfo + "," + hdProviderType;
            }
        } else {
            newHdInfo = "" + hdProviderType;
        }
    }

    /**
     * 记录 HD 信号类型，";" 后为 CORS 超时信息
     */
    public void setHdSignalType(String signalType) {
        // Text after ";" becomes the CORS timeout. For example, "2;30" stores timeout "30" and
        // type "2", and a later "3" makes the list "2,3". A type whose text already occurs in the
        // list is skipped.
        String providerType = signalType;
        if (providerType != null && !"".equals(providerType)) {
            if (providerType.contains(";")) {
                String[] tokens = providerType.split(";");
                String first = tokens.length > 0 ? tokens[0] : "";
                if (tokens.length >= 2) {
                    hdCorsTimeout = tokens[1];
                }
                providerType = first;
            }
            if (!"".equals(hdSignalType)) {
                if (hdSignalType.contains("" + providerType)) {
                    return;
                }
                providerType = hdSignalType + "," + providerType;
            }
            hdSignalType = providerType;
        }
    }

    /**
     * Returns the [lon, lat] matched point for 5 seconds after the last map-match result, and null
     * after that.
     */
    public double[] getRecentDsArray() {
        if (System.currentTimeMillis() - dsTime < 5000) {
            return dsArray;
        }
        return null;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Uses the absolute difference, so a clock moved back still counts as fresh for 15 seconds.
     */
    public String getNmmParam() {
        if (Math.abs(System.currentTimeMillis() - this.gpsLocTime) < 15000 && !TextUtils.isEmpty(this.nmmParam)) {
            return "&nmm=" + this.nmmParam;
        }
        return null;
    }

    /**
     * Null until init has created the thread.
     */
    public Looper getLooper() {
        HandlerThread thread = this.handlerThread;
        if (thread != null) {
            return thread.getLooper();
        }
        return null;
    }

    /**
     * For example, a dis_cross of 25 gives "&discross=25.0" for 5 seconds, then an empty string.
     */
    public String getDisCrossParam() {
        if (System.currentTimeMillis() - disCrossTime < 5000) {
            return "&discross=" + disCross;
        }
        return "";
    }

    /**
     * Ignored while indoor locating is ready in a known building. Otherwise mode 0 clears the
     * paddle start, mode 1 stamps it and clears tunnelInfo, and VdrManager stops in either case.
     */
    public void onPaddleStart() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (IndoorManager.getInstance().getBuildingInfo() != null
                            && IndoorLocator.getInstance().isReady()) {
                            return;
                        }

                        if (naviMode == 0) {
                            paddleStartTime = 0;
                        } else if (naviMode == 1) {
                            paddleStartTime = System.currentTimeMillis();
                            paddleEndTime = 0;
                            tunnelInfo = "";
                        }

                        VdrManager.getInstance().stop();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sends a log only when no GPS fix was ever stored, with both GPS points "null"; the gap
     * fields, vdrTime and tunnelInfo are cleared either way.
     */
    public void resetAfterNavi() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (lastGps == null) {
                        int naviH = naviMode;
                        if (lastNetLocation2 != null && lastNetLocation2.getProvider().equals("vdr_net")) {
                            naviH = 3;
                        }
                        String tmpStr = String.format(Locale.US,
                            "&t=%d&nst=%d&cu=%s&vstatic=1&vtyp=%d%s&vdrmmt=%d"
                                + "&gstartp=%s&gstopp=%s&vstartp=%s&vstopp=%s%s"
                                + "&vid=%s&vnett=%d%s%s",
                            System.currentTimeMillis() / 1000,
                            naviStartTime,
                            DeviceIdentity.getInstance().getDeviceId(),
                            naviH,
                            vdrLinkParam,
                            vdrTime,
                            formatLocation(null),
                            formatLocation(null),
                            formatLocation(lastNetLocation),
                            formatLocation(lastNetLocation2),
                            VdrManager2.getInstance().getVabParams(),
                            curSessionId,
                            VdrManager2.getInstance().getLastUploadTime(),
                            buildNspParam(),
                            buildPaddleParam());
                        tmpStr = tmpStr + "&mmstart=" + mmStartParam + "&mmVdr=" + mmVdrParam + buildVdrStrParam();
                        String nrlStats = VdrManager2.getInstance().popNrlStats();
                        if (nrlStats != null) {
                            tmpStr = tmpStr + nrlStats;
                        }
                        if (naviMode == 1) {
                            tmpStr = String.format(Locale.US, "%s&tio=%s", tmpStr, tunnelInfo);
                        }
                        String comInfo = VdrManager2.getInstance().takeResultIds();
                        if (comInfo != null) {
                            tmpStr = String.format(Locale.US, "%s&vcom=%s", tmpStr, comInfo);
                        }
                        lastNetLocation = null;
                        lastNetLocation2 = null;
                        mmStartParam = null;
                        NavRequestSender.getInstance().sendNavLog(tmpStr);
                    }
                    lastNetLocation = null;
                    lastNetLocation2 = null;
                    vdrTime = 0;
                    tunnelInfo = "";
                }
            });
        }
    }

    /**
     * Runs resetNaviState on the handler thread, after work already queued there.
     */
    public void resetNaviDelayed() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resetNaviState();
                }
            });
        }
    }

    /**
     * The instance is created when getInstance first touches this holder, which the JVM's class
     * initialisation does only once.
     */
    private static class InstanceHolder {
        private static RouteGuideManager instance = new RouteGuideManager();
    }
}
