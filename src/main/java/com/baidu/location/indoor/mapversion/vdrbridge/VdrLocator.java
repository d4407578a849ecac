/*
 * Drives a native positioning engine from a handler on the RouteGuideManager looper. startLocating
 * posts the GPS history; the looper thread then sets native parameters, uploads the points, sets
 * the start point and calls the callback. pushLocations feeds more points through the same handler
 * and stop tears the engine down and resets the shared state. getLocation is polled separately: it
 * feeds a heading to the engine, reads its results and turns an accepted result into a BDLocation,
 * tracking in/out transitions in fields shared with the stop path.
 */
package com.baidu.location.indoor.mapversion.vdrbridge;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationService;
import com.baidu.location.core.LocConfig;
import com.baidu.location.indoor.IndoorJniBridge;
import com.baidu.location.indoor.mapversion.manager.IndoorVdrManager;
import com.baidu.location.indoor.mapversion.IndoorJni;
import com.baidu.location.indoor.mapversion.vdr.LocationFormatter;
import com.baidu.location.indoor.mapversion.vdr.VdrJniBridge;
import com.baidu.location.indoor.mapversion.vdr.VdrKeyedPayload;
import com.baidu.location.indoor.mapversion.vdr.VdrManager2;
import com.baidu.location.indoor.mapversion.vdr.OrientationSensorManager;
import com.baidu.location.indoor.mapversion.vdr.RouteGuideManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VdrLocator {
    private static class InstanceHolder {
        private static final VdrLocator instance = new VdrLocator();
    }

    /**
     * Created by the first postLocations and cleared by stopInternal; while null, pushLocations
     * and stop do nothing.
     */
    private Handler handler;
    private boolean started = false;
    /**
     * Read once at construction; 0 or below disables the cap in getLocation.
     */
    private final int speedCap = LocConfig.getInstance().vdrSpeedCap;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final boolean useFixedOrientation = LocConfig.getInstance().vdrFixedOrientation;
    /**
     * inOutStatus and lastInOutStatus hold index 41 of the native result from the current and
     * previous polls; -1 means none yet, and stopInternal restores -1.
     */
    private int inOutStatus = -1;
    private int lastInOutStatus = -1;
    /**
     * Scene types 3 and 4 skip the sensor reset at start and take their heading from
     * IndoorVdrManager.
     */
    private int sceneType = -1;

    public static VdrLocator getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * With no looper nothing is posted and the callback is never called. The handler keeps the
     * callback from the call that created it, so later starts report to that callback until
     * stopInternal drops the handler. Messages 0, 1 and 2 start, stop and feed points, handled in
     * posting order on the looper thread.
     */
    private void postLocations(ArrayList<Location> list, final Callback callback) {
        if (RouteGuideManager.getInstance().getLooper() == null) {
            return;
        }

        if (handler == null) {
            handler = new Handler(RouteGuideManager.getInstance().getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    int what = msg.what;

                    if (what == 0) {
                        ArrayList<Location> locations = (ArrayList<Location>) msg.obj;
                        handleLocations(locations);
                        callback.onDone();
                    } else if (what == 1) {
                        stopInternal();
                    } else if (what == 2) {
                        ArrayList<Location> locations = (ArrayList<Location>) msg.obj;
                        uploadLocations(locations);
                    }
                }
            };
        }

        handler.obtainMessage(0, list).sendToTarget();
    }

    /**
     * Parameters are set before the points are uploaded. Sensor updates stay disabled in every
     * scene.
     */
    private void handleLocations(final ArrayList<Location> locations) {
        OrientationSensorManager.getInstance().init(LocationService.getServiceContext());
        OrientationSensorManager.getInstance().setEnabled(false);
        applyVdrParams();
        uploadLocations(locations);

        if (sceneType != 3 && sceneType != 4) {
            OrientationSensorManager.getInstance().reset();
            applyVdrMode();
        }

        started = true;
    }

    /**
     * Null input does nothing. An empty list may still be encoded and sent but sets no start
     * point; otherwise the first point becomes the navigation start.
     */
    private void uploadLocations(ArrayList<Location> locations) {
        if (locations != null) {
            String encoded = LocationFormatter.formatLocationsLimited(locations, 100, true);
            if (encoded != null) {
                VdrJniBridge.setVdrRoadData(new VdrKeyedPayload(encoded, true).encode(), 1, "", System.currentTimeMillis());
            }

            if (locations.size() > 0) {
                Location location = locations.get(0);
                IndoorJniBridge.setVdrNaviCurStartPoint(
                        location.getLongitude(), location.getLatitude(), 0.0, System.currentTimeMillis());
            }
        }
    }

    /**
     * After this only a new startLocating builds a handler, so later pushLocations and stop calls
     * are no-ops.
     */
    private void stopInternal() {
        OrientationSensorManager.getInstance().reset();
        OrientationSensorManager.getInstance().setEnabled(false);

        releaseHandler();
        VdrJniBridge.destroyPaddleSpeedPredict();
        VdrJniBridge.destroyHeavy();

        VdrManager2.getInstance().scheduleCheck(false);
        started = false;
        inOutStatus = -1;
        lastInOutStatus = -1;
        sceneType = -1;
    }

    private void releaseHandler() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(0);
                handler.removeCallbacksAndMessages(1);
                handler.removeCallbacksAndMessages(2);
                handler = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * When the sensor is not ready for the configured mode, setNativeHeading is not called.
     */
    private void applyVdrMode() {
        if (!OrientationSensorManager.getInstance().isReady(useFixedOrientation)) {
            return;
        }
        OrientationSensorManager.getInstance().setNativeHeading(useFixedOrientation);
    }

    /**
     * Any Throwable from the native call is swallowed, so the start sequence continues. Positions
     * 1 to 9 take int config values widened to float, position 11 is fixed at 5 and the last at 0.
     */
    private void applyVdrParams() {
        VdrJniBridge.initHeavy();

        // Each value is named after its argument position in IndoorJni.setVdrParams
        float vdrParam13 = LocConfig.getInstance().vdrParam13;
        float vdrParam14 = LocConfig.getInstance().vdrParam14;
        float vdrParam15 = LocConfig.getInstance().vdrParam15;
        float vdrParam16 = LocConfig.getInstance().vdrParam16;
        float vdrParam17 = LocConfig.getInstance().vdrParam17;
        float vdrParam18 = LocConfig.getInstance().vdrParam18;
        float vdrParam19 = LocConfig.getInstance().vdrParam19;
        float vdrParam20 = LocConfig.getInstance().vdrParam20;
        float vdrParam21 = LocConfig.getInstance().vdrParam21;
        int vdrParam22 = LocConfig.getInstance().vdrParam22;
        float vdrParam23 = LocConfig.getInstance().vdrParam23;
        float vdrParam24 = LocConfig.getInstance().vdrParam24;
        float vdrParam25 = LocConfig.getInstance().vdrParam25;
        float vdrParam26 = LocConfig.getInstance().vdrParam26;
        float vdrParam27 = LocConfig.getInstance().vdrParam27;
        float vdrParam28 = LocConfig.getInstance().vdrParam28;
        float vdrParam29 = LocConfig.getInstance().vdrParam29;
        float vdrParam30 = LocConfig.getInstance().vdrParam30;
        float vdrParam31 = LocConfig.getInstance().vdrParam31;
        int vdrParam12 = LocConfig.getInstance().vdrParam12;
        int vdrParam32 = LocConfig.getInstance().vdrParam32;
        int vdrParam33 = LocConfig.getInstance().vdrParam33;
        int vdrParam34 = LocConfig.getInstance().vdrParam34;
        float vdrParam35 = LocConfig.getInstance().vdrParam35;
        int vdrParam36 = LocConfig.getInstance().vdrParam36;
        int vdrParam37 = LocConfig.getInstance().vdrParam37;
        int vdrParam38 = LocConfig.getInstance().vdrParam38;
        int vdrParam39 = LocConfig.getInstance().vdrParam39;
        int vdrParam40 = LocConfig.getInstance().vdrParam40;
        float vdrParam41 = LocConfig.getInstance().vdrParam41;
        int vdrParam42 = LocConfig.getInstance().vdrParam42;
        int vdrParam43 = LocConfig.getInstance().vdrParam43;
        int vdrParam44 = LocConfig.getInstance().vdrParam44;
        int vdrParam45 = LocConfig.getInstance().vdrParam45;
        int vdrParam46 = LocConfig.getInstance().vdrParam46;
        int vdrParam47 = LocConfig.getInstance().vdrParam47;
        float vdrParam48 = LocConfig.getInstance().vdrParam48;
        int vdrParam50 = LocConfig.getInstance().vdrParam50;
        int vdrParam51 = LocConfig.getInstance().vdrParam51;
        int vdrParam52 = LocConfig.getInstance().vdrParam52;
        int vdrParam1 = LocConfig.getInstance().vdrParam1;
        int vdrParam2 = LocConfig.getInstance().vdrParam2;
        int vdrParam4 = LocConfig.getInstance().vdrParam4;
        int vdrParam5 = LocConfig.getInstance().vdrParam5;
        int vdrParam3 = LocConfig.getInstance().vdrParam3;
        int vdrParam6 = LocConfig.getInstance().vdrParam6;
        int vdrParam7 = LocConfig.getInstance().vdrParam7;
        int vdrParam8 = LocConfig.getInstance().vdrParam8;
        int vdrParam9 = LocConfig.getInstance().vdrParam9;
        int vdrParam10 = LocConfig.getInstance().vdrParam10;
        float[] vdrParam49 = LocConfig.getInstance().vdrParam49;

        try {
            // Locals were read in a different order from this list, so match arguments by number,
            // not by where they were read.
            IndoorJni.setVdrParams(
                    (float) vdrParam1, (float) vdrParam2, (float) vdrParam3, (float) vdrParam4,
                    (float) vdrParam5, (float) vdrParam6, (float) vdrParam7,
                    (float) vdrParam8, (float) vdrParam9, vdrParam10, 5, vdrParam12, vdrParam13, vdrParam14,
                    vdrParam15, vdrParam16, vdrParam17, vdrParam18, vdrParam19, vdrParam20, vdrParam21, vdrParam22,
                    vdrParam23, vdrParam24, vdrParam25, vdrParam26,
                    vdrParam27, vdrParam28, vdrParam29, vdrParam30, vdrParam31, vdrParam32, vdrParam33, vdrParam34,
                    vdrParam35, vdrParam36, vdrParam37, vdrParam38, vdrParam39, vdrParam40, vdrParam41,
                    vdrParam42, vdrParam43, vdrParam44, vdrParam45, vdrParam46, vdrParam47, vdrParam48, vdrParam49,
                    vdrParam50, vdrParam51, vdrParam52,
                    LocConfig.getInstance().vdrParam53, 0
            );
        } catch (Throwable e) {
        }
    }

    /**
     * Only when VdrJniBridge reports the paddle predictor not ready: checkIndoorMode(0) runs
     * first, then the predictor is initialised.
     */
    private void ensureVdrStarted() {
        if (!VdrJniBridge.getPaddleReady()) {
            RouteGuideManager.getInstance().checkIndoorMode(0);
            VdrJniBridge.initPaddleSpeedPredict();
        }
    }

    public void startLocating(int sceneType, ArrayList<Location> gpsLocations, Callback callback) {
        postLocations(gpsLocations, callback);
        this.sceneType = sceneType;
    }

    public void pushLocations(ArrayList<Location> locations) {
        if (handler != null) {
            handler.obtainMessage(2, locations).sendToTarget();
        }
    }

    public void stop() {
        if (handler != null) {
            handler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * Returns null unless the native results pass the checks below, and on any Throwable, such as
     * a result array shorter than 33 entries.
     */
    public BDLocation getLocation() {
        BDLocation location;

        try {
            // Fixed mode feeds the sensor heading twice; scenes 3 and 4 feed the IndoorVdrManager
            // heading twice; otherwise the sensor heading is paired with pgo[0] when present and
            // not NaN, else with the sensor heading again.
            if (useFixedOrientation) {
                IndoorJni.setVdrOrientation(
                        OrientationSensorManager.getInstance().getHeading(),
                        OrientationSensorManager.getInstance().getHeading(),
                        System.currentTimeMillis()
                );
            } else {
                long now = System.currentTimeMillis();
                if (sceneType == 3 || sceneType == 4) {
                    float heading = IndoorVdrManager.getInstance().getOrientation();
                    IndoorJni.setVdrOrientation(heading, heading, now);
                } else {
                    float[] pgo = VdrJniBridge.getVdrPgo();
                    float sensorOrient = OrientationSensorManager.getInstance().getHeading();
                    float orient = (pgo != null && !Float.isNaN(pgo[0])) ? pgo[0] : sensorOrient;
                    IndoorJni.setVdrOrientation(
                            OrientationSensorManager.getInstance().getHeading(),
                            orient,
                            now
                    );
                }
            }

            double[] pfRes = IndoorJni.getVdrPfRes(System.currentTimeMillis());
            double[] naviRes = IndoorJni.getVdrNaviRes(System.currentTimeMillis());
            // Same array as pfRes, so the cap below changes the values attached as vdrres.
            double[] pfResData = pfRes;
            if (pfRes[32] > 0.0) {
                RouteGuideManager.getInstance().onSpeedLatency(pfRes[31], pfRes[32]);
            }

            // Accepted only when pfRes[0] is below 0.1, naviRes[0] above -0.1 and LocConfig
            // accepts the point passed as pfRes[2], pfRes[1].
            if ((pfRes[0] < 0.1f) &&
                    (naviRes[0] > -0.1f) &&
                    !LocConfig.getInstance().isOutOfRange(pfRes[2], pfRes[1])) {
                location = new BDLocation();
                try {
                    location.setLocType(161);
                    location.setLongitude(naviRes[1]);
                    location.setLatitude(naviRes[2]);

                    double speed = naviRes[5];
                    // With speedCap 30 and naviRes[5] 42, pfRes entries 3, 4 and 5 become 30; the
                    // speed set below still comes from naviRes[6].
                    if (speedCap > 0 && speed > speedCap) {
                        pfResData[5] = speedCap;
                        pfResData[3] = speedCap;
                        pfResData[4] = speedCap;
                    }

                    location.setRadius((float) naviRes[3]);
                    location.setDirection((float) naviRes[4]);
                    location.setSpeed((float) naviRes[6]);
                    location.setNetworkLocationType("vdr");
                    Location gpsLocation = VdrController.getInstance().getGpsLocation();
                    location.setAltitude(gpsLocation != null ? gpsLocation.getAltitude() : 0.0);
                    location.setFusionLocInfo("vdrres", pfResData);
                    Date date = new Date();
                    location.setTime(timeFormat.format(date));

                    // Index 41 exists only from 42 entries up. A change from 1, or from -1 on the
                    // first poll, to 2 starts the paddle predictor; staying at 2 does not.
                    if (pfResData.length >= 42) {
                        inOutStatus = (int) pfResData[41];
                        location.setInOutStatus(inOutStatus);

                        if ((lastInOutStatus == 1 || lastInOutStatus == -1) && inOutStatus == 2) {
                            ensureVdrStarted();
                        }

                        lastInOutStatus = inOutStatus;
                    }

                    // Checked last, so a fix rejected here has already updated the in/out status.
                    if ((pfResData[1] <= 0.1f) || (pfResData[2] <= 0.1f)) {
                        return null;
                    }
                } catch (Throwable ignored) {
                    // a partially filled location is still returned
                }

                return location;
            }

            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Called on the looper thread after handleLocations completes.
     */
    public interface Callback {
        void onDone();
    }
}
