/*
 * Runs a singleton that feeds a native vdr filter through IndoorJni and turns its output into
 * network-type BDLocation results, dispatched through LocationDispatcher with code 804. Most
 * public methods record GPS, network or scene input and post it as a numbered message to a Handler
 * on RouteGuideManager's looper, where the native calls are made. start() posts message 1 to
 * initialise the bridge, push SdkConfig parameters and set up the orientation sensor, then a
 * message 4 tick that reposts itself every second and ends in processVdrResult. The time since the
 * last GPS message (lastResetTime) decides whether a tick emits the particle-filter result, the
 * navigation result or a network fallback. stop() posts message 2, which tears all of this down.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationService;
import com.baidu.location.core.LogUploader;
import com.baidu.location.core.LocationDispatcher;
import com.baidu.location.core.SdkConfig;
import com.baidu.location.env.RegionLookup;
import com.baidu.location.gps.GpsManager;
import com.baidu.location.indoor.GeoMath;
import com.baidu.location.indoor.IndoorSwitch;
import com.baidu.location.indoor.mapversion.IndoorJni;
import com.baidu.location.util.DeviceIdentity;
import com.baidu.location.util.SdkFiles;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton. Its fields are written both by the public methods on the caller's
 * thread and by the handler callbacks on the looper thread.
 */
public class VdrManager2 {

    private static VdrManager2 sInstance = null;
    private static Object sLock = new Object();

    /**
     * Filled from pfRet[39] in processVdrResult and emptied by takeResultIds, which returns the
     * whole string and resets it to null.
     */
    private String vdrPfIds; // 粒子滤波器id列表
    /**
     * Set by start and cleared at once by stop, before the asynchronous teardown runs. It gates
     * sendMotionState, sendYawState and isEnabled.
     */
    private boolean started = false;
    /**
     * Created once in start and set to null by resetState. While it is null, every public sender
     * silently drops its message.
     */
    private Handler handler = null;
    /**
     * Never assigned here, so the particle-filter branch reports 0 as vdr_source. The navigation
     * and simulated outputs write 3 instead.
     */
    private int vdrSource = 0;
    /**
     * Cleared by start and by message 2, and set only when handleLocations gets a non-null
     * formatted string. GPS and network messages, tick processing, setLastAssistTime and
     * setNavTime are all ignored while it is false.
     */
    private boolean ready = false;
    /**
     * Taken from the latest GPS fix in onGpsLocation and copied onto every emitted location, both
     * BDLocation and android Location.
     */
    private double altitude = 0;
    /**
     * Used only inside processVdrResult, which runs on the handler thread, so one shared formatter
     * instance is not touched from two threads.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * Stays -1 until applyVdrParams runs. A value of zero or less turns off the radius clamp in
     * processVdrResult.
     */
    private int maxRadius = -1; // 最大输出半径
    /**
     * lastResetTime is set to now by each GPS message (case 3) and set to 0 by resetState. A value
     * of 0 makes dt equal the whole epoch time, so dt always exceeds the timeout. lastResultTime
     * is stamped on each tick that gets native results and feeds isResultFresh.
     */
    private long lastResetTime = 0, lastResultTime; // 上一次重置时间、上一次获取到的结果时间
    /**
     * lastLocationTime is the GPS fix's own getTime() value, and feedWifiLocation compares it with
     * the wall clock. lastFixTime comes only from setLastFixTime and stays 0 until that call; the
     * tick's network-switch checks and message 6 both require it to be non-zero.
     */
    private long lastLocationTime, lastFixTime = 0; // 上一次接受到gps定位时间
    /**
     * Position of the previous wifi network fix seen by message 6. It is used to skip feeding the
     * same position twice in a row.
     */
    private double lastLat = 0.0d;
    private double lastLon = 0.0d;
    /**
     * Changed through setNeedRestart. While it is false, the orientation sensor is never
     * initialised or reset here, and the watchdog block in processVdrResult is skipped.
     */
    private boolean enabledFlag = true;
    private boolean suppressed = false; // 是否抑制vdr定位输出
    private Location lastLocation = null; // 上一次接受到的gps定位
    /**
     * Created when a tick lands 2.9 to 4.1 s after a GPS reset, appended to on each tick within
     * the timeout, and drained by flushTrace.
     */
    private StringBuffer traceBuffer = null;
    private double distance = 0.0d; // vdr结果到上一次gps定位的距离
    /**
     * Holds the last pfRet snapshot formatted within the timeout window. After the timeout it
     * keeps the old value rather than being cleared.
     */
    private String vdrResultString = null;
    private long netLocTime = 0; // 上一次接受网络定位的时间
    private BDLocation netLocation = null; // 上次接受到的网络定位
    /**
     * Cleared by applyVdrParams once the config has been read, and set again only by
     * setNeedRestart(enabled, true). While it is true, the network fallback in processVdrResult
     * and wifi feeding in message 6 are both off.
     */
    private boolean startup = true; // 冷启动
    /**
     * Starts from SdkConfig.netLocDefault. handleLocations and onNetLocation can only lower it;
     * setVabFlag overwrites it in either direction. Every network fallback and network-switch path
     * requires it to be true.
     */
    private boolean vdrActive = false;
    /**
     * Set when the navigation branch emits a result and cleared only by resetState. While it is
     * true, the tick skips the network-switch block, and message 6 treats every wifi fix as a
     * fallback.
     */
    private boolean locked = false;
    private boolean pendingNetSwitch = false; // 等待切换到网络定位标志
    private String vehicleId = null;
    /**
     * Copy of the last navigation output, or of the last non-cl network fix used in a fallback. A
     * cl fallback reuses it for vdrParamAd seconds after cachedNetLocTime.
     */
    private BDLocation cachedNetLocation = null;
    private long cachedNetLocTime = 0;
    /**
     * Only stored once ready is true. A wifi fix within 10 s of this time, with no other region
     * result, is fed with userInfo 3.
     */
    private long lastAssistTime = 0;
    /**
     * Only stored once ready is true. Within 10 s of this time, and after the timeout, a strongly
     * negative naviResult[0] is forced to 1.0 in processVdrResult.
     */
    private long lastNavTime = 0;
    /**
     * Until this is true, onNetLocation drops network fixes of type cl. It is set by the
     * navigation branch and by the fallback, and cleared by reset().
     */
    private boolean netLocAllowed = false; // 网络定位可用标记
    private boolean vabFlag = false;
    /**
     * Reset to 0 by message 1 and set by message 6 each time a wifi fix is fed to the native side.
     */
    private long lastUploadTime = 0; // 上一次设置wf定位的时间(秒)
    private boolean aqEnabled = false;
    private boolean outsideFlag = false;

    /**
     * Both counters grow only in message 6; wfCount grows once for every fix fed. popNrlStats
     * reports and zeroes them.
     */
    private int wfCount = 0; // 网络定位wf的统计信息
    private int nrlCount = 0; // 使用nrl位置的统计信息

    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative one. It serves as a marker
     * for no result read yet, which feedWifiLocation checks before the speed-aware call.
     */
    private double lastSpeed = Double.MIN_VALUE;

    // 日志相关
    private long lastLogTime = 0L; // 上一次写vdr日志时间
    /**
     * Link count followed by each encoded link, joined with |. For example, two links give
     * "2|<link1>|<link2>".
     */
    private String linkSummary = "";
    /**
     * Element 0 is the link count as text, and each later element is one encoded link.
     * recordVdrLog sends all of them, count entry included, with their index.
     */
    private List<String> roadLinks = new ArrayList<String>();

    /**
     * attachId and attachTime are set together by setAttachId. attach_data is added to the JSON
     * only within 3 s of that call and only for a positive id.
     */
    private long attachId = 0;
    private long attachTime = 0;

    // 运行状态
    private boolean navigating = false;
    /**
     * Refreshed in onNetLocation unless debugNetVdr is set. Any value other than 3 drops the
     * network fix.
     */
    private int networkType = 0; // 网络状态

    /**
     * Counts consecutive ticks with a negative naviResult[0] and returns to 0 on the first tick
     * with a non-negative value. It is read both by the processVdrResult watchdog and by message
     * 6.
     */
    private int negativeCount = 0; // 负数计数

    /**
     * Package-private so instances come from getInstance. If reading the config throws, both flags
     * keep false.
     */
    VdrManager2() {
        try {
            vdrActive = SdkConfig.getInstance().netLocDefault;
            aqEnabled = SdkConfig.getInstance().netLocDefault;
        } catch (Throwable e) {
        }
    }

