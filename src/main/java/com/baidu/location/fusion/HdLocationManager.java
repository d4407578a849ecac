/*
 * Runs a high-precision RTK location session and turns each RTK fix into outputs for navigation,
 * indoor positioning, connected clients and a yaw estimator. startRtkAsync and stopRtkAsync post
 * to the application handler, which then runs startRtk or stopRtk. startRtk resets per-session
 * state and registers one reused listener, and that listener's getLocation callback does the work.
 * Each fix is range-checked, optionally shifted for delay, checked against the last high-accuracy
 * anchor, built into an android Location and routed by mode. It then feeds the five-sample timing
 * check, the saved nav result and reportLocation. setLastLocation and onSensorChanged are outside
 * inputs that gate the cached resend and the report.
 */
package com.baidu.location.fusion;

import android.location.Location;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.core.ClientDispatcher;
import com.baidu.location.core.LocationConfig;
import com.baidu.location.core.LocationDispatcher;
import com.baidu.location.gps.GpsManager;
import com.baidu.location.indoor.GeoMath;
import com.baidu.location.indoor.IndoorManager;
import com.baidu.location.indoor.mapversion.manager.IndoorLocationManager;
import com.baidu.location.indoor.mapversion.vdr.NavRequestSender;
import com.baidu.location.indoor.mapversion.vdr.HdYawManager;
import com.baidu.location.indoor.mapversion.vdr.VdrManager2;
import com.baidu.location.service.ApplicationProxy;
import com.baidu.location.rtk.bdlib.RtkControlResult;
import com.baidu.location.rtk.bdlib.RtkServerStreamStatus;
import com.baidu.location.rtk.bdrtk.AccType;
import com.baidu.location.rtk.bdrtk.RTKClient;
import com.baidu.location.rtk.bdrtk.RTKLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HdLocationManager {
    private Handler handler = null;
    private boolean rtkStarted = false;
    private boolean rtkInited = false;
    private long lastLocationTime = 0;
    private long locationCount = 0;
    /**
     * Session mode passed to startRtk and on to RTKClient.setBMSType; values 1 and 5 change
     * routing in getLocation, and stopRtk resets it to 0.
     */
    private int mode = -1;
    /**
     * Bit 2048 gates every fix in getLocation; this field is assigned only in the constructor.
     */
    private int flags = 0;
    private Object rtkListener = null;
    private long lastSensorTime = 0;
    /**
     * Holds up to five rtk_time minus gps_time differences from high fixes; once five are held it
     * is kept until the next startRtk, so the stability verdict stays fixed for the rest of the
     * session.
     */
    private List<Long> diffList = new ArrayList<>();
    /**
     * Limits logging of an unstable diff list to once per session.
     */
    private boolean diffAlertSent = false;
    /**
     * Set to false by the anchor check and only reset by startRtk, so after a jump every later fix
     * of the session is dropped.
     */
    private boolean locationValid = true;
    /**
     * Time of the last high fix; it is 0 after startRtk, which puts the anchor window out of reach
     * until a high fix arrives.
     */
    private long lastHdTime = 0;
    private double hdLat = 0.0d;
    private double hdLon = 0.0d;
    /**
     * Built by saveNavInfo; lastResultTime records when, so sendCachedLocation can judge
     * freshness, and -1 means no result yet.
     */
    private JSONObject navResult = null;
    private long lastResultTime = -1;
    /**
     * Last status reported by the RTK listener; -1 while no session has reported or after stopRtk.
     */
    private int rtkConfStatus = -1;
    /**
     * Copy stored by setLastLocation, stamped with the time it was stored; read by
     * sendCachedLocation.
     */
    private BDLocation lastLocation = null;

    private static class InstanceHolder {
        private static HdLocationManager instance = new HdLocationManager();
    }

    public static HdLocationManager getInstance() {
        return InstanceHolder.instance;
    }

    private HdLocationManager() {
        this.handler = ApplicationProxy.getHandler();
        this.mode = 0;
        this.flags = 2048;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Runs on the handler thread. Returns early while a session is running, so a second start
     * keeps the first mode. Any exception is swallowed before rtkStarted is set, so a later call
     * retries; rtkInited is never reset, so init runs once per instance.
     */
    private void startRtk(int mode) {
        try {
            if (this.rtkStarted) {
                return;
            }
            if (!this.rtkInited) {
                RTKClient.getInstance().init(com.baidu.location.LocationService.getServiceContext());
                this.rtkInited = true;
            }
            // Per-session state is reset before the client starts so the diff verdict, the alert
            // flag, the drop flag and the anchor do not carry over from a previous session.
            this.diffList.clear();
            this.diffAlertSent = false;
            this.locationValid = true;
            this.lastHdTime = 0;
            setMode(mode);
            RTKClient.getInstance().setLogSwitch(false);
            RTKClient.getInstance().setCloudConfig(buildCloudConfig());
            RTKClient.getInstance().setBMSType(this.mode);
            // The listener is created once and reused by every later session.
            if (this.rtkListener == null) {
                this.rtkListener = new RTKClient.RTKListener() {
                    @Override
                    public void onRtkConfStatusChange(int status) {
                        HdLocationManager.this.rtkConfStatus = status;
                    }

                    @Override
                    public void startCallback(RTKClient.InitResult initResult) {
                    }

                    @Override
                    public void getStatus(RtkServerStreamStatus streamStatus, RtkControlResult controlResult) {
                    }

                    @Override
                    public void getLocation(RTKLocation rtkLocation) {
                        long rtkTime;
                        long gpsTime;
                        long rtkSysTime;
                        long gpsSysTime;
                        String rtkExtraInfo;
                        if ((HdLocationManager.this.flags & 2048) != 2048) {
                            return;
                        }
                        if (!HdLocationManager.this.locationValid) {
                            return;
                        }
                        // Counts every fix past the first two checks, including ones dropped
                        // later.
                        HdLocationManager.this.locationCount++;
                        // Missing timing extras default to 0, which later marks the diffs as
                        // unknown; rtkExtraInfo is null with no bundle but defaults to an empty
                        // string when the bundle lacks the key.
                        if (rtkLocation != null && rtkLocation.getExtraInfo() != null) {
                            BaseBundle extraInfo = rtkLocation.getExtraInfo();
                            rtkTime = extraInfo.getLong("rtk_time", 0L);
                            gpsTime = extraInfo.getLong("gps_time", 0L);
                            rtkSysTime = extraInfo.getLong("rtk_sys_time", 0L);
                            gpsSysTime = extraInfo.getLong("gps_sys_time", 0L);
                            rtkExtraInfo = extraInfo.getString("rtk_extra_info", "");
                        } else {
                            rtkExtraInfo = null;
                            rtkTime = 0;
                            gpsTime = 0;
                            rtkSysTime = 0;
                            gpsSysTime = 0;
                        }
                        String hpInfo = null;
                        if (rtkLocation != null) {
                            hpInfo = String.format(Locale.US, "&hploc=%.7f|%.7f|%.1f|%.1f|%.1f|%.1f|%d|%d&hpex=%d|%d|%d|%d", Double.valueOf(rtkLocation.getLon()), Double.valueOf(rtkLocation.getLat()), Double.valueOf(rtkLocation.getRadius()), Double.valueOf(rtkLocation.getBearing()), Double.valueOf(rtkLocation.getHeight()), Double.valueOf(rtkLocation.getSpeed()), Long.valueOf(rtkLocation.getTime()), Integer.valueOf(rtkLocation.getSolutionStatusID()), Long.valueOf(rtkTime), Long.valueOf(gpsTime), Long.valueOf(rtkSysTime), Long.valueOf(gpsSysTime)) + "&hpacc=" + rtkLocation.getAcctype();
                        }
                        // hpInfo stays null when rtkLocation is null, and that null is passed on
                        // as is.
                        NavRequestSender.getInstance().setHpInfo(hpInfo);
                        long sysTimeDiff = -1;
                        // -1 marks a missing time; for example rtk_time 1500 and gps_time 1200
                        // give 300. sysTimeDiff follows the same rule using the two system times.
                        long timeDiff = (rtkTime <= 0 || gpsTime <= 0) ? -1L : rtkTime - gpsTime;
                        if (rtkSysTime > 0 && gpsSysTime > 0) {
                            sysTimeDiff = rtkSysTime - gpsSysTime;
                        }
                        if (HdLocationManager.this.locationCount % 20 == 0) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("BaiduRTKLocManager received location = ");
                            sb.append(rtkLocation.getAcctype());
                            sb.append(" ");
                            sb.append(rtkLocation.getSolutionStatusID());
                        }
                        double lat = rtkLocation.getLat();
                        double lon = rtkLocation.getLon();
                        // Only coordinates from 0.1 up to 90 latitude and 180 longitude pass, so
                        // zero, southern and western values are dropped before any state changes.
                        if (lat < 0.1f || lon < 0.1f || lat > 90.0d || lon > 180.0d) {
                            return;
                        }
                        int solutionStatusID = rtkLocation.getSolutionStatusID();
                        // Move the position forward along the bearing by the system time delay
                        if (solutionStatusID == 0 && LocationConfig.getInstance().hdDelayShiftSwitch == 1 && sysTimeDiff > 100 && sysTimeDiff < 2000) {
                            double speed = rtkLocation.getSpeed();
                            double bearing = rtkLocation.getBearing();
                            if (speed > 0.1f && bearing > 0.0d) {
                                // With speed 10 and sysTimeDiff 500, distance is 10 * 500 * 0.001
                                // = 5, so the fix moves 5 along the bearing; a result of 1 or less
                                // leaves it in place, and a bearing of exactly 0 skips the shift.
                                double distance = speed * sysTimeDiff * 0.001f;
                                if (distance > 1.0d) {
                                    double[] moved = GeoMath.destinationPoint(lat, lon, distance, bearing);
                                    lat = moved[0];
                                    lon = moved[1];
                                }
                            }
                        }
                        Location hdLocation = new Location("baidurtk");
                        // HIGH maps to 2, NORMAL to 1, LOW to 0 and any other type to -1; only
                        // HIGH counts as isHigh.
                        int accLevel = -1;
                        boolean isHigh;
                        if (rtkLocation.getAcctype() == AccType.HIGH) {
                            accLevel = 2;
                            isHigh = true;
                        } else {
                            if (rtkLocation.getAcctype() == AccType.NORMAL) {
                                accLevel = 1;
                            } else if (rtkLocation.getAcctype() == AccType.LOW) {
                                accLevel = 0;
                            }
                            isHigh = false;
                        }
                        // A high fix becomes the anchor. A non-high fix within 2000 ms of it whose
                        // distance to the anchor exceeds 500 stops all further fixes for
                        // this session.
                        if (isHigh) {
                            HdLocationManager.this.hdLat = lat;
                            HdLocationManager.this.hdLon = lon;
                            HdLocationManager.this.lastHdTime = System.currentTimeMillis();
                        } else {
                            // Right after startRtk lastHdTime is 0, so the elapsed time is far
                            // above 2000 and no non-high fix is checked before the first high fix.
                            long currentTimeMillis = System.currentTimeMillis() - HdLocationManager.this.lastHdTime;
                            if (currentTimeMillis > 0 && currentTimeMillis < 2000) {
                                double diffDistance = GeoMath.haversineDistance(HdLocationManager.this.hdLat, HdLocationManager.this.hdLon, lat, lon);
                                if (diffDistance > 500.0d) {
                                    HdLocationManager.this.locationValid = false;
                                    NavRequestSender.getInstance().sendNavLog("&hpdiffdis=" + diffDistance);
                                    return;
                                }
                            }
                        }
                        // Updated only for fixes that passed the range and anchor checks;
                        // hasRecentRtkLocation reads it.
                        HdLocationManager.this.lastLocationTime = System.currentTimeMillis();
                        // The converted coordinates come from rtkLocation directly; the shifted
                        // lat and lon are used by saveNavInfo and by the non-high branch of
                        // reportLocation.
                        double[] coorEncrypt = Jni.coorEncrypt(rtkLocation.getLon(), rtkLocation.getLat(), "gps2gcj");
                        hdLocation.setLatitude(coorEncrypt[1]);
                        hdLocation.setLongitude(coorEncrypt[0]);
                        hdLocation.setAccuracy((float) rtkLocation.getRadius());
                        hdLocation.setAltitude(rtkLocation.getHeight());
                        hdLocation.setBearing((float) rtkLocation.getBearing());
                        hdLocation.setSpeed((float) rtkLocation.getSpeed());
                        hdLocation.setTime(rtkLocation.getTime());
                        // When GpsManager has a fix, its bearing and speed replace the RTK values
                        // field by field.
                        if (GpsManager.getInstance().isGpsFixed()) {
                            Location gnssLocation = GpsManager.getInstance().getLastLocation();
                            if (gnssLocation != null) {
                                if (gnssLocation.hasBearing()) {
                                    hdLocation.setBearing(gnssLocation.getBearing());
                                }
                                if (gnssLocation.hasSpeed()) {
                                    hdLocation.setSpeed(gnssLocation.getSpeed());
                                }
                            }
                        }
                        // isHD is 2 for a high fix with status 4, 1 for any other high fix and 0
                        // for every non-high fix.
                        Bundle bundle = new Bundle();
                        if (isHigh) {
                            if (solutionStatusID == 4) {
                                bundle.putInt("isHD", 2);
                            } else {
                                bundle.putInt("isHD", 1);
                            }
                        } else {
                            bundle.putInt("isHD", 0);
                        }
                        hdLocation.setExtras(bundle);
                        // In mode 1 only status 5 fixes reach NavRequestSender. With the indoor condition and
                        // mode 5, fixes go to IndoorLocationManager only while it is started, and otherwise to no
                        // one.
                        if (HdLocationManager.this.mode == 1) {
                            if (solutionStatusID == 5) {
                                NavRequestSender.getInstance().sendLocation(hdLocation, accLevel);
                            }
                        } else if (IndoorManager.getInstance().getBuildingInfo() != null && IndoorManager.getInstance().getBuildingInfo().getRtkSwitch() == 1 && HdLocationManager.this.mode == 5) {
                            if (IndoorLocationManager.getInstance().isStarted()) {
                                IndoorLocationManager.getInstance().onLocationChanged(hdLocation, accLevel);
                            }
                        } else {
                            NavRequestSender.getInstance().sendLocation(hdLocation, accLevel);
                        }
                        double latitude;
                        double longitude;
                        Location gnssLocation;
                        // The GNSS position becomes the low-accuracy reference for reportLocation;
                        // zeros when there is no fix, which reportLocation skips by its 0.1 check.
                        if (GpsManager.getInstance().isGpsFixed() && (gnssLocation = GpsManager.getInstance().getLastLocation()) != null) {
                            latitude = gnssLocation.getLatitude();
                            longitude = gnssLocation.getLongitude();
                        } else {
                            latitude = 0.0d;
                            longitude = 0.0d;
                        }
                        // The current fix is collected before stability is read, so it counts
                        // toward the five samples.
                        HdLocationManager.this.collectDiff(timeDiff, isHigh);
                        boolean isDiffStable = HdLocationManager.this.isDiffStable();
                        double radius = rtkLocation.getRadius();
                        // saveNavInfo runs before sendCachedLocation so the cached resend can
                        // carry this fix's result within the same callback.
                        if (LocationConfig.getInstance().hdNavInfoSwitch == 1 && isHigh) {
                            HdLocationManager.this.saveNavInfo(isDiffStable, lat, lon, solutionStatusID, radius);
                        }
                        HdLocationManager.this.sendCachedLocation();
                        // Reporting needs a stable five-sample list, so the first fixes of a
                        // session are never reported, and it also needs a matching sensor event
                        // within the configured timeout.
                        if (isDiffStable && HdLocationManager.this.isRecentLocation()) {
                            HdLocationManager.this.reportLocation(hdLocation, latitude, longitude, solutionStatusID, isHigh, lat, lon, solutionStatusID);
                        }
                        NavRequestSender.getInstance().sendRtkExtraInfo(rtkExtraInfo);
                        Handler handlerProxy = ApplicationProxy.getHandler();
                        // Valid fixes are also forwarded as message 808 with the Location under
                        // hdloc when the forward switch is 1.
                        if (handlerProxy != null && !HdLocUtil.isInvalid(hdLocation) && LocationConfig.getInstance().hdLocForwardSwitch == 1) {
                            Message obtainMessage = handlerProxy.obtainMessage(808);
                            Bundle bundle2 = new Bundle();
                            bundle2.putParcelable("hdloc", hdLocation);
                            obtainMessage.setData(bundle2);
                            ApplicationProxy.getHandler().sendMessage(obtainMessage);
                        }
                    }

                    @Override
                    public void onNmeaString(String str) {
                    }
                };
            }
            RTKClient.getInstance().registerRTKListener((RTKClient.RTKListener) this.rtkListener);
            RTKClient.getInstance().start();
            this.rtkStarted = true;
        } catch (Exception unused) {
        }
    }

    /**
     * Resends the location from setLastLocation while it is younger than hdCacheValidMs, working
     * on a copy so the stored object is not changed. If the nav result is younger than
     * hdNavResultValidMs, it is merged under hd_loc_result into the copy's hd_navi_info JSON,
     * keeping the other keys there.
     */
    private void sendCachedLocation() {
        if (this.lastLocation != null && System.currentTimeMillis() - this.lastLocation.getTimeStamp() < LocationConfig.getInstance().hdCacheValidMs) {
            final BDLocation cached = new BDLocation(this.lastLocation);
            if (System.currentTimeMillis() - getLastResultTime() < LocationConfig.getInstance().hdNavResultValidMs && getNavResult() != null) {
                Bundle extraInfo = cached.getExtraInfo();
                Bundle result = null;
                // With no extras, or when parsing the existing hd_navi_info fails, the copy is
                // posted without the nav result.
                if (extraInfo != null) {
                    try {
                        Bundle extras = new Bundle(cached.getExtraInfo());
                        JSONObject jSONObject = new JSONObject();
                        if (extras.containsKey("hd_navi_info")) {
                            jSONObject = new JSONObject(extras.getString("hd_navi_info"));
                        }
                        jSONObject.putOpt("hd_loc_result", getNavResult());
                        extras.putString("hd_navi_info", jSONObject.toString());
                        result = extras;
                    } catch (Exception unused) {
                    }
                }
                if (result != null) {
                    cached.setExtrainfo(result);
                }
            }
            // The dispatch happens later on the handler thread, not inside the RTK callback.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    LocationDispatcher.getInstance().onHdLocation(cached);
                }
            });
        }
    }

    /**
     * Returns a JSON object with isOpenHttp; if the put fails, an empty object is returned.
     */
    private String buildCloudConfig() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("isOpenHttp", LocationConfig.getInstance().rtkOpenHttp);
        } catch (JSONException unused) {
        }
        return jSONObject.toString();
    }

    /**
     * hdNaviYawMode 0 or below gives false, 1 follows VdrManager2 navigation, 2 gives true, and
     * any higher value gives false.
     */
    private boolean isNaviEnabled() {
        int naviMode = LocationConfig.getInstance().hdNaviYawMode;
        if (naviMode <= 0) {
            return false;
        }
        if (naviMode == 1) {
            return VdrManager2.getInstance().isNavigating();
        }
        return naviMode == 2;
    }

    /**
     * Decides only once five samples exist. For example, with hdDiffThreshold 300 and diffs -10,
     * -50, -400, -20, 0, four values are at least -300, so the list is stable; two values below
     * -300 make it unstable.
     */
    private boolean isDiffStable() {
        int index = 0;
        if (this.diffList.size() == 5) {
            int count = 0;
            while (index < this.diffList.size()) {
                if (this.diffList.get(index).longValue() >= (-LocationConfig.getInstance().hdDiffThreshold)) {
                    count++;
                }
                index++;
            }
            return count >= 4;
        }
        return false;
    }

    /**
     * For diffs 5, -1, 30, 0, 12 this returns "&hddifflist=5|-1|30|0|12|"; with any other count it
     * returns null.
     */
    private String buildDiffList() {
        String next;
        String result = null;
        if (this.diffList.size() == 5) {
            int i = 0;
            while (i < 5) {
                if (i == 0) {
                    next = String.format(Locale.US, "&hddifflist=%d|", this.diffList.get(i));
                } else {
                    next = String.format(Locale.US, "%s%d|", result, this.diffList.get(i));
                }
                i++;
                result = next;
            }
        }
        return result;
    }

    /**
     * Clearing the low 12 bits groups related sensor types; for example 4097 masks to 4096 and
     * 65537 to 65536, and either one refreshes lastSensorTime.
     */
    public void onSensorChanged(int type) {
        int masked = type & ~0xfff;
        if (masked == 65536 || masked == 4096) {
            this.lastSensorTime = System.currentTimeMillis();
        }
    }

    /**
     * With the check switch on, a high fix adds its diff while fewer than five are held, and a
     * diff of -2000 or less clears the partial list. A non-high fix, or the switch turned off,
     * also clears a partial list. A full list is never cleared here; the first full list found
     * unstable is logged once.
     */
    private void collectDiff(long diff, boolean isHigh) {
        if (isHigh && LocationConfig.getInstance().hdDiffCheckSwitch == 1) {
            if (this.diffList.size() >= 5) {
                if (this.diffList.size() != 5 || isDiffStable() || this.diffAlertSent) {
                    return;
                }
                String buildDiffList = buildDiffList();
                if (buildDiffList != null) {
                    this.diffAlertSent = true;
                    NavRequestSender.getInstance().sendNavLog(buildDiffList);
                    return;
                }
                return;
            } else if (diff > -2000) {
                this.diffList.add(new Long(diff));
                return;
            }
        } else if (this.diffList.size() >= 5) {
            return;
        }
        this.diffList.clear();
    }

    public int getRtkConfStatus() {
        return this.rtkConfStatus;
    }

    /**
     * A copy is kept and stamped with the current time, which sendCachedLocation uses for its age
     * check.
     */
    public void setLastLocation(BDLocation location) {
        if (location != null) {
            this.lastLocation = new BDLocation(location);
            this.lastLocation.setTimeStamp(System.currentTimeMillis());
        }
    }

    /**
     * Only session output state is reset here; diffList and lastLocation are left as they are, and
     * startRtk clears diffList on the next start.
     */
    private void stopRtk() {
        if (!this.rtkStarted) {
            return;
        }
        RTKClient.getInstance().stop();
        this.rtkStarted = false;
        this.mode = 0;
        this.navResult = null;
        this.lastResultTime = -1L;
        this.rtkConfStatus = -1;
    }

    /**
     * Below API 26, or without a handler, this does nothing; otherwise the start happens later on
     * the handler thread.
     */
    public void startRtkAsync(final int mode) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 26) {
            return;
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HdLocationManager.this.startRtk(mode);
                }
            });
        }
    }

    public void stopRtkAsync() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HdLocationManager.this.stopRtk();
                }
            });
        }
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * True when a matching sensor event was seen within hdSensorTimeoutSec seconds; with
     * lastSensorTime still 0, elapsed equals the epoch time and fails any timeout shorter than
     * that.
     */
    private boolean isRecentLocation() {
        long currentTimeMillis = System.currentTimeMillis() - this.lastSensorTime;
        return currentTimeMillis > -1 && currentTimeMillis <= LocationConfig.getInstance().hdSensorTimeoutSec * 1000;
    }

    public JSONObject getNavResult() {
        return this.navResult;
    }

    public long getLastResultTime() {
        return this.lastResultTime;
    }

    /**
     * Called only for high fixes. It stores the shifted coordinates labelled wgs84, the provider
     * derived from the status, and delay status 1 for stable or 2 for unstable, and passes the
     * provider to NavRequestSender.
     */
    private void saveNavInfo(boolean isStable, double lat, double lon, int solutionStatus, double radius) {
        this.lastResultTime = System.currentTimeMillis();
        try {
            JSONObject jSONObject = new JSONObject();
            int provider = HdLocUtil.toProvider(solutionStatus);
            jSONObject.putOpt("hd_loc_provider", Integer.valueOf(provider));
            jSONObject.putOpt("hd_loc_result_lat", Double.valueOf(lat));
            jSONObject.putOpt("hd_loc_result_lon", Double.valueOf(lon));
            jSONObject.putOpt("hd_loc_result_radius", Double.valueOf(radius));
            int naviEnabled = isNaviEnabled() ? 1 : 0;
            // The yaw flag is 0 for status 4 while navigation is enabled and hdDgpsYawSwitch is
            // not 1; otherwise it equals the navigation flag.
            jSONObject.putOpt("is_used_in_hd_navi_yaw", Integer.valueOf(solutionStatus == 4 && naviEnabled != 0 && LocationConfig.getInstance().hdDgpsYawSwitch != 1 ? 0 : naviEnabled));
            jSONObject.putOpt("hd_loc_delay_status", Integer.valueOf(isStable ? 1 : 2));
            jSONObject.putOpt("hd_loc_coordinate", "wgs84");
            this.navResult = jSONObject;
            NavRequestSender.getInstance().setHdProvider(provider);
        } catch (JSONException unused) {
        }
    }

    /**
     * Builds a BDLocation from the Android fix and sends it to clients with code 809. It then
     * feeds HdYawManager, always with converted coordinates.
     */
    private void reportLocation(Location location, double lowAccLat, double lowAccLon, int solutionStatus, boolean isHigh, double lat, double lon, int hdStatus) {
        boolean naviEnabled = isNaviEnabled();
        if (ApplicationProxy.getHandler() != null && location != null) {
            Bundle bundle;
            if (location.getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(location.getExtras());
            }
            // Stays -1 for non-high fixes, and that value goes to onHdLocationSent.
            int provider = -1;
            if (isHigh) {
                if (lowAccLat > 0.1f && lowAccLon > 0.1f) {
                    bundle.putDouble("low_acc_lat_wgs84", lowAccLat);
                    bundle.putDouble("low_acc_lon_wgs84", lowAccLon);
                }
                boolean diffCheckOn = LocationConfig.getInstance().hdDiffCheckSwitch == 1;
                boolean usedInYaw = solutionStatus == 4 && naviEnabled && LocationConfig.getInstance().hdDgpsYawSwitch != 1 ? false : naviEnabled;
                provider = HdLocUtil.toProvider(solutionStatus);
                if (diffCheckOn) {
                    bundle.putString("hd_navi_info", HdLocUtil.buildNaviInfo(diffCheckOn, usedInYaw, provider, lat, lon));
                }
            }
            BDLocation bdLocation = new BDLocation();
            // A high fix uses the converted Location coordinates with type 602 and gcj02; a
            // non-high fix uses the raw lat and lon with type 61 and wgs84.
            if (isHigh) {
                bdLocation.setLatitude(location.getLatitude());
                lon = location.getLongitude();
            } else {
                bdLocation.setLatitude(lat);
            }
            bdLocation.setLongitude(lon);
            bdLocation.setRadius(location.getAccuracy());
            bdLocation.setSpeed(location.getSpeed());
            bdLocation.setAltitude(location.getAltitude());
            bdLocation.setDirection(location.getBearing());
            bdLocation.setTime("" + location.getTime());
            String coorType;
            if (isHigh) {
                bdLocation.setLocType(602);
                coorType = "gcj02";
            } else {
                bdLocation.setLocType(61);
                coorType = "wgs84";
            }
            bdLocation.setCoorType(coorType);
            bdLocation.setExtrainfo(bundle);
            Bundle data = new Bundle();
            data.putParcelable("hd_location", bdLocation);
            data.setClassLoader(BDLocation.class.getClassLoader());
            ClientDispatcher.getInstance().sendToClients(data, 809);
            NavRequestSender.getInstance().onHdLocationSent(provider);
            double longitude = bdLocation.getLongitude();
            double latitude = bdLocation.getLatitude();
            int sourceType;
            // sourceType is 2 for a high fix with status 4, 1 for any other high fix and 0 for a
            // non-high fix.
            if (isHigh) {
                if (hdStatus == 4) {
                    sourceType = 2;
                } else {
                    sourceType = 1;
                }
            } else {
                // Non-high coordinates are converted here so HdYawManager always receives gcj coordinates.
                double[] gcj = Jni.coorEncrypt(longitude, latitude, "gps2gcj");
                longitude = gcj[0];
                latitude = gcj[1];
                sourceType = 0;
            }
            HdYawManager.getInstance().feedHdGnss(longitude, latitude, bdLocation.getAltitude(), bdLocation.getRadius(), bdLocation.getDirection(), bdLocation.getSpeed(), System.currentTimeMillis(), sourceType);
        }
    }

    /**
     * Math.abs makes a wall-clock jump backwards count as recent as well; the window is 3000 ms
     * either side.
     */
    public boolean hasRecentRtkLocation() {
        return Math.abs(System.currentTimeMillis() - this.lastLocationTime) < 3000L;
    }
}
