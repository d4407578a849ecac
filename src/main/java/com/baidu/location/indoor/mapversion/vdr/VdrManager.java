/*
 * Runs a sensor-and-native position session on the looper supplied by RouteGuideManager. start
 * checks configuration flags and the navigation mode, builds a session id and a Handler, then
 * posts message 1 to set up native state and message 4, which calls updateVdr once a second.
 * updateVdr pushes heading into IndoorJni, reads two result arrays, dispatches a BDLocation
 * bundle, writes throttled logs and may stop the session on timeouts. Locations, match results,
 * tunnel data, GNSS fixes and stall events reach the handler as messages, so their effects happen
 * on that looper in arrival order. loadRoadData fills the tunnel and link fields that
 * parseTunnelInfo and buildReport read later.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.LocationService;
import com.baidu.location.core.LocationConfig;
import com.baidu.location.core.LocationDispatcher;
import com.baidu.location.gps.GpsManager;
import com.baidu.location.indoor.IndoorSwitch;
import com.baidu.location.indoor.mapversion.IndoorJni;
import com.baidu.location.record.WgsLocationRecorder;
import com.baidu.location.util.DeviceIdentity;

import java.io.File;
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
 * Process-wide singleton reached through getInstance. Public entry points mostly post messages to
 * the handler created in start, so the running flag and the handler field decide whether a call
 * has any effect. Most session state is changed inside handleMessage on RouteGuideManager's
 * looper.
 */
public class VdrManager {
    private static VdrManager instance;
    private static Object lock = new Object();
    
    /**
     * Created in start on RouteGuideManager's looper and set to null by reset. Every poster checks
     * it for null, so calls made before start, or after message 2 has run, are dropped. The
     * exception is onTunnelInfo, which parses directly instead.
     */
    private Handler handler;
    /**
     * Set true by start and set false by stop at once, before message 2 runs the teardown.
     * onLocation, sendMmResult and onStall check it.
     */
    private boolean running = false;
    /**
     * Becomes true when the track upload started by message 1 reports success, or at once when no
     * upload is needed. Until then, message 3 records no fixes into TrackRecorder.
     */
    private boolean dataReady = false;
    /**
     * Taken from every non-null location passed to onLocation, even while no session runs. It is
     * then copied into both outgoing locations built by updateVdr.
     */
    private double altitude = 0;
    /**
     * Wall-clock time of the last location handled by message 3. Zero means none since start or
     * reset, which makes every "older than N ms" test in this class pass.
     */
    private long lastLocTime = 0;
    /**
     * Value of lastLocTime before the latest location. On the first location of a session it
     * equals that location's own arrival time.
     */
    private long prevLocTime = 0;
    /**
     * Set only by start, for modes 2 and 5, and cleared by reset, so the timeout checks in
     * updateVdr measure time since the session began.
     */
    private long lastDataTime = 0;
    private VdrPositionFilter listener;
    /**
     * Guards the one-time "callback successful" log line of a session. Message 1 clears it.
     */
    private boolean callbackSent = false;
    /**
     * Copy of the latest location from message 3. buildLocationParams reads it while it is under 3
     * s old.
     */
    private Location lastLocation;
    /**
     * Upper bound on the reported radius, taken from configuration at each start. Any value of
     * zero or below, such as the initial -1, disables the cap.
     */
    private int radiusLimit = -1;
    /**
     * Built by updateSession at each start and written into every log line as vid.
     */
    private String sessionId = "";
    /**
     * Latest full log string from updateVdr. It is appended to the stop and stall logs. In mode 1
     * its lack of "&ll=" marks that no fresh location was seen before stopping.
     */
    private String lastReport = null;
    /**
     * Time message 2 ran. onLocation uses it for the deltat of the after-stop log.
     */
    private long stopTime = 0;
    /**
     * Set by message 2 in mode 1 when the last report carried no location. The next non-null
     * location after the stop logs once and clears it.
     */
    private boolean pendingAfterStop = false;
    /**
     * Last map-matching string from message 6. It goes into the log with %s, so a null prints as
     * "null".
     */
    private String mmResult = null;
    /**
     * Read once in the constructor and again in message 1. When true, both heading inputs in
     * updateVdr come from OrientationSensorManager.
     */
    private boolean useSensor = false;
    /**
     * Copy of pfResult[18] from the latest tick. It is reported as sp_err in the after-stop log.
     */
    private float vdrError = 0;
    /**
     * Time of the last log written by updateVdr. It limits those logs to one per 20 s.
     */
    private long lastSendTime = 0;
    /**
     * Tunnel start and end points, in float degrees, filled by loadRoadData. They are passed to
     * native code by parseTunnelInfo and reported by buildReport.
     */
    public float startLon = 0;
    public float startLat = 0;
    public float endLon = 0;
    public float endLat = 0;
    /**
     * road_cond of the first tunnel link in the latest link table.
     */
    private int roadCond = 0;
    /**
     * Pipe-joined road ids of the first run of tunnel links. A non-empty value triggers
     * VdrLinkRequest.
     */
    private String linkIds = "";
    /**
     * speed_limit of the last link that had one. It is kept in its original unit here and divided
     * by 3.6 only inside the link strings.
     */
    private float speedLimit = 0;
    /**
     * Reset to 1 by loadRoadData and overwritten by field 3 of a tunnel line in parseTunnelInfo.
     */
    public int sceneType = 1;
    /**
     * Link count followed by one "|"-prefixed link string per link. It is reported as linktable by
     * buildReport.
     */
    private String linkTable = "";
    /**
     * The same entries as linkTable, one per list element, with the count first.
     */
    private List<String> linkTableList = new ArrayList();
    /**
     * setAttachId writes both fields together. hasRecentAttach treats the id as current for 3 s
     * after that.
     */
    private long attachId = 0;
    private long attachTime = 0;
    /**
     * Copy of the latest accepted network location from onBdLocation. reset clears it.
     */
    private BDLocation bdLocation = null;
    /**
     * Formats the dispatched location's time in the default locale and time zone. It is used only
     * inside updateVdr, on the handler thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Time the last result log was built. logVdrResult uses it as a 20 s throttle.
     */
    private long lastLogTime = 0;

    /**
     * Opened lazily by getDatabase and kept open for later calls.
     */
    private SQLiteDatabase database;

    /**
     * Package-private, so instances come from SingletonHolder. Message 1 reads the sensor flag
     * again, so a configuration change takes effect at the next session start.
     */
    VdrManager() {
        useSensor = LocationConfig.getInstance().sensorHeadingEnabled;
    }