    /**
     * Sends one encoded scene message to the native road-data input, stamped with the current
     * time. When naviMode is 1, the tunnel info from RouteGuideManager is sent along with it.
     * Extra work follows only under certain configs: a wifi fix is fed when navMode is 2 and
     * VdrLogger.flags matches, and road links are pushed when roadLinkEnabled is 1.
     */
    private void recordVdrLog(String msg) {
        if (msg == null) {
            return;
        }

        String tunnelInfo = "";
        long time = System.currentTimeMillis();
        // The time is read again after getTunnelInfo returns, so the timestamp comes after that
        // call.
        if (RouteGuideManager.naviMode == 1) {
            tunnelInfo = RouteGuideManager.getInstance().getTunnelInfo();
            time = System.currentTimeMillis();
        }
        VdrJniBridge.setVdrRoadData(msg, 1, tunnelInfo, time);

        if (SdkConfig.getInstance().navMode == 2) {
            int curState = VdrLogger.flags;
            // Masking with ~0xFFF drops the low 12 bits before the compare. For example, flags
            // 0x00010ABC mask to 0x00010000 and match, while 0x00011000 matches neither value.
            if ((curState & (~0X00000FFF)) == 0X00010000
                    || (curState & (~0X00000FFF)) == 0X00001000) {
                feedWifiLocation();
            }
        }

        try {
            if (IndoorJni.loadJniSuccess) {
                if (1 == SdkConfig.getInstance().roadLinkEnabled) {
                    if (roadLinks != null && roadLinks.size() > 0) {
                        int size = roadLinks.size();
                        // size is read once and sent with each call, together with the index.
                        // Index 0 carries the count entry that parseRoadLinks stores first.
                        for (int i = 0; i < roadLinks.size(); i++) {
                            IndoorJni.setVdrRoadLinkInfo(size, i,
                                    roadLinks.get(i), System.currentTimeMillis());
                        }
                    }
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * The id joins the device id, the formatted points and the current time. RouteGuideManager uses the
     * same value as its session id.
     */
    private void updateVehicleId(ArrayList<Location> locations) {
        // The encoded value also becomes the vid field of the upload strings built by the tick and
        // by processVdrResult.
        String locStr = LocationFormatter.formatLocations(locations);
        long t = System.currentTimeMillis();
        vehicleId = LocationFormatter.encode(
                String.format(Locale.US, "%s|%s|%d",
                        "" + DeviceIdentity.getInstance().getDeviceId(),
                        locStr, t));
        RouteGuideManager.getInstance().setCurSessionId(vehicleId);
    }

    /**
     * Adds minAccuracy as extra error. sendSimulatedFix's own checks can still drop the result.
     */
    private void reportLocation(BDLocation loc) {
        sendSimulatedFix(loc, (int) SdkConfig.getInstance().minAccuracy);
    }

    /**
     * Runs on the handler thread for message 8. It refreshes the vehicle id and trajectory,
     * encodes the points for the native side, and is the only place that sets ready.
     */
    private void handleLocations(ArrayList<Location> locations) {
        updateVehicleId(locations);
        TrajectoryManager.getInstance().addLocations(locations);
        boolean inside = SdkConfig.getInstance().applyLinkList(locations);
        // Can only keep or clear vdrActive. Points outside the link list turn network fallbacks
        // off until setVabFlag turns them on again.
        if (vdrActive) {
            vdrActive = inside;
        }
        // Seeds lastLocation from the first scene point only if no GPS location has been stored
        // yet. A later setLastLocation replaces it.
        if (lastLocation == null) {
            if (locations != null && locations.size() > 0) {
                lastLocation = new Location(locations.get(0));
            }
        }
        String locStr;
        // naviMode 0 passes a limit of 100 to the formatter; any other mode passes 10.
        if (RouteGuideManager.naviMode == 0) {
            locStr = LocationFormatter.formatLocationsLimited(locations, 100, true);
        } else {
            locStr = LocationFormatter.formatLocationsLimited(locations, 10, true);
        }
        // A null result leaves ready false, so GPS, network and tick processing stay off until a
        // later scene list formats.
        if (locStr != null) {
            VdrKeyedPayload payload = new VdrKeyedPayload(locStr, true);
            String msg = payload.encode();
            recordVdrLog(msg);
            ready = true;
        }
    }

    /**
     * Creation and return happen under sLock, so concurrent first calls share one instance.
     */
    public static VdrManager2 getInstance() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new VdrManager2();
            }
            return sInstance;
        }
    }

    /**
     * True when the last native read was under 5000 ms ago. It picks which native wifi call
     * feedWifiLocation uses.
     */
    private boolean isResultFresh() {
        return System.currentTimeMillis() - lastResultTime < 5000;
    }

    /**
     * Math.abs also accepts an attachTime slightly in the future. A non-positive id never counts
     * as attached.
     */
    private boolean hasRecentAttach() {
        long now = System.currentTimeMillis();
        return Math.abs(now - attachTime) < 3000 && attachId > 0;
    }

    /**
     * Copies every vdr tuning value from SdkConfig into locals and pushes them to the native
     * filter in one call. Any throw, from config or native code, is swallowed.
     */
    private void applyVdrParams() {
        try {
            int paramK = SdkConfig.getInstance().vdrParamK;
            int paramL = SdkConfig.getInstance().vdrParamL;
            int paramM = SdkConfig.getInstance().vdrParamM;
            int paramR = SdkConfig.getInstance().vdrParamR;
            int paramS = SdkConfig.getInstance().vdrParamS;
            int paramT = SdkConfig.getInstance().vdrParamT;
            int paramU = SdkConfig.getInstance().vdrParamU;
            int paramV = SdkConfig.getInstance().vdrParamV;
            int paramW = SdkConfig.getInstance().vdrParamW;
            int paramX = SdkConfig.getInstance().vdrParamX;
            float paramA = SdkConfig.getInstance().vdrParamA;
            float paramB = SdkConfig.getInstance().vdrParamB;
            float floatW = SdkConfig.getInstance().vdrFloatW;
            float minAccuracy = SdkConfig.getInstance().minAccuracy;
            float paramY = SdkConfig.getInstance().vdrParamY;
            float paramZ = SdkConfig.getInstance().vdrParamZ;
            float paramAa = SdkConfig.getInstance().vdrParamAa;
            float paramAb = SdkConfig.getInstance().vdrParamAb;
            float paramAc = SdkConfig.getInstance().vdrParamAc;
            int paramAd = SdkConfig.getInstance().vdrParamAd;
            float paramAh = SdkConfig.getInstance().vdrParamAh;
            float paramAi = SdkConfig.getInstance().vdrParamAi;
            float paramAj = SdkConfig.getInstance().vdrParamAj;
            float paramAk = SdkConfig.getInstance().vdrParamAk;
            float paramAl = SdkConfig.getInstance().vdrParamAl;
            float paramAm = SdkConfig.getInstance().vdrParamAm;
            float paramAn = SdkConfig.getInstance().vdrParamAn;
            float paramAo = SdkConfig.getInstance().vdrParamAo;
            float paramAp = SdkConfig.getInstance().vdrParamAp;
            int paramAw = SdkConfig.getInstance().vdrParamAw;
            int paramAy = SdkConfig.getInstance().vdrParamAy;
            int paramAz = SdkConfig.getInstance().vdrParamAz;
            float paramAA = SdkConfig.getInstance().vdrParamAA;
            int paramAB = SdkConfig.getInstance().vdrParamAB;
            int paramAC = SdkConfig.getInstance().vdrParamAC;
            int paramAD = SdkConfig.getInstance().vdrParamAD;
            int paramAE = SdkConfig.getInstance().vdrParamAE;
            int paramAG = SdkConfig.getInstance().vdrParamAG;
            float paramAJ = SdkConfig.getInstance().vdrParamAJ;
            int paramAK = SdkConfig.getInstance().vdrParamAK;
            int paramAL = SdkConfig.getInstance().vdrParamAL;
            int paramAQ = SdkConfig.getInstance().vdrParamAQ;
            int paramAP = SdkConfig.getInstance().vdrParamAP;
            int paramAR = SdkConfig.getInstance().vdrParamAR;
            int paramAS = SdkConfig.getInstance().vdrParamAS;
            float paramBd = SdkConfig.getInstance().vdrParamBd;
            int paramAT = SdkConfig.getInstance().vdrParamAT;
            int paramAU = SdkConfig.getInstance().vdrParamAU;
            int paramAV = SdkConfig.getInstance().vdrParamAV;

            // startup is cleared here, before the native call; setNeedRestart(enabled, true) sets it back.
            startup = false;
            // Example: with navStatus 50, a particle result with radius 80 is later cut to 50.
            // With navStatus 0, radii pass through unchanged.
            maxRadius = SdkConfig.getInstance().navStatus; // 最大输出半径

            // Arguments are positional. paramS goes before paramM, paramAP before paramAQ, and the
            // literals 0 and 100 follow paramX, so any reorder changes what the native side
            // receives.
            IndoorJni.setVdrParams(paramK, paramL, paramS, paramM, paramR, paramT, paramU, paramV, paramW,
                    paramX, 0, 100, paramA, paramB, floatW, minAccuracy, paramY, paramZ,
                    paramAa, paramAb, paramAc, paramAd, paramAh, paramAi, paramAj, paramAk,
                    paramAl, paramAm, paramAn, paramAo, paramAp, paramAw, paramAy, paramAz,
                    paramAA, paramAB, paramAC, paramAD, paramAE, paramAG, paramAJ, paramAK,
                    paramAL, paramAP, paramAQ, paramAR, paramAS, paramBd,
                    SdkConfig.getInstance().vdrBearingParam, paramAT, paramAU, paramAV,
                    SdkConfig.getInstance().vdrExtraFlag, 0);

        } catch (Throwable e) {
        }
    }

    /**
     * Initialises the orientation sensor only while enabledFlag is set, then always disables it.
     * It is re-enabled, with calibration following aqEnabled, only in naviMode 0 with enabledFlag,
     * useLocSwitch and a running IndoorSwitch.
     */
    private void configureSensors() {
        if (enabledFlag) {
            OrientationSensorManager.getInstance().init(LocationService.getServiceContext());
        }
        OrientationSensorManager.getInstance().setEnabled(false);

        if (RouteGuideManager.naviMode == 0 && enabledFlag
                && SdkConfig.getInstance().useLocSwitch
                && IndoorSwitch.getInstance().isRunning()) {
            OrientationSensorManager.getInstance().setEnabled(true);
            OrientationSensorManager.getInstance().setCalibrating(aqEnabled);
        }
    }

    private void feedWifiLocation() {
        // The check passes only when more than 3000 ms have gone by since the GPS fix time stored
        // in lastLocationTime. A fix time ahead of the wall clock fails it too.
        boolean hasRecentNetLoc = System.currentTimeMillis() - lastLocationTime > 3000;
        if (hasRecentNetLoc) {
            // Both entries must lie in 0..360. A NaN fails both comparisons and makes the method
            // return.
            double[] wfFix = RouteGuideManager.getInstance().getRecentDsArray();
            if (wfFix == null) {
                return;
            }
            if (!(wfFix[0] >= 0 && wfFix[0] <= 360)) {
                return;
            }
            if (!(wfFix[1] >= 0 && wfFix[1] <= 360)) {
                return;
            }

            // A native result under 5 s old selects the call that also carries lastSpeed. Older or
            // missing results use the plain call, which passes "default" and no speed. The fixed
            // arguments 30, 0 and 1 are the same in both.
            if (isResultFresh()) {
                if (lastSpeed == Double.MIN_VALUE) {
                    return;
                }
                try {
                    IndoorJni.setVdrWfLocWithMm(wfFix[0], wfFix[1], 30, 0, 1,
                            System.currentTimeMillis(), lastSpeed);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    IndoorJni.setVdrWfLoc("default", wfFix[0], wfFix[1], 30, 0, 1,
                            System.currentTimeMillis());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One tick on the handler thread. It pushes the heading, reads the particle-filter array
     * (pfRet) and the navigation array (naviResult), then emits at most one location. It also
     * updates the trace, watchdog and log strings. The final log string reads pfRet[0..33] and
     * naviResult[0..9], so shorter arrays throw there or earlier, and the catch skips the rest of
     * the tick.
     */
    private void processVdrResult() {
        try {
            // The same heading value is passed as both orientation arguments.
            IndoorJni.setVdrOrientation(OrientationSensorManager.getInstance().getHeading(),
                    OrientationSensorManager.getInstance().getHeading(),
                    System.currentTimeMillis());
            double[] pfRet = IndoorJni.getVdrPfRes(System.currentTimeMillis());
            double[] naviResult = IndoorJni.getVdrNaviRes(System.currentTimeMillis());

            // Index 39 is read only when it exists.
            if (pfRet.length >= 40) {
                try {
                    int id = (int) pfRet[39]; // 粒子ID
                    if (vdrPfIds == null) { // 记录粒子ID历史
                        vdrPfIds = id + ";";
                    } else if (!vdrPfIds.contains("" + id)) {
                        vdrPfIds += id + ";";
                    }
                } catch (Exception e) {
                }
            }

            // Speed and result time are stored on each tick that gets this far, even if nothing is
            // emitted.
            lastSpeed = pfRet[8];
            lastResultTime = System.currentTimeMillis();
            // pfRet[31] and pfRet[32] go to RouteGuideManager only when pfRet[32] is positive.
            if (pfRet[32] > 0) {
                RouteGuideManager.getInstance().onSpeedLatency(pfRet[31], pfRet[32]);
            }

            // Example with vdrTimeoutSec 30: GPS 12 s ago gives dt 12000, inside the window, so
            // the particle-filter branch can emit. GPS 45 s ago gives dt 45000, so only the
            // navigation branch can. After resetState, dt is the full epoch time.
            long dt = System.currentTimeMillis() - lastResetTime;
            if (dt < SdkConfig.getInstance().vdrTimeoutSec * 1000) {
                // The leading field is the wall-clock time, followed by pfRet[0..23].
                vdrResultString = String.format(Locale.US,
                        "%d,%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f"
                                + "|%f|%f|%f|%f|%f",
                        System.currentTimeMillis(),
                        pfRet[0], pfRet[1], pfRet[2], pfRet[3], pfRet[4], pfRet[5],
                        pfRet[6], pfRet[7], pfRet[8], pfRet[9], pfRet[10], pfRet[11],
                        pfRet[12], pfRet[13], pfRet[14], pfRet[15], pfRet[16], pfRet[17],
                        pfRet[18], pfRet[19], pfRet[20], pfRet[21], pfRet[22], pfRet[23]);
            }

            // 判断定位是否用id精度和dir精度衡量
            boolean stateFlag = false;
            // With vdrIds configured, pfRet[0] must match one of them. Otherwise, both pfRet[1]
            // (longitude) and pfRet[2] (latitude) must exceed 0.1.
            if (SdkConfig.getInstance().vdrIds != null) {
                int id = (int) pfRet[0];
                for (int i : SdkConfig.getInstance().vdrIds) {
                    if (id == i) {
                        stateFlag = true;
                        break;
                    }
                }
            } else {
                if (pfRet[1] > 0.1f && pfRet[2] > 0.1f) {
                    stateFlag = true;
                }
            }

            boolean continueFlag = true;
            // With no stored GPS point, the result is always dispatched. Otherwise, it is
            // dispatched only at or beyond maxRadiusLimit: with a limit of 50, a result 30 m away
            // is kept from dispatch.
            if (lastLocation != null) {
                // pfRet[2] is latitude and pfRet[1] longitude, the same order the output uses.
                distance = GeoMath.haversineDistance(pfRet[2], pfRet[1],
                        lastLocation.getLatitude(), lastLocation.getLongitude());
                continueFlag = distance >= SdkConfig.getInstance().maxRadiusLimit;
            }

            if (enabledFlag) {
                // The window is 1200 ms wide and ticks are about 1000 ms apart, so one or two
                // ticks can land in it. Each one starts a fresh buffer and drops the earlier one.
                if (dt > 2900 && dt < 4100) { // 重置方向传感器
                    OrientationSensorManager.getInstance().setCalibrating(aqEnabled);
                    if (traceBuffer != null) {
                        traceBuffer = null;
                    }
                    traceBuffer = new StringBuffer();
                    traceBuffer.append("&vdr1=" + vdrResultString);
                } else if (dt > SdkConfig.getInstance().vdrTimeoutSec * 1000
                        && netLocTime == 0 && !vdrActive) {
                    // 既没有网络定位又没有vdr定位 此时停止orientationmanager
                    OrientationSensorManager.getInstance().setEnabled(false);
                }

                // Within 10 s of setNavTime after the timeout, a value below -0.1 becomes 1.0.
                // That keeps the navigation branch open and also stops the value from counting as
                // negative below.
                if (dt > SdkConfig.getInstance().vdrTimeoutSec * 1000
                        && lastNavTime != 0 && System.currentTimeMillis() - lastNavTime < 10000) {
                    if (naviResult[0] < -0.1f) {
                        naviResult[0] = 1.0f;
                    }
                }

                // Values between -0.1 and 0 still count as negative here, even though the output
                // checks only reject values below -0.1.
                if (naviResult[0] < 0) {
                    negativeCount++;
                } else {
                    negativeCount = 0;
                }

                // With vdrTimeoutSec 30, more than 300 consecutive negative ticks, roughly five
                // minutes at one tick per second, disable the orientation sensor.
                if (negativeCount > SdkConfig.getInstance().vdrTimeoutSec * 10) {
                    // vdr停止工作了
                    // 此时应该停止orientationmanager
                    OrientationSensorManager.getInstance().setEnabled(false);
                }
            }

            // 写vdr路径日志
            if (traceBuffer != null
                    && dt <= SdkConfig.getInstance().vdrTimeoutSec * 1000) {
                // Only the first append writes the &taglist= prefix. Each entry is
                // id|lon|lat|pfRet[20] followed by a comma.
                if (traceBuffer.toString().contains("&taglist=")) {
                    traceBuffer.append(String.format("%d|%f|%f|%d,",
                            (int) pfRet[0], pfRet[1],
                            pfRet[2], (int) pfRet[20]));
                } else {
                    traceBuffer.append(String.format("&taglist=%d|%f|%f|%d,",
                            (int) pfRet[0], pfRet[1],
                            pfRet[2], (int) pfRet[20]));
                }
            }

            // Requires stateFlag and naviResult[0] at or above -0.1. Within the timeout and
            // unsuppressed, the particle-filter result is emitted. After the timeout, with
            // naviResult[0] above -0.1, the navigation result is emitted. Within the timeout but
            // suppressed, nothing is emitted.
            if (stateFlag && !(naviResult[0] < -0.1f)) {
                // 被抑制的时候,此时不再输出vdr定位
                if (dt < SdkConfig.getInstance().vdrTimeoutSec * 1000 && !suppressed) {
                    // Entering the particle-filter branch shuts down a running paddle predictor
                    // and clears navigating.
                    if (VdrJniBridge.getPaddleReady()) {
                        VdrJniBridge.destroyPaddleSpeedPredict();
                    }
                    navigating = false;
                    BDLocation locationRet = new BDLocation();
                    locationRet.setLocType(BDLocation.TypeNetWorkLocation);
                    locationRet.setLongitude(pfRet[1]);
                    locationRet.setLatitude(pfRet[2]);
                    // Example: maxRadius 50 and pfRet[5] 80 give radius 50, and pfRet[3] and
                    // pfRet[4] are also set to 50. The changed array is what setFusionLocInfo
                    // receives.
                    if (maxRadius > 0 && pfRet[5] > maxRadius) { // 调整半径输出为maxRadius
                        pfRet[5] = maxRadius;
                        pfRet[3] = maxRadius; // 同时优化椭圆经纬度半径
                        pfRet[4] = maxRadius;
                    }
                    locationRet.setRadius((float) pfRet[5]);
                    locationRet.setDirection((float) pfRet[6]);
                    locationRet.setSpeed((float) pfRet[8]); // 设定速度和方向都需要
                    locationRet.setNetworkLocationType("vdr");
                    locationRet.setAltitude(altitude);
                    locationRet.setFusionLocInfo("vdrres", pfRet);
                    Date nowDate = new Date();
                    locationRet.setTime(timeFormat.format(nowDate));
                    // 补充信息
                    try {
                        JSONObject jsonExt = new JSONObject();
                        // The JSON carries the naviResult values, while the BDLocation's own
                        // position and radius come from pfRet.
                        jsonExt.put("vdr_lat", naviResult[2]);
                        jsonExt.put("vdr_lon", naviResult[1]);
                        jsonExt.put("vdr_radius", naviResult[3]);
                        jsonExt.put("vdr_direction", naviResult[4]);
                        jsonExt.put("vdr_speed", naviResult[6]);
                        jsonExt.put("vdr_source", vdrSource);
                        jsonExt.put("vdr_time", System.currentTimeMillis() / 1000);

                        if (hasRecentAttach()) {
                            JSONObject attachObj = VdrAttachCache.getInstance()
                                    .buildLinkJson(attachId);
                            if (attachObj != null) {
                                jsonExt.put("attach_data", attachObj);
                            }
                        }

                        String biasList = GpsManager.getInstance().getBiasList();
                        if (biasList != null) {
                            jsonExt.put("vdr_gps_biaslist", biasList);
                        }
                        String biasString = GpsManager.getInstance().getBias();
                        if (biasString != null) {
                            jsonExt.put("vdr_bias", biasString);
                        } else {
                            // -1 is written when GpsManager has no bias string.
                            jsonExt.put("vdr_bias", -1);
                        }
                        if (ViaductDetector.getInstance().isActive()) { // 判断是否在高架上
                            jsonExt.put("vdr_is_viaduct",
                                    ViaductDetector.getInstance().getState());
                        } else {
                            jsonExt.put("vdr_is_viaduct", -1);
                        }
                        int validState = 0;
                        // pfRet[40] is read only when the array has at least 41 entries.
                        if (pfRet.length >= 41 && ((int) pfRet[40] == 1)) {
                            validState = 1;
                            VdrLogger.getInstance().log("vdr_valid_state = 1");
                        }
                        jsonExt.put("vdr_valid_state", validState);
                        // Any JSON failure drops only the extra data. The location is still built
                        // and dispatched without it.
                        locationRet.setVdrJsonValue(jsonExt.toString());
                    } catch (Exception e) {
                    }
                    // 日志使用
                    Location loc = new Location("vdr");
                    // Like the JSON, this record uses naviResult values, not the pfRet values set
                    // on the BDLocation.
                    loc.setTime(System.currentTimeMillis());
                    loc.setLatitude(naviResult[2]);
                    loc.setLongitude(naviResult[1]);
                    loc.setAccuracy((float) naviResult[3]);
                    loc.setBearing((float) naviResult[4]);
                    loc.setSpeed((float) naviResult[6]);
                    loc.setAltitude(altitude);
                    // 记录VDR最近结果
                    RouteGuideManager.getInstance().onVdrNetLocation(loc);
                    // 这里出的结果是vdr定位结果
                    Bundle bundle = new Bundle();
                    // The class loader is set so the parcelable BDLocation can be read back from
                    // the bundle.
                    bundle.putParcelable("vdr_location", locationRet);
                    bundle.setClassLoader(BDLocation.class.getClassLoader());
                    // The result has already been recorded in RouteGuideManager above. Only the dispatch
                    // is skipped when the result lies within maxRadiusLimit of the last GPS point.
                    if (continueFlag) { // 没有gps点或离上一次gps点足够远
                        LocationDispatcher.getInstance().dispatch(bundle, 804);
                    }
                } else if (dt >= SdkConfig.getInstance().vdrTimeoutSec * 1000
                        && (naviResult[0] > -0.1f)) {
                    // 此时启动paddle模块
                    if (!VdrJniBridge.getPaddleReady()) {
                        // The indoor-mode check and predictor start happen only on entry, when the
                        // predictor is not already running.
                        RouteGuideManager.getInstance().checkIndoorMode(0);
                        VdrJniBridge.initPaddleSpeedPredict();
                    }

                    // isNavigating reports true from here until the particle-filter branch or
                    // resetState clears it.
                    navigating = true;
                    BDLocation locationRet = new BDLocation();
                    locationRet.setLocType(BDLocation.TypeNetWorkLocation);
                    locationRet.setLongitude(naviResult[1]);
                    locationRet.setLatitude(naviResult[2]);
                    // The radius set just below comes from naviResult[3]. This clamp changes only
                    // the pfRet copy attached as vdrres fusion info.
                    if (maxRadius > 0 && pfRet[5] > maxRadius) { // 调整半径输出为maxRadius
                        pfRet[5] = maxRadius;
                        pfRet[3] = maxRadius; // 同时优化椭圆经纬度半径
                        pfRet[4] = maxRadius;
                    }
                    locationRet.setRadius((float) naviResult[3]);
                    locationRet.setDirection((float) naviResult[4]);
                    locationRet.setSpeed((float) naviResult[6]); // 设定速度和方向都需要
                    locationRet.setNetworkLocationType("vdr");
                    locationRet.setAltitude(altitude);
                    locationRet.setFusionLocInfo("vdrres", pfRet);
                    Date nowDate = new Date();
                    locationRet.setTime(timeFormat.format(nowDate));
                    // 记录VDR最近结果
                    Location loc = new Location("vdr_net");
                    loc.setTime(System.currentTimeMillis());
                    loc.setLatitude(naviResult[2]);
                    loc.setLongitude(naviResult[1]);
                    loc.setAccuracy((float) naviResult[3]);
                    loc.setBearing((float) naviResult[4]);
                    loc.setSpeed((float) naviResult[6]);
                    loc.setAltitude(altitude);
                    RouteGuideManager.getInstance().onVdrNetLocation(loc);

                    // A navigation radius below minAccuracy clears paddleEndTime, which lets the
                    // dispatch at the end of this branch go out.
                    if (naviResult[3] < SdkConfig.getInstance().minAccuracy) {
                        RouteGuideManager.getInstance().paddleEndTime = 0L;
                    }

                    // locked stops the tick from starting network switching until resetState.
                    // netLocAllowed lets cl network fixes through onNetLocation.
                    locked = true;
                    netLocAllowed = true; // 允许网络定位
                    // 衔接路径
                    if (netLocation != null) {
                        // Links the navigation point, pfRet speed and particle position with the
                        // latest network fix and heading into one trajectory segment.
                        VdrSegment segment = new VdrSegment();
                        segment.setRoute(naviResult[1], naviResult[2], pfRet[8],
                                pfRet[1], pfRet[2]);
                        segment.setNetFix(netLocation.getLongitude(),
                                netLocation.getLatitude(), netLocation.getRadius());
                        segment.setHeading(OrientationSensorManager.getInstance().getHeading());
                        TrajectoryManager.getInstance().addSegment(segment);
                        if (pfRet.length >= 34) {
                            // A pfRet[33] value of about 4, within ±0.1, flushes the segment.
                            // Shorter arrays never flush.
                            if (pfRet[33] > 3.9f && pfRet[33] < 4.1f) {
                                TrajectoryManager.getInstance().flushSegment();
                            }
                        }
                    }
                    // 发送定位消息给app
                    try {
                        JSONObject jsonExt = new JSONObject();
                        jsonExt.put("vdr_lat", naviResult[2]);
                        jsonExt.put("vdr_lon", naviResult[1]);
                        jsonExt.put("vdr_radius", naviResult[3]);
                        jsonExt.put("vdr_direction", naviResult[4]);
                        jsonExt.put("vdr_speed", naviResult[6]);
                        jsonExt.put("vdr_source", 3);
                        jsonExt.put("vdr_time", System.currentTimeMillis() / 1000);

                        if (hasRecentAttach()) {
                            JSONObject attachObj = VdrAttachCache.getInstance()
                                    .buildLinkJson(attachId);
                            if (attachObj != null) {
                                jsonExt.put("attach_data", attachObj);
                            }
                        }

                        String biasList = GpsManager.getInstance().getBiasList();
                        if (biasList != null) {
                            jsonExt.put("vdr_gps_biaslist", biasList);
                        }

                        if (netLocation != null) {
                            JSONObject jsonNetPoint = new JSONObject();
                            jsonNetPoint.put("net_lat", netLocation.getLatitude());
                            jsonNetPoint.put("net_lon", netLocation.getLongitude());
                            jsonNetPoint.put("net_radius", netLocation.getRadius());
                            // An indoor-park network fix replaces vdr_radius with the network
                            // radius and adds the pressure trend.
                            if (netLocation.isInIndoorPark()) {
                                jsonNetPoint.put("net_indoor_park", 1);
                                jsonNetPoint.put("indoor_park_floor_up", PressureTrendDetector.getInstance().getTrend());
                                jsonExt.put("vdr_radius", netLocation.getRadius());
                            } else {
                                jsonNetPoint.put("net_indoor_park", 0);
                            }
                            // Writes cl only when the type equals "cl". A null or any other type
                            // is written as wf.
                            jsonNetPoint.put("net_type", netLocation.getNetworkLocationType() == null
                                    || !netLocation.getNetworkLocationType().equals("cl")
                                    ? "wf" : "cl");
                            // netLocTime is in milliseconds; dividing by 1000 gives seconds.
                            jsonNetPoint.put("net_time", netLocTime / 1000);
                            jsonExt.put("net_point", jsonNetPoint);
                        }

                        String biasString = GpsManager.getInstance().getBias();
                        if (biasString != null) {
                            jsonExt.put("vdr_bias", biasString);
                        } else {
                            jsonExt.put("vdr_bias", -1);
                        }
                        if (ViaductDetector.getInstance().isActive()) { // 判断是否在高架上
                            jsonExt.put("vdr_is_viaduct", ViaductDetector.getInstance().getState());
                        } else {
                            jsonExt.put("vdr_is_viaduct", -1);
                        }
                        int validState = 0;
                        if (pfRet.length >= 41 && ((int) pfRet[40] == 1)) {
                            validState = 1;
                            VdrLogger.getInstance().log("vdr_valid_state = 1");
                        }
                        jsonExt.put("vdr_valid_state", validState);
                        locationRet.setVdrJsonValue(jsonExt.toString());
                    } catch (Exception e) {
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("vdr_location", locationRet);
                    bundle.setClassLoader(BDLocation.class.getClassLoader());
                    // This copy lets a later cl fallback reuse the navigation output for up to
                    // vdrParamAd seconds.
                    cachedNetLocation = new BDLocation(locationRet);
                    cachedNetLocTime = System.currentTimeMillis();
                    // When paddleEndTime is not 0, the result is still recorded and cached but not
                    // dispatched.
                    if (RouteGuideManager.getInstance().paddleEndTime == 0) {
                        LocationDispatcher.getInstance().dispatch(bundle, 804);
                    }
                }
            } else { // 未识别
                // Network fallback for ticks with no usable vdr output. It can emit only when all
                // of these hold: vdrActive, no pending switch and not startup; over 25 s since
                // setLastFixTime and past the timeout; a network fix under 120 s old; and a
                // negative naviResult[0].
                long timeOffset = System.currentTimeMillis() - lastFixTime;
                if (!pendingNetSwitch && vdrActive && timeOffset > 25000
                        && dt >= SdkConfig.getInstance().vdrTimeoutSec * 1000
                        && netLocTime > 0 && netLocation != null
                        && naviResult[0] < 0 && !startup
                        && System.currentTimeMillis() - netLocTime < 120000) {
                    netLocAllowed = true;
                    BDLocation retLocation = null;
                    float accuracy = 0f;
                    // For a cl fix, a cache younger than vdrParamAd seconds is reused with
                    // minAccuracy extra error; otherwise the raw fix gets vdrParamY. Any other fix
                    // type refreshes the cache and uses minAccuracy.
                    if (netLocation.getNetworkLocationType() != null
                            && netLocation.getNetworkLocationType().equals("cl")) {
                        if (cachedNetLocation != null && System.currentTimeMillis()
                                - cachedNetLocTime < SdkConfig.getInstance().vdrParamAd * 1000) {
                            retLocation = cachedNetLocation;
                            accuracy = SdkConfig.getInstance().minAccuracy;
                        } else {
                            retLocation = netLocation;
                            accuracy = SdkConfig.getInstance().vdrParamY;
                        }
                    } else {
                        cachedNetLocation = new BDLocation(netLocation);
                        cachedNetLocTime = System.currentTimeMillis();
                        retLocation = netLocation;
                        accuracy = SdkConfig.getInstance().minAccuracy;
                    }
                    // sendSimulatedFix can still drop this result through its vdrActive and paddle
                    // checks.
                    sendSimulatedFix(retLocation, (int) accuracy);
                }
            }

            // At most one upload every 15000 ms. A null vehicleId is written as the text "null".
            if (SdkConfig.getInstance().vdrLogEnabled) { // 日志上传 15s
                if (System.currentTimeMillis() - lastLogTime >= 15000) {
                    lastLogTime = System.currentTimeMillis();

                    String vdrLogString = String.format(Locale.US,
                            "&vid=%s&vtyp=%d&t=%d&data=%f|%f|%f|%f|%f|%f|%f|%f|%f|%f&data2"
                                    + "=%f|%f|%f|%f|%f|%f|%f|%f|%f|%f",
                            vehicleId, 3,
                            System.currentTimeMillis(),
                            pfRet[0], pfRet[1], pfRet[2], pfRet[3], pfRet[4], pfRet[5],
                            pfRet[6], pfRet[7], pfRet[8], pfRet[9],
                            naviResult[0], naviResult[1], naviResult[2], naviResult[3],
                            naviResult[4], naviResult[5], naviResult[6], naviResult[7],
                            naviResult[8], naviResult[9]);

                    if (netLocation != null) {
                        // The RouteGuideManager parameter string is appended directly after the
                        // radius, with no separator added.
                        vdrLogString += String.format(Locale.US,
                                "&netloc=%d|%f|%f|%f%s",
                                netLocTime,
                                netLocation.getLongitude(),
                                netLocation.getLatitude(),
                                netLocation.getRadius(),
                                RouteGuideManager.getInstance().getDisCrossParam());
                    }

                    VdrLogger.getInstance().log(vdrLogString);
                }
            }

            // Built on every tick, whether or not a location was emitted. It is the step that
            // needs at least 34 pfRet entries.
            String adrStr = String.format(Locale.US,
                    "&data=%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|"
                            + "%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f&data2="
                            + "%f|%f|%f|%f|%f|%f|%f|%f|%f|%f",
                    pfRet[0], pfRet[1], pfRet[2], pfRet[3], pfRet[4], pfRet[5], pfRet[6],
                    pfRet[7], pfRet[8], pfRet[9], pfRet[10], pfRet[11], pfRet[12], pfRet[13],
                    pfRet[14], pfRet[15], pfRet[16], pfRet[17], pfRet[18], pfRet[19],
                    pfRet[20], pfRet[21], pfRet[22], pfRet[23], pfRet[24], pfRet[25],
                    pfRet[26], pfRet[27], pfRet[28], pfRet[29], pfRet[30], pfRet[31],
                    pfRet[32], pfRet[33],
                    naviResult[0], naviResult[1], naviResult[2], naviResult[3], naviResult[4],
                    naviResult[5], naviResult[6], naviResult[7], naviResult[8], naviResult[9]);

            RouteGuideManager.getInstance().setVdrStr(adrStr);

        } catch (Throwable e) {
        }
    }

    /**
     * Runs from message 2 on the handler thread. It removes all pending messages, including the
     * self-posting tick, and nulls the handler, so the loop stops and the next start builds a new
     * handler. It then shuts down the paddle predictor and the native bridge and sets
     * lastResetTime to 0.
     */
    private void resetState() {
        if (enabledFlag) {
            OrientationSensorManager.getInstance().reset();
        }
        clearTrace();
        negativeCount = 0;
        netLocTime = 0;
        netLocation = null;
        locked = false;
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler = null;

        if (VdrJniBridge.getPaddleReady()) {
            VdrJniBridge.destroyPaddleSpeedPredict();
        }
        navigating = false;
        VdrJniBridge.destroy();
        lastResetTime = 0;
    }

    /**
     * Rebuilds roadLinks and linkSummary from link_table and returns the summary. It returns null
     * when the key is missing or the array is empty; an empty array still leaves roadLinks as
     * ["0"]. A JSONException thrown partway through leaves the list half rebuilt.
     */
    public String parseRoadLinks(JSONObject json) throws JSONException {
        String summary = null;
        if (!json.has("link_table")) {
            return summary;
        }
        JSONArray links = json.getJSONArray("link_table");
        int linkSize = links.length();
        linkSummary = String.valueOf(linkSize);
        if (roadLinks == null) {
            roadLinks = new ArrayList<String>();
        }
        roadLinks.clear();
        roadLinks.add(String.valueOf(linkSize));
        // 没有speed_limit的link沿用上一个link的值
        float speedLimit = 0;
        for (int i = 0; i < links.length(); i++) {
            JSONObject link = links.getJSONObject(i);
            double roadId = link.has("road_id") ? link.getDouble("road_id") : 0.0d;
            // The pattern has no fraction digits or grouping, so a road_id of 1234567.0 becomes
            // "1234567". A missing road_id becomes "0".
            DecimalFormat df = new DecimalFormat("###########");
            String roadIdStr = df.format(roadId);
            int roadCondition = link.has("road_cond")
                    ? link.getInt("road_cond") : 0; // 交通状态
            if (link.has("speed_limit")) {
                speedLimit = (float) link.getDouble("speed_limit");
            }
            boolean isTunnel = link.has("is_tunnel")
                    ? link.getBoolean("is_tunnel") : false;
            int roadLevel = link.has("road_level") ? link.getInt("road_level") : 1;
            int roadType = link.has("road_type") ? link.getInt("road_type") : -1; //道路类型
            int roadWidth = link.has("road_width") ? link.getInt("road_width") : -1; //道路宽度 m（米）
            // A missing start or end object, or a missing lon or lat inside one, is written as -1.
            float startLon = -1, startLat = -1, endLon = -1, endLat = -1;
            if (link.has("start")) {
                JSONObject start = link.getJSONObject("start");
                startLon = start.has("lon") ? (float) start.getDouble("lon") : -1;
                startLat = start.has("lat") ? (float) start.getDouble("lat") : -1;
            }
            if (link.has("end")) {
                JSONObject end = link.getJSONObject("end");
                endLon = end.has("lon") ? (float) end.getDouble("lon") : -1;
                endLat = end.has("lat") ? (float) end.getDouble("lat") : -1;
            }
            // The fields are start lon, start lat, end lon, end lat, level, speed limit divided by
            // 3.6 (km/h to m/s, so 72 gives about 20), condition, tunnel as 1 or 0, type and
            // width, then & and the road id.
            String linkString = String.valueOf(startLon) + "," + String.valueOf(startLat) + "," +
                    String.valueOf(endLon) + "," + String.valueOf(endLat) + "," +
                    String.valueOf(roadLevel) + "," +
                    String.valueOf(speedLimit / 3.6) + "," +
                    String.valueOf(roadCondition) + "," +
                    String.valueOf(isTunnel ? 1 : 0) + "," +
                    String.valueOf(roadType) + "," +
                    String.valueOf(roadWidth) + "&" +
                    roadIdStr;
            roadLinks.add(linkString);
            linkSummary += "|" + linkString;
            StringBuilder sbDebug = new StringBuilder();
            sbDebug.append("Vdr->SimpleManager, link size:").append(linkSummary.getBytes());

            summary = linkSummary;
        }
        return summary;
    }

    /**
     * 设置当前运动状态
     */
    public void sendMotionState(int state) {
        // Posts message 5. The handler passes the state to native code only in naviMode 0 or 3.
        if (!started) {
            return;
        }
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("motion", state);
            try {
                Message message = handler.obtainMessage(5);
                message.setData(bundle);
                message.sendToTarget();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Calls made before ready are ignored, so the 10 s assist window can only start after scene
     * points have arrived.
     */
    public void setLastAssistTime(long time) {
        if (ready) {
            lastAssistTime = time;
        }
    }

    /**
     * 设置上次gps位置
     */
    public void setLastLocation(Location location) {
        // Stores a copy, so later changes to the caller's object do not reach the distance checks.
        lastLocation = new Location(location);
    }

    /**
     * 设置gps更新
     */
    public void onGpsLocation(Location location, boolean restart) {
        // location must be non-null. Time and altitude are stored even before ready, but message
        // 3, which resets dt, is sent only once ready is set and a handler exists. The Location
        // object itself goes into the message.
        lastLocationTime = location.getTime(); // 记录上一次定位(需要在ready之前记录时间)
        altitude = location.getAltitude();
        // 只发送到handler
        if (ready && handler != null) {
            try {
                Message msg = handler.obtainMessage(3);
                msg.obj = location;
                if (restart) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                msg.sendToTarget();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置网络定位的更新
     */
    public void onNetLocation(BDLocation location) {
        // Checks run in order and each can drop the fix. Requirements: vdrActive; network type 3
        // unless debugNetVdr is set; a network-type location with a non-null subtype;
        // netLocAllowed for cl fixes; no GPS fix unless debugNaviSwitch is set; and
        // paddleStartTime of 0. Only then, in naviMode 0 or 3 with ready set, is a copy posted as
        // message 6.
        if (!vdrActive) {
            return;
        }
        if (!RouteGuideManager.getInstance().debugNetVdr) {
            networkType = SdkFiles.getNetworkType(LocationService.getServiceContext());
            if (networkType != 3) {
                return;
            }
        }

        if (location != null && location.getLocType() == BDLocation.TypeNetWorkLocation) {
            if (location.getNetworkLocationType() == null) {
                return;
            }
            if (location.getNetworkLocationType().equals("cl") && !netLocAllowed) {
                return;
            }
            if (GpsManager.getInstance().isGpsFixed() && !RouteGuideManager.getInstance().debugNaviSwitch) {
                return;
            }
            if (RouteGuideManager.getInstance().paddleStartTime != 0) {
                return;
            }
            // Unlike the other checks, this one also clears vdrActive, which turns off all network
            // fallbacks until setVabFlag is called.
            if (!GpsManager.getInstance().isGpsAvailable()) {
                vdrActive = false;
                return;
            }
        } else {
            return;
        }

        if (RouteGuideManager.naviMode == 0
                || RouteGuideManager.naviMode == 3) {
            if (ready) {
                if (handler != null) {
                    try {
                        Message message = handler.obtainMessage(6);
                        message.obj = new BDLocation(location);
                        message.sendToTarget();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 发送模拟定位，用于vdr模块输出
     */
    public void sendSimulatedFix(BDLocation loc, int extraError) {
        // Emits loc as a vdr network result with extra JSON data. Nothing is sent unless vdrActive
        // is set and both paddle times are 0.
        if (!vdrActive || RouteGuideManager.getInstance().paddleEndTime != 0
                || RouteGuideManager.getInstance().paddleStartTime != 0) {
            return;
        }

        // result only feeds the JSON and the RouteGuideManager record. loc itself is dispatched with its
        // own coordinates and radius.
        double[] result = new double[13];
        result[0] = 0; // id
        // The jitter is the sine or cosine of (now % 100) radians times 1e-6 degrees. For now %
        // 100 == 0, longitude gets +0 and latitude +1e-6.
        result[1] = loc.getLongitude() +
                Math.sin(System.currentTimeMillis() % 100) * 1e-06; // lon
        result[2] = loc.getLatitude() +
                Math.cos(System.currentTimeMillis() % 100) * 1e-06; // lat
        // Example: radius 40 with extraError 20 gives a vdr_radius of 60, unless an indoor-park
        // network fix replaces it with the network radius.
        result[3] = loc.getRadius() + extraError; // stdx
        result[4] = loc.getRadius() + extraError; // stdy
        result[5] = loc.getRadius() + extraError; // stdxy
        result[6] = OrientationSensorManager.getInstance().getHeading(); // direction
        result[7] = 0; //confd
        result[8] = 0; //speed
        result[9] = 0; //drx
        result[10] = 0; //dry
        result[11] = 0; //confx
        result[12] = 3; //conft

        try {
            JSONObject jsonExt = new JSONObject();
            jsonExt.put("vdr_lat", result[2]);
            jsonExt.put("vdr_lon", result[1]);
            jsonExt.put("vdr_radius", result[3]);
            jsonExt.put("vdr_direction", result[6]);
            jsonExt.put("vdr_speed", (int) result[8]);
            jsonExt.put("vdr_source", 3);
            jsonExt.put("vdr_time", System.currentTimeMillis() / 1000);

            if (hasRecentAttach()) {
                JSONObject attachObj = VdrAttachCache.getInstance()
                        .buildLinkJson(attachId);
                if (attachObj != null) {
                    jsonExt.put("attach_data", attachObj);
                }
            }

            String biasList = GpsManager.getInstance().getBiasList();
            if (biasList != null) {
                jsonExt.put("vdr_gps_biaslist", biasList);
            }

            if (netLocation != null) {
                JSONObject jsonNetPoint = new JSONObject();
                jsonNetPoint.put("net_lat", netLocation.getLatitude());
                jsonNetPoint.put("net_lon", netLocation.getLongitude());
                jsonNetPoint.put("net_radius", netLocation.getRadius());
                if (netLocation.isInIndoorPark()) {
                    jsonNetPoint.put("net_indoor_park", 1);
                    jsonNetPoint.put("indoor_park_floor_up", PressureTrendDetector.getInstance().getTrend());
                    jsonExt.put("vdr_radius", netLocation.getRadius());
                } else {
                    jsonNetPoint.put("net_indoor_park", 0);
                }
                jsonNetPoint.put("net_type", netLocation.getNetworkLocationType() == null
                        || !netLocation.getNetworkLocationType().equals("cl")
                        ? "wf" : "cl");
                jsonNetPoint.put("net_time", netLocTime / 1000);
                jsonExt.put("net_point", jsonNetPoint);
            }

            String biasString = GpsManager.getInstance().getBias();
            if (biasString != null) {
                jsonExt.put("vdr_bias", biasString);
            } else {
                jsonExt.put("vdr_bias", -1);
            }

            if (ViaductDetector.getInstance().isActive()) { // 判断是否在高架上
                jsonExt.put("vdr_is_viaduct", ViaductDetector.getInstance().getState());
            } else {
                jsonExt.put("vdr_is_viaduct", -1);
            }
            // loc is changed in place. When the caller passes netLocation or cachedNetLocation,
            // that stored object carries this JSON afterwards.
            loc.setVdrJsonValue(jsonExt.toString());
        } catch (Exception e) {
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("vdr_location", loc);
        bundle.setClassLoader(BDLocation.class.getClassLoader());
        // Dispatch happens before the record below, so a failure in dispatch would skip the
        // RouteGuideManager update.
        LocationDispatcher.getInstance().dispatch(bundle, 804);
        // 日志使用
        Location loc2 = new Location("vdr_net");
        loc2.setTime(System.currentTimeMillis());
        loc2.setLatitude(result[2]);
        loc2.setLongitude(result[1]);
        loc2.setAccuracy((float) result[3]);
        loc2.setBearing((float) result[6]);
        loc2.setSpeed((float) result[8]);
        loc2.setAltitude(altitude);
        // 记录VDR最近结果
        RouteGuideManager.getInstance().onVdrNetLocation(loc2);
    }

    /**
     * 提交场景定位点列表
     */
    public void recordVdrLogs(ArrayList<Location> locations) {
        // Posts the list as message 8 even before start has set ready; it only needs a handler.
        // The list is handed over without being copied.
        if (handler != null && locations != null) {
            try {
                Message message = handler.obtainMessage(8);
                message.obj = locations;
                message.sendToTarget();
            } catch (Exception e) {
            }
        }
    }

    public void setOutsideFlag(boolean outside) {
        this.outsideFlag = outside;
    }

    public void onSensorChange(final boolean proximity, final boolean cover) {
    }

    public boolean isEnabled() {
        return started;
    }

    /**
     * NRL定位统计参数
     */
    public String popNrlStats() {
        String param = null;
        if (wfCount != 0 || nrlCount != 0) {
            param = String.format(Locale.US, "&nrlnum=%d|%d", wfCount, nrlCount);
            wfCount = 0;
            nrlCount = 0;
        }
        return param;
    }

    /**
     * 更新yaw值
     */
    public void sendYawState(int yawstate) {
        // Posts message 7. The yaw state reaches native code only in naviMode 0 or 3.
        if (!started) {
            return;
        }
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("yawstate", yawstate);
            try {
                Message message = handler.obtainMessage(7);
                message.setData(bundle);
                message.sendToTarget();
            } catch (Exception e) {
            }
        }
    }

    public void setAttachId(long id) {
        // The time stamp starts the 3 s window checked by hasRecentAttach.
        attachId = id;
        attachTime = System.currentTimeMillis();
    }

    /**
     * Stores a copy of a network-type fix straight from the caller's thread, skipping the filters
     * in onNetLocation. netLocTime becomes the time of this call, not the fix's own time.
     */
    public void setNetLocation(BDLocation location) {
        if (location == null) {
            return;
        }

        if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            netLocation = new BDLocation(location);
            netLocation.setLocType(BDLocation.TypeNetWorkLocation);
            netLocTime = System.currentTimeMillis();
        }
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public void clearVehicleId() {
        vehicleId = null;
    }

    public void setNavTime(long time) {
        // Ignored before ready, like setLastAssistTime.
        if (ready) {
            lastNavTime = time;
        }
    }

    public void setVabFlag(boolean vabFlag) {
        // Overwrites vdrActive either way, which re-enables or disables the network paths that
        // handleLocations and onNetLocation may have turned off.
        this.vabFlag = vabFlag;
        vdrActive = vabFlag;
    }

    public void reset() {
        // Clears netLocAllowed, so onNetLocation drops cl fixes again until a navigation output or
        // fallback sets it.
        this.netLocAllowed = false;
        outsideFlag = false;
    }

    public void scheduleCheck(boolean state) {
        // Removes any pending tick and posts one, after 1000 ms when state is true or at once when
        // false. Because each tick posts the next, removing first keeps a single tick chain.
        if (handler != null) {
            try {
                if (handler.hasMessages(4)) {
                    handler.removeMessages(4);
                }
                if (state) {
                    handler.sendEmptyMessageDelayed(4, 1000);
                } else {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
            }
        }
    }

    public void setNeedRestart(boolean enabled) {
        // Leaves startup unchanged; the two-argument form also sets it.
        enabledFlag = enabled;
    }

    public void setNeedRestart(boolean enabled, boolean coldStart) {
        enabledFlag = enabled;
        startup = coldStart;
    }

    public void setLastFixTime(long time) {
        // Resets distance, so a trace flushed next reports 0 until a new result has been measured.
        lastFixTime = time;
        distance = 0.0d;
    }

    public String getVabParams() {
        int flag = vabFlag ? 1 : 0;
        int active = vdrActive ? 1 : 0;
        // Example: vabFlag true with vdrActive false gives "&vab=1|0".
        return String.format("&vab=%d|%d", flag, active);
    }

    public long getLastUploadTime() {
        return lastUploadTime;
    }

    public void start() {
        // Returns early unless vdr is enabled and allowed in SdkConfig.
        if (!SdkConfig.getInstance().vdrEnabled) {
            return;
        }
        if (!SdkConfig.getInstance().vdrAllowed) {
            return;
        }
        // Requires RouteGuideManager's looper. The handler, and every native call made from it, runs on
        // that thread.
        if (RouteGuideManager.getInstance().getLooper() == null) {
            return;
        }
        try {
            // A repeated start drops any queued messages from the earlier run before posting a
            // fresh message 1 and tick.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (IndoorSwitch.getInstance().isEnabled()) {
            IndoorSwitch.getInstance().disable();
        }

        // ready stays false until a message 8 scene list formats. Until then, ticks only
        // reschedule themselves and GPS and network messages are ignored.
        ready = false;
        started = true;
        if (handler == null) {
            handler = new Handler(RouteGuideManager.getInstance().getLooper()) { // looper绑定线程
                @Override
                public void handleMessage(Message message) {
                    // Codes: 1 init, 2 teardown, 3 GPS update, 4 one-second tick, 5 motion state,
                    // 6 network fix, 7 yaw state, 8 scene points.
                    switch (message.what) {
                        case 1: // start
                            // Initialises the native bridge before pushing parameters;
                            // configureSensors runs last so it sees the startup state set by
                            // applyVdrParams.
                            lastUploadTime = 0;
                            VdrJniBridge.init();
                            applyVdrParams();
                            configureSensors();
                            break;
                        case 2:
                            // ready is cleared before resetState nulls the handler, so the public
                            // senders that check ready stop posting at once.
                            ready = false;
                            OrientationSensorManager.getInstance().setEnabled(false);
                            NetworkLocationScanner.getInstance().stop();
                            resetState();
                            TrajectoryManager.getInstance().reset();
                            RouteGuideManager.getInstance().resetAfterNavi();
                            break;
                        case 3: // 接收gps更新
                            if (!ready) {
                                break;
                            }

                            // In naviMode 0 or 3, a GPS fix stops the sensor and network scanning,
                            // clears both paddle times and the stored network fix, and restarts
                            // the dt clock. The next ticks therefore return to the particle-filter
                            // window.
                            if (RouteGuideManager.naviMode == 0
                                    || RouteGuideManager.naviMode == 3) {
                                OrientationSensorManager.getInstance().setEnabled(false);
                                NetworkLocationScanner.getInstance().stop();
                                RouteGuideManager.getInstance().paddleStartTime = 0L;
                                RouteGuideManager.getInstance().paddleEndTime = 0L;

                                netLocation = null;
                                netLocTime = 0;
                                lastResetTime = System.currentTimeMillis();
                            }
                            break;
                        case 4:
                            if (ready) {
                                if (RouteGuideManager.naviMode == 0
                                        || RouteGuideManager.naviMode == 3) {
                                    if (enabledFlag && SdkConfig.getInstance().useLocSwitch) {
                                        if (!IndoorSwitch.getInstance().isRunning()) {
                                            OrientationSensorManager.getInstance().setEnabled(false);
                                        }
                                    }

                                    // dt measures time since the last GPS message and fixOffset
                                    // time since setLastFixTime. Both must pass their timeouts
                                    // before network switching is considered.
                                    long dt = System.currentTimeMillis() - lastResetTime;
                                    long fixOffset = System.currentTimeMillis() - lastFixTime;
                                    // 注意区分netloctime和lastfixtime的含义
                                    if (dt > SdkConfig.getInstance().vdrTimeoutSec * 1000
                                            && lastFixTime != 0
                                            && fixOffset > SdkConfig.getInstance().netTimeoutSec * 1000
                                            && !locked && vdrActive) {
                                        double netDistance = 0.0d;
                                        // 启动网络定位的开启
                                        if (startup && netLocation != null) {
                                            // With reportNetOnStart, the stored network fix is
                                            // sent at once through reportLocation.
                                            if (SdkConfig.getInstance().reportNetOnStart) {
                                                OrientationSensorManager.getInstance().setCalibrating(aqEnabled);
                                                reportLocation(netLocation);
                                            }
                                            // During a cold start, any stored network fix marks a
                                            // pending switch.
                                            pendingNetSwitch = true;
                                        } else if (!startup && netLocation != null
                                                && lastLocation != null) {
                                            netDistance = GeoMath.haversineDistance(
                                                    netLocation.getLatitude(), netLocation.getLongitude(),
                                                    lastLocation.getLatitude(), lastLocation.getLongitude());
                                            // Example with vdrDistThreshold 200: a network fix 150
                                            // m from the last GPS point is not a fallback. With
                                            // outsideFlag set, it marks a pending switch.
                                            boolean netLocFallback = netDistance
                                                    >= SdkConfig.getInstance().vdrDistThreshold;
                                            if (!netLocFallback && outsideFlag) {
                                                pendingNetSwitch = true;
                                            }
                                        }

                                        // A pending switch only uploads a log line describing it;
                                        // otherwise network scanning is started.
                                        if (pendingNetSwitch && netLocation != null) {
                                            // Sent as the inpoi field: 1 during a cold start, 0
                                            // otherwise.
                                            int restartFlag = startup ? 1 : 0;
                                            String restartStr = String.format(Locale.US,
                                                    "&vid=%s&vtyp=%d&t=%d&netvdr=start&"
                                                            + "netloc=%d|%f|%f|%f&indoor=%d&inpoi=%d&"
                                                            + "dis=%.1f",
                                                    "" + vehicleId, 3,
                                                    System.currentTimeMillis(),
                                                    netLocTime,
                                                    netLocation.getLongitude(),
                                                    netLocation.getLatitude(),
                                                    netLocation.getRadius(),
                                                    netLocation.getUserIndoorState(),
                                                    restartFlag, netDistance);
                                            Bundle bundle = new Bundle();
                                            bundle.putLong("time", System.currentTimeMillis());
                                            bundle.putString("data", restartStr);
                                            LogUploader.getInstance().uploadBundle(bundle);
                                        } else {
                                            NetworkLocationScanner.getInstance().start();
                                        }
                                    }

                                    processVdrResult();
                                }
                            }
                            // Cleared only after processVdrResult, so a switch flagged on this
                            // tick blocks that tick's network fallback, and only that tick's.
                            pendingNetSwitch = false;

                            // Posted unconditionally, even when not ready, so the loop runs until
                            // message 2 removes it.
                            handler.sendEmptyMessageDelayed(4, 1000);
                            break;
                        case 5:
                            if (RouteGuideManager.naviMode == 0
                                    || RouteGuideManager.naviMode == 3) {
                                Bundle bundle = message.getData();
                                if (bundle != null) {
                                    try {
                                        // Only naviMode 0 or 3 forwards the motion state; other
                                        // modes ignore the message.
                                        IndoorJni.setOutsideMotionState(bundle.getInt("motion"));
                                    } catch (Throwable e) {
                                    }
                                }
                            }
                            break;
                        case 6:
                            BDLocation bdLoc = (BDLocation) message.obj;
                            if (bdLoc != null) {
                                try {
                                    long dt = System.currentTimeMillis() - lastResetTime;
                                    long fixOffset = System.currentTimeMillis() - lastFixTime;
                                    // The dt check here is a fixed 5000 ms, not vdrTimeoutSec.
                                    // Fixes arriving sooner, or before setLastFixTime has been
                                    // called, are dropped entirely and do not replace netLocation.
                                    if (dt > 5000 && lastFixTime != 0 &&
                                            fixOffset > SdkConfig.getInstance().netTimeoutSec * 1000) {
                                        // Only wifi fixes outside a cold start are fed to native
                                        // code; other fixes are just stored.
                                        if (!startup && bdLoc.getNetworkLocationType() != null && bdLoc.getNetworkLocationType().equals("wf")) {
                                            // True when there is no GPS point, when locked is set,
                                            // or when the fix is at least vdrDistThreshold from
                                            // the last GPS point. Example with a threshold of 200:
                                            // 350 m away counts, 120 m away does not.
                                            boolean netLocFallback = !(lastLocation != null
                                                    && !locked
                                                    && GeoMath.haversineDistance(bdLoc.getLatitude(),
                                                    bdLoc.getLongitude(), lastLocation.getLatitude(),
                                                    lastLocation.getLongitude()) < SdkConfig.getInstance().vdrDistThreshold);
                                            // 位置未变化时不再输入
                                            if (SdkFiles.isCloseTo(lastLat, bdLoc.getLatitude())
                                                    && SdkFiles.isCloseTo(lastLon, bdLoc.getLongitude())) {
                                                // A fix at the same position as the previous wifi
                                                // fix is never fed twice in a row.
                                                netLocFallback = false;
                                            }
                                            // Updated whether or not this fix was fed.
                                            lastLat = bdLoc.getLatitude();
                                            lastLon = bdLoc.getLongitude();

                                            if (netLocFallback) {
                                                // Calibration is restarted only while the watchdog
                                                // count is below the level at which processVdrResult
                                                // disables the sensor.
                                                if (negativeCount < SdkConfig.getInstance().vdrTimeoutSec * 10) {
                                                    OrientationSensorManager.getInstance().setCalibrating(aqEnabled);
                                                }

                                                // The region result is replaced by 2 when the fix is
                                                // on the route. Only if the value is still 0 and the
                                                // assist time is under 10 s old is it replaced by 3.
                                                int userInfo = RegionLookup.getInstance().resolveRegion(
                                                        bdLoc.getLongitude(), bdLoc.getLatitude());

                                                if (RouteGuideEventManager.getInstance().isOnRoute(
                                                        bdLoc.getLatitude(), bdLoc.getLongitude())) {
                                                    userInfo = 2;
                                                }

                                                if (System.currentTimeMillis() - lastAssistTime < 10000
                                                        && userInfo == 0) {
                                                    userInfo = 3;
                                                }

                                                // Stored in seconds, unlike the other time fields.
                                                lastUploadTime = System.currentTimeMillis() / 1000;

                                                double lon = bdLoc.getLongitude();
                                                double lat = bdLoc.getLatitude();
                                                // With NRL enabled and available on the fix, its NRL
                                                // coordinates are fed in place of the plain ones,
                                                // and nrlCount is incremented.
                                                if (SdkConfig.getInstance().nrlEnabled
                                                        && bdLoc.isNrlAvailable()) {
                                                    lon = bdLoc.getNrlLon();
                                                    lat = bdLoc.getNrlLat();
                                                    nrlCount++;
                                                }

                                                wfCount++;
                                                IndoorJni.setVdrWfLoc("default",
                                                        lon, lat, bdLoc.getRadius(),
                                                        bdLoc.getDelayTime(), userInfo,
                                                        System.currentTimeMillis());
                                            }
                                        }

                                        // The handler's own copy, made in onNetLocation, replaces
                                        // netLocation even when it was not fed to native code.
                                        netLocation = bdLoc;
                                        netLocTime = System.currentTimeMillis();
                                    }
                                } catch (Throwable e) {
                                }
                            }
                            break;
                        case 7:
                            if (RouteGuideManager.naviMode == 0
                                    || RouteGuideManager.naviMode == 3) {
                                Bundle bundle = message.getData();
                                if (bundle != null) {
                                    try {
                                        // Like message 5, the yaw state is forwarded only in
                                        // naviMode 0 or 3.
                                        IndoorJni.updateYaw(bundle.getInt("yawstate"));
                                    } catch (Throwable e) {
                                    }
                                }
                            }
                            break;
                        case 8: // 场景定位点
                            // The list comes unchecked from recordVdrLogs, which rejects null.
                            ArrayList<Location> locations = (ArrayList<Location>) message.obj;
                            handleLocations(locations);
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        // Message 1 is queued ahead of the first tick on the same looper, so init and parameters
        // are applied before processVdrResult first runs about 1000 ms later.
        try {
            if (handler != null) {
                Message message = handler.obtainMessage(1);
                message.sendToTarget();
                handler.sendEmptyMessageDelayed(4, 1000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Also zeroes distance, so the next flushTrace without a new result reports 0.
     */
    public void clearTrace() {
        traceBuffer = null;
        vdrResultString = null;
        distance = 0.0d;
    }

    /**
     * Returns null when no trace was started. Otherwise it appends the last distance and result
     * snapshot, where a missing snapshot prints as "null", then clears all trace state.
     */
    public String flushTrace() {
        String string = null;
        if (traceBuffer != null) {
            traceBuffer.append(String.format(Locale.US,
                    "&dis=%.1f&vdr2=%s", distance, vdrResultString));
            string = traceBuffer.toString();
        }
        clearTrace();
        return string;
    }

    public void stop() {
        // Teardown is asynchronous: started drops at once, while the handler, sensors and native
        // bridge are released when message 2 runs.
        if (!started) {
            return;
        }
        started = false;
        if (handler != null) {
            try {
                handler.sendEmptyMessage(2);
            } catch (Exception e) {
            }
        }
    }

    public boolean isNavigating() {
        // True only while the last emitted vdr output came from the navigation branch.
        return navigating;
    }

    /**
     * 取出vdr参与ID
     */
    public String takeResultIds() {
        // Returns the ids collected since the last call and clears them; returns null if none were
        // collected.
        String data = null;
        if (vdrPfIds != null) {
            data = vdrPfIds;
            vdrPfIds = null;
        }
        return data;
    }
}