    // 将结果中的来源编号映射为 vdr_source 值
    private int getSourceType(double[] result) {
        int naviMode = RouteGuideManager.naviMode;
        try {
            // Index 34 of the native result picks the source. For example 0, 1 and 2 map to
            // themselves and 3 maps to 5. Any other value, or an array shorter than 35 that throws
            // on access, falls back to the current navigation mode.
            int mapMode = (int) result[34];
            switch (mapMode) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 5;
                default:
                    return naviMode;
            }
        } catch (Exception e) {
            return naviMode;
        }
    }

    // VDR 结果日志，每 20 秒最多一次
    private void logVdrResult(double d1, double d2) {
        double accuracy = d1;
        long currentTime = System.currentTimeMillis();
        // lastLogTime starts at 0, so the first call always passes. After that, at most one string
        // is built per 20 s.
        if (currentTime - lastLogTime > 20000) {
            StringBuilder sb = new StringBuilder();
            sb.append("Vdr->VdrManager vdr result = ");
            sb.append(accuracy);
            sb.append("  ");
            sb.append(d2);
            lastLogTime = currentTime;
        }
    }

    /**
     * Lazy holder idiom: the JVM creates the instance once, when SingletonHolder is first loaded,
     * which happens on the first call here.
     */
    public static VdrManager getInstance() {
        return SingletonHolder.instance;
    }
    
    private static class SingletonHolder {
        private static VdrManager instance = new VdrManager();
    }
    
    /**
     * The session id is built from the device identifier, the formatted start points and the
     * current milliseconds, and is shared with RouteGuideManager.
     */
    private void updateSession(ArrayList<Location> locations) {
        String params = LocationFormatter.formatLocations(locations);
        // The current milliseconds make the id differ between starts even for the same device and
        // start points. Locale.US keeps the digits ASCII.
        String txt = String.format(Locale.US, "%s|%s|%d", DeviceIdentity.getInstance().getDeviceId(), params, System.currentTimeMillis());
        sessionId = LocationFormatter.encode(txt);
        // RouteGuideManager gets the same id so its records and these logs can be joined by vid.
        RouteGuideManager.getInstance().setCurSessionId(sessionId);
    }
    
    /**
     * Parses one tab-separated tunnel line and forwards it to IndoorJni. The mode must be 1 and
     * the text non-empty. Any parse or native failure returns false instead of throwing. Fields 4,
     * 7, 8 and 9 are not read. An empty field reads as 0.
     */
    private boolean parseTunnelInfo(int type, String data) {
        if (LocationConfig.getInstance().tunnelInfoMode != 1) {
            return false;
        }
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            String[] parts = data.split("\t");
            // String.split drops trailing empty strings. A line whose last fields are empty can
            // therefore count fewer than 15 parts and be rejected, even though it had 15 tabs'
            // worth of fields.
            if (parts.length < 15) {
                return false;
            }
            
            float startTime = !TextUtils.isEmpty(parts[0]) ? Float.valueOf(parts[0]).floatValue() : 0;
            float endTime = !TextUtils.isEmpty(parts[1]) ? Float.valueOf(parts[1]).floatValue() : 0;
            float confidence = !TextUtils.isEmpty(parts[2]) ? Float.valueOf(parts[2]).floatValue() : 0;
            
            if (!TextUtils.isEmpty(parts[3])) {
                // This assignment runs before the later fields are parsed, so a failure further on
                // still leaves sceneType updated.
                this.sceneType = Integer.valueOf(parts[3]);
            }
            
            int roadCond = !TextUtils.isEmpty(parts[5]) ? Integer.valueOf(parts[5]).intValue() : 0;
            float speedLimit = !TextUtils.isEmpty(parts[6]) ? Float.valueOf(parts[6]).floatValue() : 0;
            float startLon = 0;
            if (!TextUtils.isEmpty(parts[10])) {
                // Field 10 may carry several values joined by ":". Only the first is used, so
                // "116.3:40.0" yields 116.3.
                if (parts[10].contains(":")) {
                    String[] subParts = parts[10].split(":");
                    if (subParts.length >= 1 && !TextUtils.isEmpty(subParts[0])) {
                        startLon = Float.valueOf(subParts[0]).floatValue();
                    }
                } else {
                    startLon = Float.valueOf(parts[10]).floatValue();
                }
            }
            
            float startLat = !TextUtils.isEmpty(parts[11]) ? Float.valueOf(parts[11]).floatValue() : 0;
            float endLon = !TextUtils.isEmpty(parts[12]) ? Float.valueOf(parts[12]).floatValue() : 0;
            float endLat = !TextUtils.isEmpty(parts[13]) ? Float.valueOf(parts[13]).floatValue() : 0;
            float radius = !TextUtils.isEmpty(parts[14]) ? Float.valueOf(parts[14]).floatValue() : 0;
            
            // The native call mixes the locals parsed from this line (startLon, startLat, endLon,
            // endLat, roadCond) with the fields of the same names set by loadRoadData (this.*). It
            // adds the five tunnel parameters from configuration.
            IndoorJni.setTunnelInfo(startTime, speedLimit, startLon, roadCond, 
                                    this.roadCond, startLat, endLon, endLat, radius, type, 
                                    this.startLon, this.startLat, this.endLon, this.endLat, 
                                    endTime, LocationConfig.getInstance().tunnelParamStart, LocationConfig.getInstance().tunnelParamEnd, 
                                    LocationConfig.getInstance().tunnelParamSpeed, LocationConfig.getInstance().tunnelParamTime, LocationConfig.getInstance().tunnelParamRatio);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
    
    private boolean hasRecentAttach() {
        // abs() also accepts an attach time up to 3 s in the future, for example after a clock
        // change. An id of 0 or below is never treated as recent.
        return Math.abs(System.currentTimeMillis() - this.attachTime) < 3000 && this.attachId > 0;
    }
    
    /**
     * One tick of message 4, run on the handler thread. It feeds heading to native code, reads the
     * particle-filter and navigation arrays, and builds and dispatches locations when the gate
     * passes. It then checks timeouts and writes logs. Everything up to the last check sits in one
     * catch-all, so a short array ends the rest of the tick silently. The data-timeout check after
     * the try still runs.
     */
    private void updateVdr() {
        try {
            float yaw, gyroYaw;
            long timestamp;
            
            // With sensor heading on, both yaw values come from OrientationSensorManager. Otherwise gyroYaw takes
            // the native pgo[0] when it is present and not NaN.
            if (this.useSensor) {
                yaw = OrientationSensorManager.getInstance().getHeading();
                gyroYaw = OrientationSensorManager.getInstance().getHeading();
                timestamp = System.currentTimeMillis();
            } else {
                float[] pgo = VdrJniBridge.getVdrPgo();
                gyroYaw = OrientationSensorManager.getInstance().getHeading();
                if (pgo != null && !Float.isNaN(pgo[0])) {
                    gyroYaw = pgo[0];
                }
                yaw = OrientationSensorManager.getInstance().getHeading();
                timestamp = System.currentTimeMillis();
            }
            
            // Heading is pushed before the two results are read, so both arrays already include
            // this tick's orientation.
            IndoorJni.setVdrOrientation(yaw, gyroYaw, timestamp);
            // Later steps read pfResult up to index 33 and naviResult up to index 9. Shorter
            // arrays throw and skip the remainder of the tick.
            double[] pfResult = IndoorJni.getVdrPfRes(System.currentTimeMillis());
            double[] naviResult = IndoorJni.getVdrNaviRes(System.currentTimeMillis());
            
            logVdrResult(pfResult[0], pfResult[20]);
            
            // A positive pfResult[32] is reported together with pfResult[31] to RouteGuideManager.
            if (pfResult[32] > 0) {
                RouteGuideManager.getInstance().onSpeedLatency(pfResult[31], pfResult[32]);
            }
            
            this.vdrError = (float) pfResult[18];
            // With no location since start, lastLocTime is 0, so this is the full epoch time and
            // every "older than" test below passes.
            long locElapsed = System.currentTimeMillis() - this.lastLocTime;
            
            // Output happens only when pfResult[0] is below 0.1 and naviResult[0] is above -0.1.
            // Both literals are the double values of 0.1f.
            if (pfResult[0] < 0.10000000149011612 && naviResult[0] > -0.10000000149011612) {
                // isOutOfRange takes latitude then longitude. pfResult[2] is used as latitude and
                // pfResult[1] as longitude throughout.
                if (!LocationConfig.getInstance().isOutOfRange(pfResult[2], pfResult[1])) {
                    BDLocation location = new BDLocation();
                    location.setLocType(161);
                    location.setLongitude(pfResult[1]);
                    location.setLatitude(pfResult[2]);
                    
                    double accuracy = pfResult[5];
                    // Example: with a limit of 50 and a computed 80, the radius becomes 50.
                    // pfResult[3], [4] and [5] are also overwritten to 50, so the fusion info and
                    // the log strings built later carry the capped values.
                    if (this.radiusLimit > 0 && accuracy > this.radiusLimit) {
                        accuracy = this.radiusLimit;
                        pfResult[5] = this.radiusLimit;
                        pfResult[3] = this.radiusLimit;
                        pfResult[4] = this.radiusLimit;
                    }
                    
                    location.setRadius((float) accuracy);
                    location.setDirection((float) pfResult[6]);
                    location.setSpeed((float) pfResult[8]);
                    location.setNetworkLocationType("vdr");
                    location.setAltitude(this.altitude);
                    location.setFusionLocInfo("vdrres", pfResult);
                    Date now = new Date();
                    location.setTime(this.dateFormat.format(now));
                    
                    // A JSON failure only loses the extra JSON. The location is still dispatched
                    // below.
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("vdr_lat", naviResult[2]);
                        jsonObj.put("vdr_lon", naviResult[1]);
                        jsonObj.put("vdr_radius", naviResult[3]);
                        jsonObj.put("vdr_direction", naviResult[4]);
                        jsonObj.put("vdr_speed", naviResult[6]);
                        // This may be replaced by 0 in mode 5 when the HD-matched point is not
                        // reported.
                        jsonObj.put("vdr_source", getSourceType(pfResult));
                        
                        // Attach data is added only if setAttachId was called within the last 3 s
                        // and the cache returns something for that id.
                        if (hasRecentAttach()) {
                            JSONObject attachObj = VdrAttachCache.getInstance().buildLinkJson(this.attachId);
                            if (attachObj != null) {
                                jsonObj.put("attach_data", attachObj);
                            }
                        }
                        
                        // In mode 5 the navigation point goes to VdrLogger. Its accuracy comes
                        // from naviResult[12] when present and is 0 otherwise. Indices 10 and 11
                        // go in as an auxiliary point when the array has at least 12 entries.
                        if (RouteGuideManager.naviMode == 5) {
                            Location vdrLoc = new Location("vdr");
                            vdrLoc.setLongitude(naviResult[1]);
                            vdrLoc.setLatitude(naviResult[2]);
                            vdrLoc.setTime(System.currentTimeMillis());
                            vdrLoc.setAccuracy(0);
                            if (naviResult.length >= 13) {
                                vdrLoc.setAccuracy((float) naviResult[12]);
                            }
                            VdrLogger.getInstance().addLocation(vdrLoc);
                            
                            Location hdLoc;
                            if (naviResult.length >= 12) {
                                hdLoc = new Location("vdr");
                                hdLoc.setLongitude(naviResult[10]);
                                hdLoc.setLatitude(naviResult[11]);
                                hdLoc.setTime(System.currentTimeMillis());
                                VdrLogger.getInstance().addAuxLocation(hdLoc);
                            }
                            
                            // The HD-matched coordinates are published only while
                            // RouteGuideManager.yawCorrecting is set. Otherwise the source is
                            // forced to 0.
                            if (naviResult.length >= 12 && RouteGuideManager.yawCorrecting) {
                                jsonObj.put("vdr_hd_mm_lat", naviResult[11]);
                                jsonObj.put("vdr_hd_mm_lon", naviResult[10]);
                            } else {
                                jsonObj.put("vdr_source", 0);
                            }
                        }
                        
                        // A missing bias is sent as the number -1. A present one is sent as the
                        // string, so readers must accept both types.
                        String bias = GpsManager.getInstance().getBias();
                        if (bias != null) {
                            jsonObj.put("vdr_bias", bias);
                        } else {
                            jsonObj.put("vdr_bias", -1);
                        }
                        
                        // -1 marks that the detector is inactive. Otherwise its current state is
                        // sent.
                        boolean isViaduct = ViaductDetector.getInstance().isActive();
                        if (isViaduct) {
                            int state = ViaductDetector.getInstance().getState();
                            jsonObj.put("vdr_is_viaduct", state);
                        } else {
                            jsonObj.put("vdr_is_viaduct", -1);
                        }
                        
                        // Seconds, unlike the millisecond times used elsewhere in this method.
                        jsonObj.put("vdr_time", System.currentTimeMillis() / 1000);
                        
                        String gpsBiasList = GpsManager.getInstance().getBiasList();
                        if (gpsBiasList != null) {
                            jsonObj.put("vdr_gps_biaslist", gpsBiasList);
                        }
                        
                        boolean validState = false;
                        // The valid state is 1 only when the array has at least 41 entries and
                        // index 40 truncates to 1. Any other case reports 0.
                        if (pfResult.length >= 41) {
                            int validFlag = (int) pfResult[40];
                            if (validFlag == 1) {
                                validState = true;
                            }
                        }
                        
                        if (validState) {
                            jsonObj.put("vdr_valid_state", 1);
                            VdrLogger.getInstance().log("vdr_valid_state = 1");
                        } else {
                            jsonObj.put("vdr_valid_state", 0);
                        }
                        
                        location.setVdrJsonValue(jsonObj.toString());
                    } catch (Exception e) {
                        // 忽略
                    }
                    
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("vdr_location", location);
                    
                    // A second, plain Location is built from naviResult rather than pfResult.
                    // RouteGuideManager receives it every time the gate passes.
                    Location vdrLoc = new Location("vdr");
                    vdrLoc.setTime(System.currentTimeMillis());
                    vdrLoc.setLatitude(naviResult[2]);
                    vdrLoc.setLongitude(naviResult[1]);
                    vdrLoc.setAccuracy((float) naviResult[3]);
                    vdrLoc.setBearing((float) naviResult[4]);
                    vdrLoc.setSpeed((float) naviResult[6]);
                    vdrLoc.setAltitude(this.altitude);
                    
                    // Mode 2 marks the provider as vdr_drift. Mode 1 with bit value 2 of
                    // VdrLogger.flags also records a copy converted by Jni.coorEncrypt, which
                    // returns longitude at index 0 and latitude at index 1.
                    if (RouteGuideManager.naviMode == 2) {
                        vdrLoc.setProvider("vdr_drift");
                    } else if (RouteGuideManager.naviMode == 1 && (VdrLogger.flags & 2) == 2) {
                        Location tempLoc = new Location(vdrLoc);
                        double lon = vdrLoc.getLongitude();
                        double lat = vdrLoc.getLatitude();
                        double[] convert = Jni.coorEncrypt(lon, lat, "gcj2wgs");
                        tempLoc.setLatitude(convert[1]);
                        tempLoc.setLongitude(convert[0]);
                        WgsLocationRecorder.getInstance().record(tempLoc);
                    }
                    
                    RouteGuideManager.getInstance().onVdrNetLocation(vdrLoc);
                    // The class loader lets the receiver unparcel the BDLocation stored under
                    // vdr_location.
                    bundle.setClassLoader(BDLocation.class.getClassLoader());
                    LocationDispatcher.getInstance().dispatch(bundle, 804);
                    
                    // Logged once per session, on the first dispatch after message 1 cleared the
                    // flag.
                    if (!this.callbackSent) {
                        this.callbackSent = true;
                        String logMsg = String.format(Locale.US, "&vtyp=%d&vid=%s&vdrst=vdr_callback_sucessful",
                                                      RouteGuideManager.naviMode, this.sessionId);
                        VdrLogger.getInstance().log(logMsg);
                    }
                }
                
                // This runs inside the gate but regardless of the range check. When no location
                // has arrived for over 3 s, the filtered position is recorded into the track in
                // its place, without checking dataReady.
                if (locElapsed > 3000) {
                    TrackRecorder.getInstance().recordFix(pfResult[2], pfResult[1]);
                }
            }
            
            long dataElapsed = System.currentTimeMillis() - this.lastDataTime;
            // In modes 2 and 5 the session stops when both the last location and the session start
            // are older than vdrLocTimeout seconds. For example, with 30 both must exceed 30000
            // ms. lastLocTime must be non-zero, so a session that never got a location is not
            // stopped here.
            if ((RouteGuideManager.naviMode == 2 || RouteGuideManager.naviMode == 5) && 
                locElapsed > LocationConfig.getInstance().vdrLocTimeout * 1000 && dataElapsed > LocationConfig.getInstance().vdrLocTimeout * 1000) {
                if (this.lastLocTime != 0) {
                    // stop only queues message 2. The mode reset below happens at once when the
                    // mode's recorded track is non-empty.
                    VdrManager.getInstance().stop();
                    if (RouteGuideManager.naviMode == 2) {
                        ArrayList<Location> recorded = RouteGuideEventManager.getInstance().getPoints();
                        if (recorded != null && recorded.size() > 0) {
                            RouteGuideManager.naviMode = 0;
                        }
                    } else if (RouteGuideManager.naviMode == 5) {
                        ArrayList<Location> recorded = SensorAreaManager.getInstance().getGnssTrack();
                        if (recorded != null && recorded.size() > 0) {
                            RouteGuideManager.naviMode = 0;
                        }
                    }
                }
            }
            
            String baseLog;
            // Arrays with at least 30 entries use the long form, which reads up to index 32 and
            // appends the cross parameter. Shorter ones use the form ending at index 20.
            if (pfResult.length >= 30) {
                baseLog = String.format(Locale.US,
                    "&vtyp=%d&t=%d&data=%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%d%s&vid=%s%s%s",
                    RouteGuideManager.naviMode, System.currentTimeMillis(), pfResult[0], pfResult[1], pfResult[2], 
                    pfResult[3], pfResult[4], pfResult[5], pfResult[6], pfResult[7], pfResult[8], pfResult[9], 
                    pfResult[10], pfResult[11], pfResult[12], pfResult[13], pfResult[14], pfResult[15], 
                    pfResult[16], pfResult[17], pfResult[18], pfResult[19], pfResult[20], pfResult[21], 
                    pfResult[22], pfResult[23], pfResult[24], pfResult[25], pfResult[26], pfResult[27], 
                    pfResult[28], pfResult[29], pfResult[30], pfResult[31], pfResult[32], 
                    LocationConfig.getInstance().mmReportInterval, buildLocationParams(), sessionId, mmResult, 
                    RouteGuideManager.getInstance().getDisCrossParam());
            } else {
                baseLog = String.format(Locale.US,
                    "&vtyp=%d&t=%d&data=%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%d%s&vid=%s%s",
                    RouteGuideManager.naviMode, System.currentTimeMillis(), pfResult[0], pfResult[1], pfResult[2],
                    pfResult[3], pfResult[4], pfResult[5], pfResult[6], pfResult[7], pfResult[8], pfResult[9],
                    pfResult[10], pfResult[11], pfResult[12], pfResult[13], pfResult[14], pfResult[15],
                    pfResult[16], pfResult[17], pfResult[18], pfResult[19], pfResult[20],
                    LocationConfig.getInstance().mmReportInterval, buildLocationParams(), sessionId, mmResult);
            }
            
            String finalLog;
            // Mode 2 reports whether the filtered point lies inside RouteGuideEventManager's
            // polygon, plus its center when one exists.
            if (RouteGuideManager.naviMode == 2) {
                if (RouteGuideEventManager.getInstance().isInPolygon(pfResult[2], pfResult[1])) {
                    baseLog = baseLog + "&inpolygon=1";
                } else {
                    baseLog = baseLog + "&inpolygon=0";
                }
                Location center = RouteGuideEventManager.getInstance().getCenter();
                if (center != null) {
                    baseLog = baseLog + String.format(Locale.US, "&center=%.5f|%.5f", 
                                                      center.getLatitude(), center.getLongitude());
                }
            }
            finalLog = baseLog;
            // Kept for the stop and stall logs and for the "&ll=" test in message 2, even when the
            // log itself is throttled.
            this.lastReport = finalLog;
            
            // Sent only when enabled and at least 20 s after the previous send. The first send
            // happens at once because lastSendTime starts at 0.
            if (LocationConfig.getInstance().vdrLogEnabled && System.currentTimeMillis() - this.lastSendTime >= 20000) {
                this.lastSendTime = System.currentTimeMillis();
                VdrLogger.getInstance().log(finalLog);
            }
            
            // pfResult[0..33] and naviResult[0..9] go to RouteGuideManager on every tick that
            // reaches this point, whether or not the output gate passed.
            String dataStr = String.format(Locale.US,
                "&data=%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f"
                + "&data2=%f|%f|%f|%f|%f|%f|%f|%f|%f|%f",
                pfResult[0], pfResult[1], pfResult[2], pfResult[3], pfResult[4], pfResult[5], 
                pfResult[6], pfResult[7], pfResult[8], pfResult[9], pfResult[10], pfResult[11], 
                pfResult[12], pfResult[13], pfResult[14], pfResult[15], pfResult[16], pfResult[17], 
                pfResult[18], pfResult[19], pfResult[20], pfResult[21], pfResult[22], pfResult[23], 
                pfResult[24], pfResult[25], pfResult[26], pfResult[27], pfResult[28], pfResult[29], 
                pfResult[30], pfResult[31], pfResult[32], pfResult[33], 
                naviResult[0], naviResult[1], naviResult[2], naviResult[3], naviResult[4], 
                naviResult[5], naviResult[6], naviResult[7], naviResult[8], naviResult[9]);
            
            RouteGuideManager.getInstance().setVdrStr(dataStr);
            
        } catch (Throwable e) {
            // 忽略
        }
        
        // This sits outside the try so it also runs after a failed tick. In modes 2 and 5, a start
        // time older than vdrDataTimeout seconds stops the session. lastDataTime > 1 skips
        // sessions whose start time was never set. stop does nothing if already stopped.
        if ((RouteGuideManager.naviMode == 2 || RouteGuideManager.naviMode == 5) && this.lastDataTime > 1 && 
            System.currentTimeMillis() - this.lastDataTime > LocationConfig.getInstance().vdrDataTimeout * 1000) {
            stop();
        }
    }
    
    // 构建最近一次定位的参数字符串，超过 3 秒则为空
    private String buildLocationParams() {
        long timeDiff = System.currentTimeMillis() - lastLocTime;
        // Example: a location handled at t is included up to t+2999 ms. A zero lastLocTime or a
        // clock moved backwards gives an empty string.
        if (lastLocation != null && timeDiff > 0 && timeDiff < 3000) {
            return String.format(Locale.US,
                "&ll=%.5f|%.5f&ll_r=%.1f&s=%.1f&d=%.1f&ll_t=%d&ll_t0=%d&ll_al=%.1f",
                lastLocation.getLatitude(), lastLocation.getLongitude(), 
                lastLocation.getAccuracy(), lastLocation.getSpeed(), 
                lastLocation.getBearing(), lastLocTime, prevLocTime, 
                lastLocation.getAltitude());
        }
        return "";
    }
    
    /**
     * Clears every pending message, including the self-rescheduled tick 4, which is what ends the
     * tick loop. The handler is then dropped so the next start builds a fresh one, and the native
     * heavy state is released.
     */
    private void reset() {
        try {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler = null;
        this.lastDataTime = 0;
        this.bdLocation = null;
        try {
            VdrJniBridge.destroyHeavy();
        } catch (Throwable e) {
            // 忽略
        }
        this.lastLocTime = 0;
        this.mmResult = null;
    }
    
    /**
     * Synchronized, so only one caller creates the file under filesDir/ofld. Failures are
     * swallowed: the method returns null, and the next call tries again. If the context lookup
     * fails, new File(null, name) falls back to the bare relative name.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (this.database == null) {
            File dbDir = null;
            try {
                File filesDir = LocationService.getServiceContext().getFilesDir();
                dbDir = new File(filesDir, "ofld");
            } catch (Exception e) {
                // 忽略
            }
            
            if (dbDir != null) {
                try {
                    if (!dbDir.exists()) {
                        dbDir.mkdir();
                    }
                } catch (Exception e) {
                    // 忽略
                }
            }
            
            try {
                File dbFile = new File(dbDir, "location_vdr.db");
                if (!dbFile.exists()) {
                    dbFile.createNewFile();
                }
                this.database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            } catch (Exception e) {
                // 忽略
            }
        }
        return this.database;
    }

    /**
     * Stamps the time together with the id. attach_data is added to results only within 3 s of
     * this call.
     */
    public void setAttachId(long id) {
        this.attachId = id;
        this.attachTime = System.currentTimeMillis();
    }
    
    /**
     * Mode 1 only. The location is copied when the posted runnable runs, not at call time, so
     * changes the caller makes before then are seen. Message 9 then passes longitude, latitude and
     * accuracy to native code with the current time.
     */
    public void postGnssLocation(final Location loc) {
        if (RouteGuideManager.naviMode != 1) {
            return;
        }
        if (this.handler != null) {
            this.handler.post(new Runnable() {
                public void run() {
                    try {
                        Message msg = handler.obtainMessage(9);
                        msg.obj = new Location(loc);
                        msg.sendToTarget();
                    } catch (Exception e) {
                        // 忽略
                    }
                }
            });
        }
    }
    
    /**
     * Altitude is always updated. While running, the location goes to message 3, which copies it
     * before storing. When stopped with an after-stop log pending, the first non-null location
     * logs its fix against stopTime and the last vdrError, then clears the flag.
     */
    public void onLocation(Location loc, boolean isIndoor) {
        if (loc != null) {
            this.altitude = loc.getAltitude();
        }
        if (this.running && loc != null && this.handler != null) {
            try {
                Message msg = this.handler.obtainMessage(3);
                msg.obj = loc;
                if (isIndoor) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                msg.sendToTarget();
            } catch (Exception e) {
                // 忽略
            }
        }
        if (!this.running && this.pendingAfterStop && loc != null) {
            this.pendingAfterStop = false;
            long deltat = System.currentTimeMillis() - this.stopTime;
            String logMsg = String.format(Locale.US,
                "&vtyp=%d&vid=%s&vdrst=vdr_afterstop_gpstime&deltat=%d&ll=%.5f|%.5f&ll_r=%.1f&s=%.1f&d=%.1f&sp_err=%.1f&ll_t=%d",
                RouteGuideManager.naviMode, this.sessionId, deltat, loc.getLatitude(), loc.getLongitude(), 
                loc.getAccuracy(), loc.getSpeed(), loc.getBearing(), this.vdrError, System.currentTimeMillis());
            VdrLogger.getInstance().log(logMsg);
        }
    }
    
    /**
     * Keeps a copy only for type 161 with a network location type, and only while GPS is not
     * fixed. Anything else leaves the previous copy in place.
     */
    public void onBdLocation(BDLocation loc) {
        if (loc != null && loc.getLocType() == 161) {
            if (loc.getNetworkLocationType() == null) {
                return;
            }
            if (GpsManager.getInstance().isGpsFixed()) {
                return;
            }
            this.bdLocation = new BDLocation(loc);
        }
    }
    
    /**
     * Storing goes through message 6, so mmResult is written on the handler thread that reads it.
     * Calls are ignored when not running or when data is null.
     */
    public void sendMmResult(String data) {
        if (!this.running) {
            return;
        }
        if (this.handler != null && data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("mmresult", data);
            try {
                Message msg = this.handler.obtainMessage(6);
                msg.setData(bundle);
                msg.sendToTarget();
            } catch (Exception e) {
                // 忽略
            }
        }
    }
    
    /**
     * Starts a session when VDR is enabled, the mode-specific flag allows it and RouteGuideManager
     * has a looper. Pending messages of an existing handler are cleared first. running is set true
     * before message 1 runs, and also when locations is null, in which case neither message 1 nor
     * the tick is sent.
     */
    public void start(ArrayList<Location> locations) {
        if (!LocationConfig.getInstance().vdrEnabled) {
            return;
        }
        if (RouteGuideManager.naviMode == 2 && !LocationConfig.getInstance().driftVdrEnabled) {
            return;
        }
        if (RouteGuideManager.naviMode == 1 && !LocationConfig.getInstance().naviVdrEnabled) {
            return;
        }
        if (RouteGuideManager.getInstance().getLooper() == null) {
            return;
        }
        
        try {
            // A restart without stop drops a still-pending tick here. The send at the end
            // schedules a new one, so only one tick loop runs.
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (RouteGuideManager.naviMode == 2 || RouteGuideManager.naviMode == 5) {
            // Only modes 2 and 5 use this start time, in the data timeouts of updateVdr.
            this.lastDataTime = System.currentTimeMillis();
        }
        
        updateSession(locations);
        this.radiusLimit = LocationConfig.getInstance().vdrRadiusLimit;
        
        if (IndoorSwitch.getInstance().isRunning()) {
            IndoorSwitch.getInstance().stop();
        }
        
        this.dataReady = false;
        this.listener = null;
        this.running = true;
        
        if (this.handler == null) {
            // 消息：1 启动，2 停止，3 定位，4 周期计算，6 匹配结果，7 偏航，8 隧道信息，9 GNSS 位置
            this.handler = new Handler(RouteGuideManager.getInstance().getLooper()) {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            // If the orientation sensors are not ready, setup returns before the
                            // native init. The tick scheduled by start still runs, so updateVdr
                            // executes against whatever native state exists.
                            useSensor = LocationConfig.getInstance().sensorHeadingEnabled;
                            OrientationSensorManager.getInstance().init(LocationService.getServiceContext());
                            if (!OrientationSensorManager.getInstance().isReady(useSensor)) {
                                return;
                            }
                            OrientationSensorManager.getInstance().setEnabled(false);
                            VdrJniBridge.initHeavy();
                            
                            float initialSpeed = LocationConfig.getInstance().initialSpeed;
                            float minSpeed = LocationConfig.getInstance().minSpeed;
                            float maxSpeed = LocationConfig.getInstance().maxSpeed;
                            float avgSpeed = LocationConfig.getInstance().avgSpeed;
                            float stdSpeed = LocationConfig.getInstance().stdSpeed;
                            float adaptSpeed = LocationConfig.getInstance().adaptSpeed;
                            float initialSpeed2 = LocationConfig.getInstance().initialSpeed2;
                            float minSpeed2 = LocationConfig.getInstance().minSpeed2;
                            float maxSpeed2 = LocationConfig.getInstance().maxSpeed2;
                            int bayesianFlag = LocationConfig.getInstance().bayesianFlag;
                            float alpha = LocationConfig.getInstance().alpha;
                            float beta = LocationConfig.getInstance().beta;
                            float gamma = LocationConfig.getInstance().gamma;
                            float delta = LocationConfig.getInstance().delta;
                            float epsilon = LocationConfig.getInstance().epsilon;
                            float zeta = LocationConfig.getInstance().zeta;
                            float eta = LocationConfig.getInstance().eta;
                            float theta = LocationConfig.getInstance().theta;
                            float iota = LocationConfig.getInstance().iota;
                            int mapThr = LocationConfig.getInstance().mapThr;
                            int naviSeg = LocationConfig.getInstance().naviSeg;
                            int walkSeg = LocationConfig.getInstance().walkSeg;
                            int rideMapThr = LocationConfig.getInstance().rideMapThr;
                            float driftDist = LocationConfig.getInstance().driftDist;
                            int pfThr = LocationConfig.getInstance().pfThr;
                            int pfInterval = LocationConfig.getInstance().pfInterval;
                            int pfMaxNum = LocationConfig.getInstance().pfMaxNum;
                            int pfForceInit = LocationConfig.getInstance().pfForceInit;
                            int naviForceInit = LocationConfig.getInstance().naviForceInit;
                            float startIgnoreSpeed = LocationConfig.getInstance().startIgnoreSpeed;
                            int preTime = LocationConfig.getInstance().preTime;
                            int particleFilter = LocationConfig.getInstance().particleFilter;
                            int pointNumThr = LocationConfig.getInstance().pointNumThr;
                            int indoorFlag = LocationConfig.getInstance().indoorFlag;
                            int mapEval = LocationConfig.getInstance().mapEval;
                            int pfEval = LocationConfig.getInstance().pfEval;
                            float weightCoeff = LocationConfig.getInstance().weightCoeff;
                            int mmThr = LocationConfig.getInstance().mmThr;
                            int scoreThr = LocationConfig.getInstance().scoreThr;
                            int positionFlag = LocationConfig.getInstance().positionFlag;
                            
                            // Each mode passes its own parameter group plus a mode code: 1 for
                            // mode 1, 2 for mode 2, and 3 for mode 5, which reuses the drift
                            // group. Other modes skip setVdrParams entirely.
                            if (RouteGuideManager.naviMode == 1) {
                                int mmUseSec = LocationConfig.getInstance().mmUseSec;
                                int mmContinuousIou = LocationConfig.getInstance().mmContinuousIou;
                                int mmSinglePointIou = LocationConfig.getInstance().mmSinglePointIou;
                                int mmIouThr = LocationConfig.getInstance().mmIouThr;
                                int mmLonLatDiff = LocationConfig.getInstance().mmLonLatDiff;
                                int mmIouNum = LocationConfig.getInstance().mmIouNum;
                                int mmContinuousCalcIou = LocationConfig.getInstance().mmContinuousCalcIou;
                                int mmLowSpeedIou = LocationConfig.getInstance().mmLowSpeedIou;
                                int mmHighSpeedIou = LocationConfig.getInstance().mmHighSpeedIou;
                                int mmReportInterval = LocationConfig.getInstance().mmReportInterval;
                                float[] mmSpeedBuckets = LocationConfig.getInstance().mmSpeedBuckets;
                                try {
                                    IndoorJni.setVdrParams(mmUseSec, mmContinuousIou, mmLonLatDiff, mmSinglePointIou, 
                                                           mmIouThr, mmIouNum, mmContinuousCalcIou, mmLowSpeedIou, 
                                                           mmHighSpeedIou, mmReportInterval, 1, mapThr, 
                                                           initialSpeed, minSpeed, maxSpeed, avgSpeed, stdSpeed, adaptSpeed, 
                                                           initialSpeed2, minSpeed2, maxSpeed2, bayesianFlag, alpha, beta, gamma, 
                                                           delta, epsilon, zeta, eta, theta, iota, 
                                                           naviSeg, walkSeg, rideMapThr, driftDist, 
                                                           pfThr, pfInterval, pfMaxNum, pfForceInit, naviForceInit, 
                                                           startIgnoreSpeed, preTime, particleFilter, pointNumThr, indoorFlag, 
                                                           mapEval, pfEval, weightCoeff, mmSpeedBuckets, mmThr, 
                                                           scoreThr, positionFlag, LocationConfig.getInstance().vdrModelParam, 0);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else if (RouteGuideManager.naviMode == 2) {
                                int driftUseSec = LocationConfig.getInstance().driftUseSec;
                                int driftContinuousIou = LocationConfig.getInstance().driftContinuousIou;
                                int driftSinglePointIou = LocationConfig.getInstance().driftSinglePointIou;
                                int driftIouThr = LocationConfig.getInstance().driftIouThr;
                                int driftLonLatDiff = LocationConfig.getInstance().driftLonLatDiff;
                                int driftIouNum = LocationConfig.getInstance().driftIouNum;
                                int driftContinuousCalcIou = LocationConfig.getInstance().driftContinuousCalcIou;
                                int driftLowSpeedIou = LocationConfig.getInstance().driftLowSpeedIou;
                                int driftHighSpeedIou = LocationConfig.getInstance().driftHighSpeedIou;
                                int driftReportInterval = LocationConfig.getInstance().driftReportInterval;
                                float[] mmSpeedBuckets = LocationConfig.getInstance().driftSpeedBuckets;
                                try {
                                    IndoorJni.setVdrParams(driftUseSec, driftContinuousIou, driftLonLatDiff, driftSinglePointIou,
                                                           driftIouThr, driftIouNum, driftContinuousCalcIou,
                                                           driftLowSpeedIou, driftHighSpeedIou, driftReportInterval,
                                                           2, mapThr, initialSpeed, minSpeed, maxSpeed, avgSpeed, stdSpeed,
                                                           adaptSpeed, initialSpeed2, minSpeed2, maxSpeed2, bayesianFlag,
                                                           alpha, beta, gamma, delta, epsilon, zeta,
                                                           eta, theta, iota, naviSeg, walkSeg,
                                                           rideMapThr, driftDist, pfThr, pfInterval,
                                                           pfMaxNum, pfForceInit, naviForceInit, startIgnoreSpeed,
                                                           preTime, particleFilter, pointNumThr, indoorFlag, mapEval,
                                                           pfEval, weightCoeff, mmSpeedBuckets, mmThr, scoreThr, positionFlag, LocationConfig.getInstance().vdrModelParam, 0);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else if (RouteGuideManager.naviMode == 5) {
                                int indoorUseSec = LocationConfig.getInstance().driftUseSec;
                                int indoorContinuousIou = LocationConfig.getInstance().driftContinuousIou;
                                int indoorSinglePointIou = LocationConfig.getInstance().driftSinglePointIou;
                                int indoorIouThr = LocationConfig.getInstance().driftIouThr;
                                int indoorLonLatDiff = LocationConfig.getInstance().driftLonLatDiff;
                                int indoorIouNum = LocationConfig.getInstance().driftIouNum;
                                int indoorContinuousCalcIou = LocationConfig.getInstance().driftContinuousCalcIou;
                                int indoorLowSpeedIou = LocationConfig.getInstance().driftLowSpeedIou;
                                int indoorHighSpeedIou = LocationConfig.getInstance().driftHighSpeedIou;
                                int indoorReportInterval = LocationConfig.getInstance().driftReportInterval;
                                float[] mmSpeedBuckets = LocationConfig.getInstance().driftSpeedBuckets;
                                try {
                                    IndoorJni.setVdrParams(indoorUseSec, indoorContinuousIou, indoorLonLatDiff, indoorSinglePointIou,
                                                           indoorIouThr, indoorIouNum, indoorContinuousCalcIou,
                                                           indoorLowSpeedIou, indoorHighSpeedIou, indoorReportInterval,
                                                           3, mapThr, initialSpeed, minSpeed, maxSpeed, avgSpeed, stdSpeed,
                                                           adaptSpeed, initialSpeed2, minSpeed2, maxSpeed2, bayesianFlag,
                                                           alpha, beta, gamma, delta, epsilon, zeta,
                                                           eta, theta, iota, naviSeg, walkSeg,
                                                           rideMapThr, driftDist, pfThr, pfInterval,
                                                           pfMaxNum, pfForceInit, naviForceInit, startIgnoreSpeed,
                                                           preTime, particleFilter, pointNumThr, indoorFlag, mapEval,
                                                           pfEval, weightCoeff, mmSpeedBuckets, mmThr, scoreThr, positionFlag, LocationConfig.getInstance().vdrModelParam, 0);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            
                            // Both times are cleared, so the first location of the session gets
                            // prevLocTime equal to its own arrival time.
                            lastLocTime = 0;
                            prevLocTime = 0;
                            // start puts the caller's list here. The same list reaches
                            // VdrNaviSession, the start log and the track upload.
                            ArrayList<Location> locList = (ArrayList<Location>) msg.obj;
                            VdrNaviSession.getInstance().onStart(locList);
                            TrackRecorder.getInstance().clear();
                            
                            String startLog = String.format(Locale.US, "&vtyp=%d&vid=%s%s&vdrst=start&grs=%d",
                                                            RouteGuideManager.naviMode, sessionId, 
                                                            LocationFormatter.formatLocations(locList),
                                                            OrientationSensorManager.getInstance().getStatus());
                            if (RouteGuideManager.naviMode == 2) {
                                Location center = RouteGuideEventManager.getInstance().getCenter();
                                if (center != null) {
                                    startLog = startLog + String.format(Locale.US, "&center=%.5f|%.5f",
                                                                        center.getLatitude(), center.getLongitude());
                                }
                            }
                            VdrLogger.getInstance().log(startLog);
                            
                            // Clears both one-shot flags so an after-stop log from a previous
                            // session cannot fire, and the callback log can fire again.
                            pendingAfterStop = false;
                            callbackSent = false;
                            
                            // Mode 1 uploads only when naviTrackUpload is non-zero. When it
                            // uploads, dataReady waits for the callback. Otherwise dataReady is
                            // set at once.
                            boolean shouldUpload = RouteGuideManager.naviMode != 1 || LocationConfig.getInstance().naviTrackUpload != 0;
                            if (shouldUpload) {
                                TrackRecorder.getInstance().upload(locList, new TrackRecorder.Callback() {
                                    public void onResult(boolean success, String id) {
                                        dataReady = success;
                                    }
                                }, LocationConfig.getInstance().trackUploadParam);
                            } else {
                                dataReady = true;
                            }
                            
                            // Mode 1 needs the speed predictor. It is initialised when not ready,
                            // rebuilt when ready with a non-zero predict value, and reused when
                            // ready with a zero value.
                            boolean needPaddleInit = RouteGuideManager.naviMode == 1;
                            if (needPaddleInit) {
                                if (!VdrJniBridge.getPaddleReady()) {
                                    RouteGuideManager.getInstance().onPaddleStart();
                                    VdrJniBridge.initPaddleSpeedPredict();
                                } else if (VdrJniBridge.getPaddleReady() && VdrJniBridge.getPredictValue() != 0) {
                                    VdrJniBridge.destroyPaddleSpeedPredict();
                                    RouteGuideManager.getInstance().onPaddleStart();
                                    VdrJniBridge.initPaddleSpeedPredict();
                                }
                            }
                            
                            // The native heading source follows useSensor. The sensor is enabled
                            // again only in mode 1, after being disabled before native init.
                            OrientationSensorManager.getInstance().setNativeHeading(useSensor);
                            if (needPaddleInit) {
                                OrientationSensorManager.getInstance().setEnabled(true);
                            }
                            break;
                            
                        // Teardown: stop sensors and track, drop the predictor unless
                        // VdrNaviSession still uses it, flush and write the stop log with
                        // lastReport ("null" if none), then arm the after-stop log. reset and the
                        // mode clear come last, and reset also removes the next tick.
                        case 2:
                            OrientationSensorManager.getInstance().stop();
                            TrackRecorder.getInstance().clear();
                            if (VdrJniBridge.getPaddleReady() && !VdrNaviSession.getInstance().isPaddleInUse()) {
                                VdrJniBridge.destroyPaddleSpeedPredict();
                            }
                            dataReady = false;
                            String stopLog = String.format(Locale.US, "&vid=%s%s&vdrst=stop", sessionId, "" + lastReport);
                            String stats = RouteGuideManager.getInstance().buildStatsString();
                            if (stats != null) {
                                stopLog = stopLog + stats;
                            }
                            VdrLogger.getInstance().flush();
                            VdrLogger.getInstance().log(stopLog);
                            
                            stopTime = System.currentTimeMillis();
                            if (RouteGuideManager.naviMode == 1) {
                                // In mode 1 a report without "&ll=" means no location arrived in
                                // the 3 s before the last tick. The next location then gets logged
                                // with its delay from stopTime.
                                if (lastReport != null && !lastReport.contains("&ll=")) {
                                    pendingAfterStop = true;
                                }
                            }
                            
                            OrientationSensorManager.getInstance().setEnabled(false);
                            reset();
                            RouteGuideManager.getInstance().resetAfterNavi();
                            RouteGuideManager.naviMode = 0;
                            VdrNaviSession.getInstance().setStarted(false);
                            break;
                            
                        case 3:
                            Location newLoc = (Location) msg.obj;
                            lastLocation = new Location(newLoc);
                            // Example: locations handled at 1000 and 2000 ms leave prevLocTime
                            // 1000 and lastLocTime 2000.
                            prevLocTime = lastLocTime > 0 ? lastLocTime : System.currentTimeMillis();
                            lastLocTime = System.currentTimeMillis();
                            // Fixes are recorded only once dataReady is set, and in mode 1 only
                            // when track upload is enabled.
                            boolean needTrack = RouteGuideManager.naviMode != 1 || LocationConfig.getInstance().naviTrackUpload != 0;
                            if (needTrack && dataReady) {
                                TrackRecorder.getInstance().recordFix(newLoc.getLatitude(), newLoc.getLongitude());
                            }
                            break;
                            
                        case 4:
                            updateVdr();
                            // The tick reschedules itself every second. It ends only when
                            // removeCallbacksAndMessages runs in start or reset.
                            handler.sendEmptyMessageDelayed(4, 1000);
                            break;
                            
                        case 6:
                            Bundle data = msg.getData();
                            if (data != null) {
                                try {
                                    String mm = data.getString("mmresult");
                                    mmResult = mm;
                                } catch (Exception e) {
                                    // 忽略
                                }
                            }
                            break;
                            
                        case 7:
                            // The stall log needs both a previous report and a non-zero
                            // lastShortCrossTime. It repeats the full last report after the cross
                            // time.
                            if (lastReport != null && RouteGuideManager.lastShortCrossTime != 0L) {
                                String stallLog = String.format(Locale.US, "&lct=%d&vdrst=pianhang%s", 
                                                                RouteGuideManager.lastShortCrossTime, lastReport);
                                VdrLogger.getInstance().log(stallLog);
                            }
                            break;
                            
                        case 8:
                            // Tunnel lines arriving while a handler exists are parsed here, on the
                            // looper, in arrival order with the other messages.
                            int tunnelType = msg.arg1;
                            String tunnelData = (String) msg.obj;
                            parseTunnelInfo(tunnelType, tunnelData);
                            break;
                        case 9:
                            try {
                                Location gnssLoc = (Location) msg.obj;
                                // A null location is skipped. Errors from the native call are
                                // swallowed.
                                if (gnssLoc != null) {
                                    IndoorJni.setVdrGnssLoc(gnssLoc.getLongitude(), gnssLoc.getLatitude(), 
                                                            gnssLoc.getAccuracy(), System.currentTimeMillis());
                                }
                            } catch (Throwable e) {
                                // 忽略
                            }
                            break;
                    }
                }
            };
        }
        
        // Message 1 does the setup, and the first tick follows 1 s later. Both run on the same
        // looper, so setup is handled before the first tick.
        if (this.handler != null && locations != null) {
            try {
                Message msg = this.handler.obtainMessage(1);
                msg.obj = locations;
                msg.sendToTarget();
                this.handler.sendEmptyMessageDelayed(4, 1000);
            } catch (Exception e) {
                // 忽略
            }
        }
    }
    
    /**
     * Fills the tunnel fields from "tunnel" and the link fields from "link_table". The start point
     * comes only from the first tunnel entry, while every entry with "end" overwrites the end
     * point, so the last one wins. Without "link_table", the earlier link fields remain. Each link
     * string reads startLon,startLat,endLon,endLat,level,speed/3.6,cond,tunnel,type,width&roadId,
     * with -1 for missing coordinates.
     */
    public void loadRoadData(JSONObject json) throws JSONException {
        this.sceneType = 1;
        if (json.has("tunnel")) {
            JSONArray tunnelArray = json.getJSONArray("tunnel");
            for (int i = 0; i < tunnelArray.length(); i++) {
                JSONObject tunnelObj = tunnelArray.getJSONObject(i);
                if (tunnelObj.has("start") && i == 0) {
                    JSONObject startObj = tunnelObj.getJSONObject("start");
                    this.startLon = (float) startObj.getDouble("lon");
                    this.startLat = (float) startObj.getDouble("lat");
                }
                if (tunnelObj.has("end")) {
                    JSONObject endObj = tunnelObj.getJSONObject("end");
                    this.endLon = (float) endObj.getDouble("lon");
                    this.endLat = (float) endObj.getDouble("lat");
                }
            }
        }
        if (json.has("link_table")) {
            JSONArray linkTableArray = json.getJSONArray("link_table");
            this.linkTable = String.valueOf(linkTableArray.length());
            this.linkIds = "";
            this.speedLimit = 0;
            if (this.linkTableList == null) {
                this.linkTableList = new ArrayList();
            }
            this.linkTableList.clear();
            this.linkTableList.add(String.valueOf(linkTableArray.length()));
            // Once a link explicitly marked non-tunnel follows a collected tunnel id, no further
            // ids are added. Example: flags false,true,true,false,true collect only the 2nd and
            // 3rd ids. Links without the key do not end the run.
            boolean hasFalseTunnel = false;
            for (int i = 0; i < linkTableArray.length(); i++) {
                JSONObject linkObj = linkTableArray.getJSONObject(i);
                double roadIdDouble = 0;
                if (linkObj.has("road_id")) {
                    roadIdDouble = linkObj.getDouble("road_id");
                }
                // Formats the double id without decimals or grouping, so 1234567.0 becomes
                // "1234567".
                DecimalFormat df = new DecimalFormat("###########");
                String roadId = df.format(roadIdDouble);
                int cond = 0;
                if (linkObj.has("road_cond")) {
                    cond = linkObj.getInt("road_cond");
                }
                // A link without speed_limit reuses the previous link's value, because the field
                // is reset only once per table.
                if (linkObj.has("speed_limit")) {
                    this.speedLimit = (float) linkObj.getDouble("speed_limit");
                }
                boolean isTunnel = false;
                int tunnelFlag = 0;
                if (linkObj.has("is_tunnel")) {
                    boolean isTunnelBool = linkObj.getBoolean("is_tunnel");
                    tunnelFlag = isTunnelBool ? 1 : 0;
                    isTunnel = tunnelFlag != 0;
                    if (!TextUtils.isEmpty(this.linkIds) && !isTunnel) {
                        hasFalseTunnel = true;
                    }
                }
                int roadLevel = 1;
                if (linkObj.has("road_level")) {
                    roadLevel = linkObj.getInt("road_level");
                }
                int roadType = -1;
                if (linkObj.has("road_type")) {
                    roadType = linkObj.getInt("road_type");
                }
                int roadWidth = -1;
                if (linkObj.has("road_width")) {
                    roadWidth = linkObj.getInt("road_width");
                }
                float startLon = -1;
                float startLat = -1;
                if (linkObj.has("start")) {
                    JSONObject startObj = linkObj.getJSONObject("start");
                    if (startObj.has("lon")) {
                        startLon = (float) startObj.getDouble("lon");
                    }
                    if (startObj.has("lat")) {
                        startLat = (float) startObj.getDouble("lat");
                    }
                }
                float endLon = -1;
                float endLat = -1;
                if (linkObj.has("end")) {
                    JSONObject endObj = linkObj.getJSONObject("end");
                    if (endObj.has("lon")) {
                        endLon = (float) endObj.getDouble("lon");
                    }
                    if (endObj.has("lat")) {
                        endLat = (float) endObj.getDouble("lat");
                    }
                }
                String linkStr = String.valueOf(startLon) + "," + String.valueOf(startLat) + "," 
                               + String.valueOf(endLon) + "," + String.valueOf(endLat) + "," 
                               + String.valueOf(roadLevel) + "," + String.valueOf((double) this.speedLimit / 3.6) + "," 
                               + String.valueOf(cond) + "," + String.valueOf(tunnelFlag) + "," 
                               + String.valueOf(roadType) + "," + String.valueOf(roadWidth) 
                               + "&" + roadId;
                this.linkTableList.add(linkStr);
                this.linkTable += "|" + linkStr;
                
                if (isTunnel && !hasFalseTunnel) {
                    if (TextUtils.isEmpty(this.linkIds)) {
                        this.linkIds += roadId;
                        // The first tunnel link sets roadCond. Later tunnel links only append
                        // their id.
                        this.roadCond = cond;
                    } else {
                        this.linkIds += "|" + roadId;
                    }
                }
            }
            // A request is made only if at least one tunnel id was collected.
            if (!TextUtils.isEmpty(this.linkIds)) {
                VdrLinkRequest.getInstance().requestVdrLink(this.linkIds);
            }
        }
    }
    
    /**
     * With a handler the line is parsed later on the looper. Without one it is parsed at once on
     * the caller's thread. It returns true in either case, whatever the parse outcome.
     */
    public boolean onTunnelInfo(int type, String data) {
        if (this.handler != null) {
            try {
                Message msg = this.handler.obtainMessage(8);
                msg.arg1 = type;
                msg.obj = data;
                msg.sendToTarget();
            } catch (Exception e) {
                // 忽略
            }
        } else {
            parseTunnelInfo(type, data);
        }
        return true;
    }
    
    public boolean isRunning() {
        return this.running;
    }
    
    /**
     * running drops at once, so onLocation, sendMmResult and onStall stop forwarding immediately.
     * The real teardown happens when message 2 runs. With no handler, only the flag changes.
     */
    public void stop() {
        if (!this.running) {
            return;
        }
        this.running = false;
        if (this.handler != null) {
            try {
                this.handler.sendEmptyMessage(2);
            } catch (Exception e) {
                // 忽略
            }
        }
    }
    
    /**
     * Only a running session with a handler queues the stall log, message 7.
     */
    public void onStall() {
        if (!this.running) {
            return;
        }
        if (this.handler != null) {
            try {
                this.handler.sendEmptyMessage(7);
            } catch (Exception e) {
                // 忽略
            }
        }
    }
    
    /**
     * Reports the values from the latest loadRoadData, with latitude before longitude. The speed
     * limit is reported as read, not divided by 3.6.
     */
    public String buildReport() {
        StringBuffer sb = new StringBuffer();
        sb.append(String.format(Locale.US, "&linkids=%s", this.linkIds));
        sb.append(String.format(Locale.US, "&st=%.5f|%.5f", this.startLat, this.startLon));
        sb.append(String.format(Locale.US, "&et=%.5f|%.5f", this.endLat, this.endLon));
        sb.append(String.format(Locale.US, "&speed=%.1f", this.speedLimit));
        sb.append(String.format(Locale.US, "&rc=%d", this.roadCond));
        sb.append(String.format(Locale.US, "&linktable=%s", this.linkTable));
        return sb.toString();
    }
}
