/*
 * Singleton that runs indoor location along a route: startLocating turns a JSON array of route
 * points into per-floor segments and posts work to a Handler on RouteGuideManager's looper, where
 * most state fields are read and written. A REQUEST message loads building data, registers the
 * pressure sensor and starts IndoorVdrManager on the segment for the current floor. A PROCESSLOOP
 * message then repeats every second: it sends BLE-based network requests through the inner request
 * task, fuses the VDR result or the last fix into a BDLocation carrying a JSON extra, and
 * dispatches it. Network replies come back as LOCATION or UPDATE_GPS_NO_FLOOR messages;
 * processLocation reads floor and in/out status from IndoorJniBridge and switches segments when
 * the floor changes. stopLocating posts STOPIND, which releases Bluetooth, sensors and JNI state
 * and clears the fields.
 */
package com.baidu.location.indoor.mapversion.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.LocationService;
import com.baidu.location.ble.BleScanner;
import com.baidu.location.core.IndoorRequestGate;
import com.baidu.location.core.LocationDispatcher;
import com.baidu.location.core.ExtraParamProvider;
import com.baidu.location.core.ResponseDecryptor;
import com.baidu.location.core.SdkConfig;
import com.baidu.location.core.ThreadPoolHolder;
import com.baidu.location.collector.NetworkScanManager;
import com.baidu.location.wireless.CellInfo;
import com.baidu.location.wireless.WifiScanList;
import com.baidu.location.service.ApplicationProxy;
import com.baidu.location.util.BaseRequest;
import com.baidu.location.net.NetConfig;
import com.baidu.location.util.SdkFiles;
import com.baidu.location.indoor.IndoorBuildingInfo;
import com.baidu.location.indoor.IndoorEngine;
import com.baidu.location.indoor.IndoorJniBridge;
import com.baidu.location.indoor.IndoorManager;
import com.baidu.location.indoor.IndoorSwitch;
import com.baidu.location.indoor.mapversion.IndoorJni;
import com.baidu.location.indoor.mapversion.vdr.RouteGuideManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndoorLocator implements SensorEventListener {
    /**
     * Message codes handled by the switch inside startLocating. LOCATION, PROCESSLOOP and REQUEST
     * are also passed as plain numbers to processLocation and scheduleLocate, so 1, 2 and 4 double
     * as source codes there.
     */
    private final int REQUEST = 1;
    private final int LOCATION = 2;
    private final int STOPIND = 3;
    private final int PROCESSLOOP = 4;
    private final int BLEDISCONNECT = 5;
    private final int BLECONNECT = 6;
    private final int UPDATE_GPS_NO_FLOOR = 7;
    private final int PROCESS_VDR = 8;
    /**
     * Created once in startLocating on RouteGuideManager's looper, so every handled message runs
     * on that thread; removeHandlerMessages sets it back to null unless a REQUEST is still queued.
     */
    private Handler handler;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set true only after the first REQUEST is handled. stopLocating sets it false at once, before
     * STOPIND runs, so queued LOCATION, PROCESSLOOP and UPDATE_GPS_NO_FLOOR messages do nothing
     * from then on.
     */
    private boolean running = false;
    /**
     * Locator taken from IndoorBluetoothManager; while null, scenario state is reported as -1 and
     * sendVdrRequest sends nothing.
     */
    private IndoorEngine indoorEngine = null;

    private SensorManager sensorManager = null;
    private Sensor orientationSensor = null;
    private Context context = null;
    /**
     * Last fix accepted by processLocation. For sources 3 and 4 its coordinates are set to -1, and
     * fuseVdrLocation then treats it as absent.
     */
    private BDLocation lastLocation = null;
    /**
     * Time of the last accepted fix; it drives isLocationFresh, the 10 s cut-off in scheduleLocate
     * and netQuality.
     */
    private long lastLocTime = 0;
    /**
     * Time of the last network response, not of the last send; sendVdrRequest waits 800 ms after
     * it before sending again.
     */
    private long lastNetTime = 0;
    /**
     * Merged segments, one per run of equal floor labels in route order, used by switchFloor to
     * start VDR.
     */
    private LinkedList<IndoorLink> segments = null;
    /**
     * Unmerged copies of the segments with their own point lists, so mergeSegments does not change
     * them; reportFloorChange reads a floor's last point from here.
     */
    private LinkedList<IndoorLink> cachedSegments = null;
    /**
     * Route array handled by the last REQUEST; replayCache restarts with it and hasCachedData
     * tests it.
     */
    private JSONArray pendingArray = null;
    /**
     * Index into segments and floorList of the segment expected next; updateFloorIndex moves it
     * one past the segment just started.
     */
    private int floorIndex = 0;
    /**
     * Index of the segment last passed to IndoorVdrManager.start, kept before floorIndex advances.
     */
    private int savedFloorIndex = 0;
    /**
     * Last point read from the route, passed to JNI as the final end point.
     */
    private Location lastVdrLocation = null;
    /**
     * Copy of the last floor-tagged route point after the gcj2wgs conversion; its coordinates and
     * floor go out as the blelp request parameter.
     */
    private Location convertedLocation = null;
    private LocationRequestTask vdrRequest = null;
    /**
     * Time computeLocation last returned a result; scheduleLocate stops when both this and
     * lastLocTime are over 10 s old.
     */
    private long lastUpdateTime = System.currentTimeMillis();
    private String lastTag = null;
    private String lastRoadTag = null;
    private String lastFloorTag = null;
    private String lastFloorSeen = null;
    /**
     * BLE data of the last request; the same data again suppresses a new request.
     */
    private String lastBleAnd = null;
    private boolean ready = false;
    private String currentFloor = "";
    private String buildingId = "";
    /**
     * Status from IndoorJniBridge.getInout; -1 until read. processLocation treats 1 as inside the
     * indoor park and 0 as outside, and fuseVdrLocation also has a branch for 3.
     */
    private int inOutStatus = -1;
    private double speed = 0.0d;
    /**
     * Floor label of each segment in build order, parallel to segments. A floor met twice on the
     * route appears twice, and indexOf finds only the first.
     */
    private LinkedList<String> floorList;
    /**
     * Milliseconds from the last accepted fix to the moment the last request's parameters were
     * built; -1 after reset.
     */
    private long netQuality = -1;
    private IndoorBuildingInfo indoorConfig = null;
    /**
     * Sticky: once checkIndoorPark sees it true it stays true until reset.
     */
    private boolean indoorParkFlag = false;
    /**
     * Route array held while IndoorRequestGate is asked for permission in initIndoor.
     */
    private JSONArray pendingJsonArray = null;
    private Bundle extraBundle = null;

    public void setExtraBundle(final Bundle bundle) {
        extraBundle = bundle;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public boolean hasExtraBundle() {
        return extraBundle != null;
    }

    /**
     * indoorConfig decides every scene-type branch in this class; it is separate from the building
     * info read from IndoorManager elsewhere.
     */
    public void setBuildingInfo(final IndoorBuildingInfo indoorBuildingInfo) {
        indoorConfig = indoorBuildingInfo;
    }

    /**
     * The holder class is loaded on first call, so the one instance is created lazily and once.
     */
    public static IndoorLocator getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Only pressure events are handled; values are cloned and, while running, the first reading is
     * passed to JNI with the current time.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PRESSURE) {
            float[] values = sensorEvent.values.clone();
            if (running) {
                try {
                    IndoorJniBridge.setBarometers(values[0], System.currentTimeMillis());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts a PROCESS_VDR message so the location reaches IndoorJniBridge.setVdrGnssSPP on the
     * looper thread; nothing is posted before startLocating has created the handler.
     */
    public void sendLocationMessage(final Location location, int type) {
        if (this.handler != null) {
            try {
                Message msg = this.handler.obtainMessage(PROCESS_VDR);
                msg.arg1 = type;
                msg.obj = location;
                this.handler.sendMessage(msg);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Works on a copy so the point kept in its segment keeps its original coordinates; coorEncrypt
     * returns longitude at index 0 and latitude at index 1.
     */
    private void encryptLocation(Location loc) {
        this.convertedLocation = new Location(loc);
        double[] encrypted = Jni.coorEncrypt(convertedLocation.getLongitude(), convertedLocation.getLatitude(), "gcj2wgs");
        convertedLocation.setLongitude(encrypted[0]);
        convertedLocation.setLatitude(encrypted[1]);
    }

    /**
     * Source codes: 1 a BLE network fix, 2 an offline fix, 3 no new scan, 4 an offline parse that
     * failed. Floor and in/out status are always read from JNI, even for a null location, so
     * getFloor stays current. A changed floor switches segments; leaving the park switches to the
     * outdoor segment and returns; sources 3 and 4 without a floor change only mark lastLocation
     * and return; any other fix is stored and, unless its source is 0, reported to JNI.
     */
    private void processLocation(int fromOffline, BDLocation bdLocation) {
        try {
            if (bdLocation != null) {
                // Works on a copy, so setters below leave the message object and lastLocation
                // alone; sources 3 and 4 pass lastLocation itself.
                bdLocation = new BDLocation(bdLocation);
            }
        } catch (Exception e) {
        }
        int step1InOutStatus;

        // Scene type 1 queries JNI with mode 3, every other case with mode 1; currentFloorString
        // uses the same choice.
        if (indoorConfig != null && indoorConfig.getSceneType() == 1) {
            step1InOutStatus = IndoorJniBridge.getInout(3);
        } else {
            step1InOutStatus = IndoorJniBridge.getInout(1);
        }

        inOutStatus = step1InOutStatus;

        currentFloor = currentFloorString();
        if (bdLocation == null) {
            return;
        }
        try {
            bdLocation.setInOutStatus(inOutStatus);
            if (inOutStatus == 1) {
                bdLocation.setIsInIndoorPark(true);
            } else if (inOutStatus == 0) {
                bdLocation.setIsInIndoorPark(false);
            }

            bdLocation.setFloor(currentFloor);

            // Switches in three cases: a floor with no earlier fix, a floor after a fix that had
            // none, or a floor that differs ignoring case. Example: last "B1", new "b2" switches;
            // last "B1", new "b1" does not.
            if (lastLocation == null && bdLocation.getFloor() != null || lastLocation != null && lastLocation.getFloor() == null && bdLocation.getFloor() != null || lastLocation != null && lastLocation.getFloor() != null && bdLocation.getFloor() != null && !bdLocation.getFloor().equalsIgnoreCase(lastLocation.getFloor())) {
                switchFloor(segments, bdLocation.getFloor(), false);
                // A floor change turns sources 3 and 4 into 0, so the fix passes the check below
                // and is stored but not reported to JNI.
                if (fromOffline == 3 || fromOffline == 4) {
                    fromOffline = 0;
                }
            } else if (lastLocation != null && lastLocation.getInOutStatus() == 1 && inOutStatus == 0 || inOutStatus == 0 && IndoorVdrManager.getInstance().getSessionId() != null && !"".equals(IndoorVdrManager.getInstance().getSessionId())) {
                switchFloor(segments, null, false);
                lastLocation = bdLocation;

                // Cleared so getFloor reports no floor outdoors; lastLocTime is not refreshed on
                // this path.
                currentFloor = "";

                return;
            }
            // Marks the stored fix with -1 coordinates; when both are negative and there is no VDR
            // result, fuseVdrLocation returns null.
            if (fromOffline == 4 || fromOffline == 3) {
                if (lastLocation != null) {
                    lastLocation.setLatitude(-1);
                    lastLocation.setLongitude(-1);
                }

                return;
            }
            currentFloor = bdLocation.getFloor();
            lastLocation = bdLocation;
            lastLocTime = System.currentTimeMillis();
            // Source 0 comes only from the floor-change case above and is stored without a JNI
            // report.
            if (fromOffline != 0) {
                reportLocation(bdLocation, lastLocTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the fix, the current floor, the in/out status and the given time to the JNI VDR code,
     * then the fix's own floor with its delay time.
     */
    private void reportLocation(BDLocation loc, long time2) {
        if (loc == null) {
            return;
        }
        IndoorJniBridge.setVdrBleLoc(loc.getLongitude(), loc.getLatitude(), loc.getRadius(), loc.getDelayTime(), loc.getLocType(),
                currentFloor, inOutStatus, time2);

        IndoorJniBridge.setVdrIndoorFloor(loc.getFloor(), loc.getDelayTime());
    }

    /**
     * Starts IndoorVdrManager on the points of the segment for floor str; a null or empty str
     * picks the outdoor segment. citySwitch is the running flag when called from REQUEST, and when
     * true updateFloorIndex leaves floorIndex where it is. Empty or null segments do nothing.
     */
    private void switchFloor(LinkedList<IndoorLink> links, String str, boolean citySwitch) {
        if (links == null || links.size() == 0) {
            return;
        }
        IndoorLink link = null;
        if (str != null && !"".equals(str)) {
            // floorIndex normally points at the segment expected next; if that segment already has
            // floor str it is used directly.
            if (links.size() > floorIndex) {
                link = links.get(floorIndex);
                String cur = link.getFloor();
                if (!str.equals(cur)) {
                    // indexOf returns the first match, so a floor that occurs twice on the route
                    // maps to its earlier segment; a floor not on the route stops VDR.
                    int newIndex = floorList.indexOf(str);
                    if (newIndex < 0) {
                        IndoorVdrManager.getInstance().stop();
                        return;
                    }

                    floorIndex = newIndex;
                    if (links.size() > floorIndex) {
                        link = links.get(floorIndex);
                    }
                }
            } else {
                // floorIndex is past the end here; an unknown floor returns without stopping VDR.
                int newIndex = floorList.indexOf(str);
                if (newIndex < 0) {
                    return;
                } else {
                    floorIndex = newIndex;
                }
                if (links.size() > floorIndex) {
                    link = links.get(floorIndex);
                }
            }
            if (link == null) {
                return;
            }
            IndoorVdrManager.getInstance().start(link.getLinkPoints(), str, str, citySwitch);
        } else {
            // Outdoor case: current stays "" when floorIndex is past the end, and link stays null,
            // so nothing starts.
            String current = "";
            if (links.size() > floorIndex) {
                link = links.get(floorIndex);
                current = link.getFloor();
            }
            // From an indoor segment it jumps to the first "out" segment; if the current segment
            // is already "out" it is reused.
            if (current != null && !"".equals(current) && !"out".equals(current)) {
                int newIndex = floorList.indexOf("out");
                if (newIndex < 0) {
                    return;
                } else {
                    floorIndex = newIndex;
                }
                if (links.size() > floorIndex) {
                    link = links.get(floorIndex);
                    current = "out";
                }
            }
            if (link == null) {
                return;
            }
            if (current != null) {
                // str is null or empty here, so start gets it as the first floor argument and the
                // segment's own floor as the second.
                IndoorVdrManager.getInstance().start(link.getLinkPoints(), str, current, citySwitch);
            } else {
                return;
            }
        }
        // Reached only after IndoorVdrManager.start was called.
        updateFloorIndex(citySwitch);
    }

    /**
     * Records the started index, then moves floorIndex to the next segment unless citySwitch is
     * set or the last entry was started. Example: floorList [out, B1, B2], start at 1 gives saved
     * 1 and floorIndex 2; start at 2 leaves both at 2.
     */
    private void updateFloorIndex(boolean citySwitch) {
        savedFloorIndex = floorIndex;
        if (citySwitch || floorList == null || savedFloorIndex >= floorList.size() - 1) {
            return;
        }
        floorIndex++;
    }

    /**
     * Does nothing unless the JNI library loaded, the indoor switch in SdkConfig is 1 and
     * RouteGuideManager has a looper. The handler is built once; each call posts a REQUEST with
     * the array, and only a call made while not running also queues the first PROCESSLOOP 1 s
     * later. ready becomes true once these checks pass.
     */
    public void startLocating(JSONArray jSONArray) {
        if (!IndoorJni.loadJniSuccess) {
            return;
        }

        if (SdkConfig.getInstance().indoorLocEnabled != 1) {
            return;
        }
        if (RouteGuideManager.getInstance().getLooper() == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler(RouteGuideManager.getInstance().getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case REQUEST:
                            // Without an adapter the Bluetooth state 0 is recorded and running
                            // stays false, so later loop messages do nothing.
                            if (bluetoothAdapter == null) {
                                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            }
                            if (bluetoothAdapter == null) {
                                IndoorStatusRecorder.getInstance().setBluetoothState(0);
                                return;
                            }
                            // Only a first start clears the old fix, status and building id; a
                            // REQUEST while running, such as a new route, keeps them.
                            if (!running) {
                                lastLocation = null;
                                inOutStatus = -1;
                                buildingId = "";
                            }
                            pendingArray = (JSONArray) msg.obj;
                            // parseSegments rebuilds floorList and resets both indexes to 0, so
                            // switchFloor below searches the new route.
                            segments = parseSegments(pendingArray);
                            // startIndoorMode returns early while running, so building data and
                            // the sensor are loaded only on the first REQUEST.
                            startIndoorMode();
                            RouteGuideManager.naviMode = 4;
                            // On a first start currentFloor may come from setCurrentFloor; passing
                            // running as citySwitch keeps floorIndex fixed on a re-route.
                            switchFloor(segments, currentFloor, running);
                            running = true;
                            return;
                        case LOCATION:
                            if (!running) {
                                return;
                            }
                            // Network BLE fixes are used when offline location is disabled or not
                            // ready, or is enabled but still locating or in error.
                            if (!OfflineLocationManager.getInstance().isOfflineEnabled() || !OfflineLocationManager.getInstance().isOfflineReady() || OfflineLocationManager.getInstance().isOfflineEnabled() && (OfflineLocationManager.getInstance().isLocating() || OfflineLocationManager.getInstance().hasLocateError())) {
                                BDLocation newLoc = (BDLocation) msg.obj;
                                int state = indoorEngine != null ? indoorEngine.getState() : -1;
                                // Scenario state is -1 when there is no engine.
                                IndoorJniBridge.setBleLoc4Scenario(newLoc.getLongitude(), newLoc.getLatitude(), newLoc.getFloor(), newLoc.getInOutStatus(), System.currentTimeMillis(), state);
                                processLocation(1, newLoc);
                            }
                            return;
                        case PROCESSLOOP:

                            if (!running) {
                                return;
                            }

                            // Offline location is enabled and settled: the offline path is used
                            // and network fixes in LOCATION are skipped.
                            if (OfflineLocationManager.getInstance().isOfflineEnabled() && !OfflineLocationManager.getInstance().isLocating() && !OfflineLocationManager.getInstance().hasLocateError()) {
                                String flr2 = null;
                                if (!OfflineLocationManager.getInstance().isLocated() && !OfflineLocationManager.getInstance().isLocating()) {
                                    OfflineLocationManager.getInstance().startLocating();
                                }
                                if (indoorEngine != null) {
                                    flr2 = indoorEngine.getLatestScan();
                                }
                                String flr = flr2;
                                // No scan, or the same scan as last tick, counts as source 3 and
                                // reuses lastLocation.
                                if (flr == null || "".equals(flr) || lastFloorSeen != null && flr.equals(lastFloorSeen)) {
                                    processLocation(3, lastLocation);
                                    scheduleLocate(3);
                                } else {
                                    lastFloorSeen = flr;
                                    // A parsed offline fix is source 2; if parsing gives nothing,
                                    // or offline location has not located yet, the tick uses
                                    // source 4 with lastLocation.
                                    int type = 2;
                                    BDLocation loc2 = null;
                                    if (OfflineLocationManager.getInstance().isLocated()) {
                                        int state2 = indoorEngine != null ? indoorEngine.getScanState() : -1;
                                        loc2 = OfflineLocationManager.getInstance().parseOfflineLocation(flr, state2);
                                    }
                                    if (loc2 != null) {
                                        // LOCATION and PROCESSLOOP stand for source codes 2 and 4
                                        // here.
                                        processLocation(LOCATION, loc2);
                                    } else {
                                        type = 4;
                                        processLocation(PROCESSLOOP, lastLocation);
                                    }
                                    scheduleLocate(type);
                                }
                            } else {
                                // REQUEST stands for source code 1 when the offline path is not in
                                // use.
                                scheduleLocate(REQUEST);
                            }
                            // Re-arms the one-second loop; it ends when running is false, since
                            // the case returns before this line, or when reset removes the
                            // message.
                            handler.sendEmptyMessageDelayed(PROCESSLOOP, 1000L);
                            return;
                        case STOPIND:
                            // Cleanup runs on the looper thread, after stopLocating has already
                            // cleared running.
                            stopIndoorMode();
                            return;
                        // BLEDISCONNECT is posted by the listener's onBluetoothOn and starts the
                        // Bluetooth manager; BLECONNECT is posted by onBluetoothOff and stops it.
                        case BLEDISCONNECT:
                            IndoorBluetoothManager.getInstance().updateState();
                            return;
                        case BLECONNECT:
                            IndoorBluetoothManager.getInstance().release();
                            return;
                        // Non-BLE network fixes pass only floor and in/out status to JNI, with -1
                        // coordinates, and are not stored as fixes.
                        case UPDATE_GPS_NO_FLOOR:
                            if (running && (!OfflineLocationManager.getInstance().isOfflineEnabled() || OfflineLocationManager.getInstance().hasLocateError())) {
                                BDLocation gpsLoc = (BDLocation) msg.obj;
                                int st2 = indoorEngine != null ? indoorEngine.getState() : -1;
                                IndoorJniBridge.setBleLoc4Scenario(-1.0d, -1.0d, gpsLoc.getFloor(), gpsLoc.getInOutStatus(), System.currentTimeMillis(), st2);
                                return;
                            }
                            return;
                        // Not gated on running, so VDR GNSS input reaches JNI whenever the handler
                        // exists.
                        case PROCESS_VDR:
                            Location loc = (Location) msg.obj;

                            if (loc != null) {
                                IndoorJniBridge.setVdrGnssSPP(loc.getLongitude(), loc.getLatitude(), loc.getAccuracy(), loc.getBearing(), loc.getSpeed(), loc.getTime());
                            }
                            return;
                        default:
                            break;
                    }
                }
            };
        }
        if (handler != null) {
            try {
                Message msg = handler.obtainMessage(REQUEST);
                msg.obj = jSONArray;
                msg.sendToTarget();
                if (!running) {
                    handler.sendEmptyMessageDelayed(PROCESSLOOP, 1000);
                }
            } catch (Exception e) {
            }
        }
        // Set even if posting the message threw.
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Returns false only when the location has no VDR JSON string; a null location returns true
     * and sends nothing. Otherwise the bundle goes to LocationDispatcher with code 804 and a copy
     * is posted to the ApplicationProxy handler.
     */
    public boolean sendVdrLocation(BDLocation bDLocation) {
        if (bDLocation != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("vdr_location", bDLocation);

            // The class loader lets the BDLocation parcelable be read back from the bundle.
            bundle.setClassLoader(BDLocation.class.getClassLoader());
            if (bDLocation.getVdrJsonString() == null || bDLocation.getVdrJsonString().equals("")) {
                return false;
            }
            LocationDispatcher.getInstance().dispatch(bundle, 804);

            // A copy, so changes made after this call do not reach the consumer on the other
            // thread.
            final BDLocation loc = new BDLocation(bDLocation);
            if (ApplicationProxy.getHandler() != null) {
                ApplicationProxy.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        LocationDispatcher.getInstance().onVdrLocation(loc);
                    }
                });
            }
        }
        return true;
    }

    /**
     * The context is kept from the first call only; registerSensor needs it. Returns true at once
     * when the gate is already granted, and then the caller starts locating itself. Otherwise it
     * stores the array, asks the gate, and returns false; on state 2 the callback replays the
     * cache or starts with the stored array.
     */
    public boolean initIndoor(boolean replay, Context context, JSONArray jSONArray) {
        if (this.context == null) {
            this.context = context;
        }
        boolean isOk = IndoorRequestGate.getInstance().isGranted();
        if (isOk) {
            return true;
        }
        pendingJsonArray = jSONArray;
        IndoorRequestGate.getInstance().request(new IndoorRequestGate.GateListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 2) {
                    if (replay) {
                        replayCache();
                    } else if (pendingJsonArray != null) {
                        startLocating(pendingJsonArray);
                    }
                }
                // Released on any state change, granted or not.
                IndoorRequestGate.getInstance().release();
            }
        });
        return false;
    }

    /**
     * Returns null when the array gives no segments, since mergeSegments passes a null list
     * through as null.
     */
    public LinkedList<IndoorLink> parseSegments(JSONArray jsonArray) {
        return mergeSegments(buildSegments(jsonArray));
    }

    public boolean isActive() {
        return running;
    }

    /**
     * Does nothing when not running. running and ready drop here; the actual teardown runs later
     * as STOPIND on the looper thread.
     */
    public void stopLocating() {
        if (!running) {
            return;
        }
        running = false;
        ready = false;
        if (handler != null) {
            try {
                handler.sendEmptyMessage(STOPIND);
            } catch (Exception e) {
            }
        }
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * abs keeps a fix fresh when the clock went back; the window is 10 s either way.
     */
    public boolean isLocationFresh() {
        return Math.abs(System.currentTimeMillis() - lastLocTime) <= 10000L;
    }

    public String getFloor() {
        if (currentFloor == null) {
            currentFloor = "";
        }
        return currentFloor;
    }

    /**
     * Loads map, road and model paths, then config, into JNI. indoorParkFlag is true when
     * IndoorPoiDataManager builds a key for the building. The BLE scanner's state is copied to JNI
     * now and on every later change. The pressure sensor is registered even when there is no
     * building info.
     */
    private void loadBuildingInfo() {
        IndoorBuildingInfo indoorBuildingInfo = IndoorManager.getInstance().getBuildingInfo();
        if (indoorBuildingInfo != null) {
            String dataDir = indoorBuildingInfo.getMapPath();
            String dataDir2 = indoorBuildingInfo.getRoadPath();
            String dataDir3 = indoorBuildingInfo.getModelPath();
            String str = IndoorPoiDataManager.getInstance().buildIndoorKey(indoorBuildingInfo);
            String dataDir4 = indoorBuildingInfo.getConfigPath();
            IndoorJniBridge.loadData(dataDir, dataDir2, dataDir3);
            IndoorJniBridge.loadConfig(dataDir4);

            indoorParkFlag = str == null ? false : true;
            IndoorJniBridge.setBleEnabled(BleScanner.getInstance().isEnabled());
            BleScanner.getInstance().setListener(new BleScanner.ScanListener() {
                @Override
                public void onScanStateChanged(boolean z) {
                    IndoorJniBridge.setBleEnabled(z);
                }
            });
            buildingId = indoorBuildingInfo.getBuildingId();
        }
        registerSensor();
    }

    /**
     * For each segment labelled with "out": when it is first, or the next floor contains B or F
     * (or G in scene 1), the next segment's points are appended to it; when the previous floor
     * contains B, F or G likewise, its points are then appended to the previous segment. Example:
     * [B1: p1 p2][out: q1][F1: r1] gives out q1 r1 and B1 p1 p2 q1 r1. The list is new but its
     * links and point lists are the ones in raw and are changed in place.
     */
    private LinkedList<IndoorLink> mergeSegments(LinkedList<IndoorLink> raw) {
        if (raw == null || floorList == null) {
            return null;
        }
        LinkedList<IndoorLink> adjusted = new LinkedList<>(raw);
        String prevTag = "";
        int idx = 0;
        while (idx < adjusted.size()) {
            IndoorLink current = adjusted.get(idx);
            String label = current.getFloor();
            ArrayList<Location> basePts = current.getLinkPoints();
            String nextTag = null;
            ArrayList<Location> nextPts = null;
            if (adjusted.size() > idx + 1) {
                IndoorLink candidate = adjusted.get(idx + 1);
                nextTag = candidate.getFloor();
                nextPts = candidate.getLinkPoints();
            }
            // A substring test, so any label containing "out" counts as outdoor.
            if (label.contains("out")) {
                // An outdoor segment absorbs the following indoor floor's points
                if ("".equals(prevTag) || (nextTag != null && (nextTag.contains("B") || nextTag.contains("F"))) || (indoorConfig != null && indoorConfig.getSceneType() == 1 && nextTag != null && nextTag.contains("G"))) {
                    if (basePts != null && nextPts != null) {
                        basePts.addAll(nextPts);
                    }
                    current.setLinkPoints(basePts);
                    adjusted.set(idx, current);
                }
                // ...and hands its points to the preceding indoor floor
                if (prevTag.contains("B") || prevTag.contains("F") || (indoorConfig != null && indoorConfig.getSceneType() == 1 && prevTag.contains("G"))) {
                    // prevTag is "" before the first step, so a B, F or G tag here means idx is at
                    // least 1.
                    IndoorLink previous = adjusted.get(idx - 1);
                    if (!(previous == null || basePts == null)) {
                        ArrayList<Location> previousPts = previous.getLinkPoints();
                        previousPts.addAll(basePts);
                        previous.setLinkPoints(previousPts);
                        adjusted.set(idx - 1, previous);
                    }
                }
            }
            prevTag = label;
            idx++;
        }
        return adjusted;
    }

    // Groups consecutive road points by floor; points without a floor form "out" segments.
    private LinkedList<IndoorLink> buildSegments(JSONArray jsonArray) {
        // Resets floorList and both indexes before parsing. Identical consecutive JSON objects are
        // skipped. Floor points are converted through encryptLocation. A point without a floor
        // starts a new "out" segment only after an empty, B, F or scene-1 G label and otherwise
        // joins the current segment under its label. Any exception stops parsing and returns what
        // was built, or null when the array itself is null.
        JSONObject current;
        LinkedList<IndoorLink> segments = null;
        Location loc;
        ArrayList<Location> points = null;
        IndoorLink link = null;
        String prevFloor = "";
        String prevLabel = "";
        floorList = new LinkedList();
        floorIndex = 0;
        savedFloorIndex = 0;
        try {
            LinkedList<IndoorLink> cached = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                current = jsonArray.optJSONObject(i);
                // Compares the whole JSON text with the previous object, so repeated points are
                // dropped.
                if (!current.toString().equals(prevLabel)) {
                    loc = new Location("gps");
                    loc.setLongitude(current.optDouble("lon"));
                    loc.setLatitude(current.optDouble("lat"));
                    // Writes floor "G" into the caller's JSON object for tunnel points in scene 1.
                    if (indoorConfig != null && indoorConfig.getSceneType() == 1 && current.has("road_tunnel_type") && current.optInt("road_tunnel_type") == 1) {
                        current.putOpt("floor", "G");
                    }
                    if (current.has("floor")) {
                        String floor = current.optString("floor");
                        // The provider holds the floor label; sendVdrRequest sends it back as part
                        // of blelp.
                        loc.setProvider(floor);
                        encryptLocation(loc);
                        if (segments == null) {
                            segments = new LinkedList();
                        }
                        if (cached == null) {
                            cached = new LinkedList();
                        }
                        // A new label closes the current segment and stores a copy with its own
                        // point list in cached, so later merging leaves cached alone. floorList
                        // gets one entry per new segment, so B1, out, B1 gives [B1, out, B1].
                        if (!prevFloor.equals(floor)) {
                            if (link != null) {
                                segments.add(link);
                                IndoorLink cachedLink = new IndoorLink();
                                cachedLink.setFloor(link.getFloor());
                                cachedLink.setLinkPoints(new ArrayList(link.getLinkPoints()));
                                cached.add(cachedLink);
                            }
                            link = new IndoorLink();
                            link.setFloor(floor);
                            points = new ArrayList<>();
                            points.add(loc);
                            link.setLinkPoints(points);
                            floorList.add(floor);
                            prevFloor = floor;
                        } else if (link != null) {
                            points = link.getLinkPoints();
                            if (points != null) {
                                points.add(loc);
                            }
                            link.setLinkPoints(points);
                        }
                    } else {
                        if (segments == null) {
                            segments = new LinkedList();
                        }
                        if (cached == null) {
                            cached = new LinkedList();
                        }
                        if ("".equals(prevFloor) || prevFloor.contains("B") || prevFloor.contains("F") || (indoorConfig != null && indoorConfig.getSceneType() == 1 && prevFloor.contains("G"))) {
                            if (link != null) {
                                segments.add(link);
                                IndoorLink cachedLink2 = new IndoorLink();
                                cachedLink2.setFloor(link.getFloor());
                                cachedLink2.setLinkPoints(new ArrayList(link.getLinkPoints()));
                                cached.add(cachedLink2);
                            }
                            prevFloor = "out";
                            points = new ArrayList<>();
                            link = new IndoorLink();
                            link.setFloor(prevFloor);
                            floorList.add(prevFloor);
                        } else {
                            // prevFloor is not empty here, so a segment was already opened and
                            // link is set.
                            points = link.getLinkPoints();
                        }
                        loc.setProvider(prevFloor);
                        points.add(loc);
                        link.setLinkPoints(points);
                    }
                    prevLabel = current.toString();
                    // After the loop this holds the last accepted route point.
                    lastVdrLocation = new Location(loc);
                }
            }
            if (link != null) {
                segments.add(link);
                IndoorLink finalLink = new IndoorLink();
                finalLink.setFloor(link.getFloor());
                finalLink.setLinkPoints(new ArrayList(link.getLinkPoints()));
                cached.add(finalLink);
            }
            // An existing cachedSegments list is refilled in place rather than replaced.
            if (cached != null) {
                if (cachedSegments == null) {
                    cachedSegments = new LinkedList(cached);
                } else {
                    cachedSegments.clear();
                    cachedSegments.addAll(cached);
                }
            }
        } catch (Exception e) {
        }
        return segments;
    }

    /**
     * Returns the fields to their start values; lastUpdateTime becomes 0 and lastNetTime -1, so
     * the next request is not held back by the 800 ms gap. It also clears handler messages and
     * releases the request gate.
     */
    private void reset() {
        lastLocTime = 0;
        lastLocation = null;
        lastBleAnd = null;
        convertedLocation = null;
        lastFloorSeen = null;
        currentFloor = "";
        buildingId = "";
        inOutStatus = -1;
        lastVdrLocation = null;
        lastUpdateTime = 0;
        pendingArray = null;
        floorList = null;
        floorIndex = 0;
        savedFloorIndex = 0;
        vdrRequest = null;
        indoorEngine = null;
        speed = 0.0d;
        netQuality = -1;
        lastNetTime = -1;
        indoorParkFlag = false;
        removeHandlerMessages();
        IndoorRequestGate.getInstance().release();
        pendingJsonArray = null;
    }

    /**
     * Removes every message kind this class posts before dropping the handler, so no queued loop
     * or network result runs after stop. A REQUEST still queued here was posted by a startLocating
     * after the stop; it is kept with a new loop, and the handler stays.
     */
    private void removeHandlerMessages() {
        if (handler != null) {
            boolean restart = handler.hasMessages(REQUEST);
            handler.removeMessages(LOCATION);
            if (!restart) {
                handler.removeMessages(REQUEST);
            }
            handler.removeMessages(UPDATE_GPS_NO_FLOOR);
            handler.removeMessages(PROCESSLOOP);
            handler.removeMessages(BLEDISCONNECT);
            handler.removeMessages(STOPIND);
            handler.removeMessages(BLECONNECT);
            handler.removeMessages(PROCESS_VDR);
            if (restart) {
                handler.sendEmptyMessageDelayed(PROCESSLOOP, 1000L);
            } else {
                handler = null;
            }
        }
    }

    /**
     * Takes the JNI floor text before the first "_" and upper-cases it, so "b1_2" becomes "B1"; an
     * empty part gives null, which getFloor later turns into "".
     */
    private String currentFloorString() {
        String curFloor;
        if (indoorConfig != null && indoorConfig.getSceneType() == 1) {
            curFloor = IndoorJniBridge.getFloor(3);
        } else {
            curFloor = IndoorJniBridge.getFloor(1);
        }

        String currentFloorStr = curFloor.split("_")[0];
        if (currentFloorStr == null || "".equals(currentFloorStr)) {
            return null;
        }
        return currentFloorStr.toUpperCase();
    }

    /**
     * Stops IndoorSwitch if it runs, then returns when already running. For a building that is not
     * scene type 1, or has no locator yet, the Bluetooth listener is registered; a scene-1
     * building with a locator uses it directly.
     */
    private void startIndoorMode() {
        if (IndoorSwitch.getInstance().isRunning()) {
            IndoorSwitch.getInstance().stop();
        }
        if (running) {
            return;
        }

        IndoorBuildingInfo buildingInfo = IndoorManager.getInstance().getBuildingInfo();

        // The assignment runs only when building info exists and its scene type is 1, because of
        // short-circuit evaluation.
        if (buildingInfo == null || buildingInfo.getSceneType() != 1 || (indoorEngine = IndoorBluetoothManager.getInstance().getLocator()) == null) {
            registerMapListener();
        }

        loadBuildingInfo();
    }

    /**
     * updateState reports whether Bluetooth can be used; only then is the locator fetched. The
     * listener posts messages only while running and the handler exists.
     */
    private void registerMapListener() {
        boolean blueTooth = IndoorBluetoothManager.getInstance().updateState();
        IndoorBluetoothManager.getInstance().setListener(new IndoorBluetoothManager.BluetoothStateListener() {
            @Override
            public void onBluetoothOff() {
                if (running && handler != null) {
                    try {
                        handler.sendEmptyMessage(BLECONNECT);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onBluetoothOn() {
                if (running && handler != null) {
                    try {
                        handler.sendEmptyMessage(BLEDISCONNECT);
                    } catch (Exception e) {
                    }
                }
            }
        });

        if (blueTooth) {
            indoorEngine = IndoorBluetoothManager.getInstance().getLocator();
        }
    }

    /**
     * Bluetooth is released unless indoorConfig is a scene-1 building. reset runs after the VDR
     * and offline stops and removes the queued messages, so no loop tick survives it.
     */
    private void stopIndoorMode() {
        IndoorBuildingInfo indoorBuildingInfo = indoorConfig;
        if (indoorBuildingInfo == null || indoorBuildingInfo.getSceneType() != 1) {
            IndoorBluetoothManager.getInstance().release();
        }

        releaseResources();

        IndoorVdrManager.getInstance().stop();
        if (OfflineLocationManager.getInstance().isLocated()) {
            OfflineLocationManager.getInstance().stopLocating();
        }
        reset();
        IndoorStatusRecorder.getInstance().putTime("stop_indoor_navi_time", System.currentTimeMillis());
    }

    /**
     * Needs context from initIndoor on the first call. The field receives the default pressure
     * sensor, which is registered at UI rate when the device has one.
     */
    private void registerSensor() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (orientationSensor != null) {
            sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Drops sensorManager so the next registerSensor fetches the service again.
     */
    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
            orientationSensor = null;
        }
    }

    /**
     * Each tick: send a network request if due, compute the VDR location, give up when both the
     * last fix and the last VDR result are over 10 s old, fuse, add parking details when allowed,
     * and dispatch. Throwables are caught, so a failed tick sends nothing.
     */
    private void scheduleLocate(int fromOffline) {
        if (running) {
            try {
                sendVdrRequest();
                BDLocation vdrResponse = IndoorVdrManager.getInstance().computeLocation();
                if (vdrResponse != null) {
                    lastUpdateTime = System.currentTimeMillis();
                }
                long currentTime = System.currentTimeMillis();
                long dT = currentTime - lastLocTime;
                long uT = currentTime - lastUpdateTime;
                // Example: last fix 12 s ago and VDR result 11 s ago returns; either one within 10
                // s goes on.
                if (Math.abs(dT) > 10000 && Math.abs(uT) > 10000) {
                    return;
                }
                BDLocation processed = fuseVdrLocation(fromOffline, vdrResponse);
                Bundle bundle;
                if (processed.getExtraInfo() == null) {
                    bundle = new Bundle();
                } else {
                    bundle = processed.getExtraInfo();
                }

                if (checkIndoorPark() && processed.isInIndoorPark()) {
                    String indoor_area = IndoorJniBridge.getIndoorArea();
                    String indoor_parking_lot_num = IndoorJniBridge.getIndoorParkingLotName();
                    String indoor_loc_name = IndoorJniBridge.getIndoorLocName();
                    String indoor_park_uid = IndoorJniBridge.getIndoorParkUid();
                    String indoor_parking_lot_uid = IndoorJniBridge.getIndoorParkingLotUid();
                    // The JNI value "unknow" means nothing known, so only other values are added.
                    if (!"unknow".equalsIgnoreCase(indoor_area)) {
                        bundle.putString("indoor_area", indoor_area);
                    }
                    if (!"unknow".equalsIgnoreCase(indoor_parking_lot_num)) {
                        bundle.putString("indoor_parking_lot_num", indoor_parking_lot_num);
                    }
                    if (!"unknow".equalsIgnoreCase(indoor_loc_name)) {
                        bundle.putString("indoor_loc_name", indoor_loc_name);
                    }
                    if (!"unknow".equalsIgnoreCase(indoor_park_uid)) {
                        bundle.putString("indoor_park_uid", indoor_park_uid);
                    }
                    if (!"unknow".equalsIgnoreCase(indoor_parking_lot_uid)) {
                        bundle.putString("indoor_parking_lot_uid", indoor_parking_lot_uid);
                    }
                    bundle.putInt("indoor_loc_type", 1);
                    bundle.putInt("indoor_user_status", IndoorJniBridge.getIndoorUserStatus());
                    processed.setExtrainfo(bundle);
                }
                sendVdrLocation(processed);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Sends at most once per 800 ms after the last response, or at once when the clock went back.
     * It needs an available engine, no request in flight, and BLE data that is present and new.
     * The query holds the dispatcher's parameters, bleand, its elapsed time, blelp, cell and Wi-Fi
     * scans, extra and context parameters, lmd, bldg and, in encryption mode 1, enc=3.
     */
    private void sendVdrRequest() {
        long deltaT = System.currentTimeMillis() - lastNetTime;
        if (deltaT >= 800L || deltaT <= 0) {
            if (indoorEngine != null && indoorEngine.isAvailable()) {
                if (vdrRequest == null) {
                    vdrRequest = new LocationRequestTask();
                }
                // The in-flight flag keeps requests from overlapping; the null check covers the
                // creation just above.
                if (vdrRequest == null || !vdrRequest.requesting) {
                    CellInfo request = NetworkScanManager.getInstance().getCellScan();
                    WifiScanList fusionState = NetworkScanManager.getInstance().getWifiScan();
                    String newUrl = LocationDispatcher.getInstance().getRequestParams();
                    String bleAndString = indoorEngine.getBleData();
                    if (bleAndString == null) {
                        return;
                    } else if (bleAndString.equals(lastBleAnd)) {
                        return;
                    }
                    lastBleAnd = bleAndString;

                    newUrl = newUrl + "&bleand=" + lastBleAnd;
                    String newUrl2 = newUrl + "&bleand_et=" + indoorEngine.getBleElapsedTime();
                    if (convertedLocation != null) {
                        // The provider is the floor label set in buildSegments; the value "gps" is
                        // sent as null. Example: 31.2, 121.5, B1 gives "31.200000|121.500000|B1".
                        if (convertedLocation.getProvider().equals("gps")) {
                            newUrl2 = newUrl2 + "&blelp=" + String.format(Locale.US, "%f|%f|null", convertedLocation.getLatitude(), convertedLocation.getLongitude());
                        } else {
                            newUrl2 = newUrl2 + "&blelp=" + String.format(Locale.US, "%f|%f|%s", convertedLocation.getLatitude(), convertedLocation.getLongitude(), convertedLocation.getProvider());
                        }
                    }
                    String newUrl3 = SdkFiles.buildRequestString(request, fusionState, null, newUrl2, 0) + ExtraParamProvider.getInstance().getExtraParams();
                    newUrl3 = newUrl3 + SdkFiles.getContextParams(LocationService.getServiceContext());
                    int defaultSolution4US = SdkFiles.getLmdValue(LocationService.getServiceContext());
                    if (defaultSolution4US >= 0) {
                        // Extended scan mode adds 4, so lmd 1 is sent as 5.
                        String newUrl4 = newUrl3 + "&lmd=" + (NetworkScanManager.getInstance().isExtendedMode() ? defaultSolution4US + 4 : defaultSolution4US);
                        newUrl3 = newUrl4;
                    }

                    // When too long, and "&cl_list=" occurs exactly once, its value becomes null
                    // and the rest is kept: "...&cl_list=abc&x=1" becomes "...&cl_list=null&x=1".
                    if (newUrl3.length() > SdkFiles.maxUrlLength) {
                        String[] clList = newUrl3.split("&cl_list=");
                        if (clList.length == 2) {
                            String[] nopTypes = clList[1].split("&", 2);
                            if (nopTypes.length == 2) {
                                newUrl3 = clList[0] + "&cl_list=null&" + nopTypes[1];
                            } else {
                                newUrl3 = clList[0] + "&cl_list=null";
                            }
                        }
                    }
                    IndoorBuildingInfo buildingInfo = IndoorManager.getInstance().getBuildingInfo();
                    if (buildingInfo != null) {
                        newUrl3 = newUrl3 + "&bldg=" + buildingInfo.getBuildingCode();
                    }
                    if (SdkConfig.getInstance().encMode == 1) {
                        newUrl3 = newUrl3 + "&enc=3";
                    }
                    if (vdrRequest != null) {
                        vdrRequest.request(newUrl3);
                    }
                }
            }
        }
    }

    /**
     * Unregisters the sensor, stops BLE scanning and resets the JNI bridge.
     */
    private void releaseResources() {
        unregisterSensor();
        BleScanner.getInstance().stop();
        IndoorJniBridge.reset();
    }

    /**
     * Once allowed, the flag stays set without asking IndoorPoiDataManager again.
     */
    private boolean checkIndoorPark() {
        if (indoorParkFlag || IndoorPoiDataManager.getInstance().isAllowedIndoor(IndoorManager.getInstance().getBuildingInfo())) {
            indoorParkFlag = true;
        }
        return indoorParkFlag;
    }

    /**
     * Starts from the VDR result, or from lastLocation when there is none; returns null when
     * lastLocation is null or has both coordinates negative. A JSON string with vdr_* fields is
     * attached, and the in/out status picks the branch: 1 indoor park with floor and building id,
     * 3 in park without floor or building id, anything else outdoors. Each result is recorded with
     * type 1 for VDR, 2 or 3 for the last-fix fallback. speed is updated only from a VDR result.
     */
    public BDLocation fuseVdrLocation(int locationWhere, BDLocation vdrResponse) {
        IndoorBuildingInfo indoorBuildingConfig = IndoorManager.getInstance().getBuildingInfo();

        BDLocation bdLocation;
        // A snapshot of the status, so every branch in one call uses the same value.
        int inOut = inOutStatus;

        if (vdrResponse != null) {
            this.speed = vdrResponse.getSpeed();
            bdLocation = new BDLocation(vdrResponse);

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("vdr_lat", vdrResponse.getLatitude());
                jsonObject.put("vdr_lon", vdrResponse.getLongitude());
                jsonObject.put("vdr_radius", vdrResponse.getRadius());
                jsonObject.put("vdr_direction", vdrResponse.getDirection());
                jsonObject.put("vdr_speed", vdrResponse.getSpeed());
                long currentTime = System.currentTimeMillis();
                // vdr_time is in seconds.
                jsonObject.put("vdr_time", currentTime / 1000);
                if (lastNetTime - currentTime >= 3000L) {
                    jsonObject.put("indoor_net_quality", -1);
                } else {
                    jsonObject.put("indoor_net_quality", netQuality);
                }

                if (inOut == 1) {
                    jsonObject.put("vdr_source", 4);
                    bdLocation.setIsInIndoorPark(true);
                    if (currentFloor != null && !TextUtils.isEmpty(currentFloor)) {
                        jsonObject.put("floor", currentFloor);
                        bdLocation.setFloor(currentFloor);
                        // vdr_inout_flag is 2 when a floor is known and 1 when not.
                        jsonObject.put("vdr_inout_flag", 2);
                    } else {
                        // Android's JSONObject removes a key when given null, so the floor key is
                        // left out instead of set to null.
                        jsonObject.put("floor", null);
                        bdLocation.setFloor(null);
                        jsonObject.put("vdr_inout_flag", 1);
                    }
                    // With building id source 1, the JNI id replaces the stored one unless it is
                    // null or "unknow"; it is stored so later fixes reuse it.
                    if (inOut == 1 && indoorBuildingConfig != null && indoorBuildingConfig.getBuildingIdSource() == 1) {
                        String buildId = IndoorJniBridge.getBuildingId();
                        if (buildId == null || "unknow".equals(buildId)) {
                            buildId = buildingId;
                        }
                        buildingId = buildId;
                    }

                    String buildId2 = buildingId;
                    if (buildId2 != null && !TextUtils.isEmpty(buildId2)) {
                        jsonObject.put("buildingid", buildingId);
                        bdLocation.setBuildingID(buildingId);
                    }
                    // The vdrres array is read only as far as its length allows: index 35 goes out
                    // as the yaw flag, 36 to 38 as x, y and time.
                    double[] tmpVdrResult = vdrResponse.getFusionLocInfo("vdrres");
                    if (tmpVdrResult != null) {
                        if (tmpVdrResult.length >= 36) {
                            int indoor_is_yaw_positive = (int) tmpVdrResult[35];
                            jsonObject.put("indoor_is_yaw_positive", indoor_is_yaw_positive);
                        }
                        if (tmpVdrResult.length >= 39) {
                            jsonObject.put("indoor_x", tmpVdrResult[36]);
                            jsonObject.put("indoor_y", tmpVdrResult[37]);
                            jsonObject.put("indoor_time", (long) tmpVdrResult[38]);
                            jsonObject.put("indoor_heading", IndoorVdrManager.getInstance().getOrientation());
                        }
                    }
                    boolean isNearBorder = IndoorJniBridge.isNearBorderPoint();
                    if (indoorEngine != null) {
                        jsonObject.put("indoor_loc_quality", indoorEngine.getLocQuality(isNearBorder));
                    }
                } else if (inOut == 3) {
                    jsonObject.put("vdr_source", 1);
                    bdLocation.setIsInIndoorPark(true);
                    jsonObject.put("vdr_inout_flag", 2);
                    jsonObject.put("floor", null);
                    bdLocation.setFloor(null);
                    String buildId2 = buildingId;
                    if (buildId2 != null && !TextUtils.isEmpty(buildId2)) {
                        // Putting null removes the key, so buildingid is left out of the JSON and
                        // the location's building id is cleared.
                        jsonObject.put("buildingid", null);
                        bdLocation.setBuildingID(null);
                    }
                    double[] tmpVdrResult2 = vdrResponse.getFusionLocInfo("vdrres");
                    if (tmpVdrResult2 != null) {
                        if (tmpVdrResult2.length >= 36) {
                            int indoor_is_yaw_positive2 = (int) tmpVdrResult2[35];
                            jsonObject.put("indoor_is_yaw_positive", indoor_is_yaw_positive2);
                        }
                        if (tmpVdrResult2.length >= 39) {
                            jsonObject.put("indoor_x", tmpVdrResult2[36]);
                            jsonObject.put("indoor_y", tmpVdrResult2[37]);
                            jsonObject.put("indoor_time", (long) tmpVdrResult2[38]);
                            jsonObject.put("indoor_heading", IndoorVdrManager.getInstance().getOrientation());
                        }
                    }
                    boolean isNearBorder2 = IndoorJniBridge.isNearBorderPoint();
                    if (indoorEngine != null) {
                        jsonObject.put("indoor_loc_quality", indoorEngine.getLocQuality(isNearBorder2));
                    }
                    if (indoorConfig != null && indoorConfig.getSceneType() == 1) {
                        // Gives extra loc_info "scene:1;state:2;" and vdr_loc_info
                        // "loc_info=scene:1;state:2;end".
                        String indoor_loc_info = String.format(Locale.US, "scene:%d;state:%d;", 1, 2);
                        Bundle extra = bdLocation.getExtraInfo();
                        if (extra == null) {
                            extra = new Bundle();
                        }
                        extra.putString("loc_info", indoor_loc_info);
                        bdLocation.setExtrainfo(extra);
                        indoor_loc_info = String.format(Locale.US, "loc_info=%send", indoor_loc_info);
                        jsonObject.put("vdr_loc_info", indoor_loc_info);
                    }
                } else {
                    // When RouteGuideManager has VDR, outdoor fixes use source 4 and inout flag 3.
                    if (RouteGuideManager.getInstance().isVdrAvailable()) {
                        jsonObject.put("vdr_source", 4);
                        bdLocation.setIsInIndoorPark(false);
                        bdLocation.setFloor(null);
                        jsonObject.put("floor", null);
                        jsonObject.put("vdr_inout_flag", 3);
                    } else {
                        if (indoorConfig != null && indoorConfig.getSceneType() == 1) {
                            jsonObject.put("vdr_source", 1);
                        } else if (SdkConfig.getInstance().vdrSourceMode == 1) {
                            jsonObject.put("vdr_source", 4);
                        } else {
                            jsonObject.put("vdr_source", 0);
                        }
                        bdLocation.setIsInIndoorPark(false);
                        bdLocation.setFloor(null);
                        jsonObject.put("floor", null);
                        // Status 0 gives flag 1, -1 gives flag 0, any other value leaves the flag
                        // out.
                        if (inOut == 0) {
                            jsonObject.put("vdr_inout_flag", 1);
                        } else {
                            if (inOut == -1) {
                                jsonObject.put("vdr_inout_flag", 0);
                            }
                        }
                        if (indoorConfig != null && indoorConfig.getSceneType() == 1) {
                            String indoor_loc_info2 = String.format(Locale.US, "scene:%d;state:%d;", 1, 1);
                            Bundle extra2 = bdLocation.getExtraInfo();
                            if (extra2 == null) {
                                extra2 = new Bundle();
                            }
                            extra2.putString("loc_info", indoor_loc_info2);
                            bdLocation.setExtrainfo(extra2);
                            String indoor_loc_info3 = String.format(Locale.US, "loc_info=%send", indoor_loc_info2);
                            jsonObject.put("vdr_loc_info", indoor_loc_info3);
                        }
                    }
                }
                bdLocation.setVdrJsonValue(jsonObject.toString());

                // VDR results are recorded with type 1.
                IndoorStatusRecorder.getInstance().addVdrRecord(vdrResponse.getLongitude(), vdrResponse.getLatitude(), bdLocation.getFloor(), inOut, 1, System.currentTimeMillis());
            } catch (Exception e) {
            }
        } else {
            // Coordinates of -1 set by processLocation for sources 3 and 4 make this return null.
            if (lastLocation == null || (lastLocation.getLatitude() < 0.0 && lastLocation.getLongitude() < 0.0)) {
                return null;
            }
            bdLocation = new BDLocation(lastLocation);
            try {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("vdr_lon", lastLocation.getLongitude());
                jsonObject2.put("vdr_lat", lastLocation.getLatitude());
                jsonObject2.put("vdr_radius", lastLocation.getRadius());
                jsonObject2.put("vdr_direction", lastLocation.getDirection());
                jsonObject2.put("vdr_speed", lastLocation.getSpeed());
                long currentTime2 = System.currentTimeMillis();
                jsonObject2.put("vdr_time", currentTime2 / 1000);
                if (lastNetTime - currentTime2 >= 3000L) {
                    jsonObject2.put("indoor_net_quality", -1);
                } else {
                    jsonObject2.put("indoor_net_quality", netQuality);
                }

                if (inOut == 1) {
                    jsonObject2.put("vdr_source", 4);
                    bdLocation.setIsInIndoorPark(true);
                    if (currentFloor != null && !TextUtils.isEmpty(currentFloor)) {
                        jsonObject2.put("floor", currentFloor);
                        bdLocation.setFloor(currentFloor);
                        jsonObject2.put("vdr_inout_flag", 2);
                    } else {
                        jsonObject2.put("floor", null);
                        bdLocation.setFloor(null);
                        jsonObject2.put("vdr_inout_flag", 1);
                    }

                    if (inOut == 1 && indoorBuildingConfig != null && indoorBuildingConfig.getBuildingIdSource() == 1) {
                        String buildId = IndoorJniBridge.getBuildingId();
                        if (buildId == null || "unknow".equals(buildId)) {
                            buildId = buildingId;
                        }
                        buildingId = buildId;
                    }
                    String buildId2 = buildingId;
                    if (buildId2 != null && !TextUtils.isEmpty(buildId2)) {
                        jsonObject2.put("buildingid", buildingId);
                        bdLocation.setBuildingID(buildingId);
                    }
                    // There is no vdrres array on this path, so the yaw flag is -1.
                    jsonObject2.put("indoor_is_yaw_positive", -1);
                    boolean isNearBorder3 = IndoorJniBridge.isNearBorderPoint();
                    if (indoorEngine != null) {
                        jsonObject2.put("indoor_loc_quality", indoorEngine.getLocQuality(isNearBorder3));
                    }
                } else if (inOut == 3) {
                    jsonObject2.put("vdr_source", 1);
                    bdLocation.setIsInIndoorPark(true);
                    jsonObject2.put("vdr_inout_flag", 2);
                    jsonObject2.put("floor", null);
                    bdLocation.setFloor(null);
                    String buildId2 = buildingId;
                    if (buildId2 != null && !TextUtils.isEmpty(buildId2)) {
                        jsonObject2.put("buildingid", null);
                    }
                    bdLocation.setBuildingID(null);
                    jsonObject2.put("indoor_is_yaw_positive", -1);
                    boolean isNearBorder4 = IndoorJniBridge.isNearBorderPoint();
                    if (indoorEngine != null) {
                        jsonObject2.put("indoor_loc_quality", indoorEngine.getLocQuality(isNearBorder4));
                    }
                    if (indoorConfig != null && indoorConfig.getSceneType() == 1) {
                        String indoor_loc_info4 = String.format(Locale.US, "scene:%d;state:%d;", 1, 2);
                        Bundle extra4 = bdLocation.getExtraInfo();
                        if (extra4 == null) {
                            extra4 = new Bundle();
                        }
                        extra4.putString("loc_info", indoor_loc_info4);
                        bdLocation.setExtrainfo(extra4);
                        String indoor_loc_info5 = String.format(Locale.US, "loc_info=%send", indoor_loc_info4);
                        jsonObject2.put("vdr_loc_info", indoor_loc_info5);
                    }
                } else {
                    if (RouteGuideManager.getInstance().isVdrAvailable()) {
                        jsonObject2.put("vdr_source", 4);
                        bdLocation.setIsInIndoorPark(false);
                        bdLocation.setFloor(null);
                        jsonObject2.put("floor", null);
                        jsonObject2.put("vdr_inout_flag", 3);
                    } else {
                        if (indoorConfig != null && indoorConfig.getSceneType() == 1) {
                            jsonObject2.put("vdr_source", 1);
                        } else {
                            jsonObject2.put("vdr_source", SdkConfig.getInstance().vdrSourceMode == 1 ? 4 : 0);
                        }

                        if (indoorConfig != null && indoorConfig.getSceneType() == 1) {
                            String indoor_loc_info = String.format(Locale.US, "scene:%d;state:%d;", 1, 1);
                            Bundle extra = bdLocation.getExtraInfo();
                            if (extra == null) {
                                extra = new Bundle();
                            }
                            extra.putString("loc_info", indoor_loc_info);
                            bdLocation.setExtrainfo(extra);
                            String indoor_loc_info2 = String.format(Locale.US, "loc_info=%send", indoor_loc_info);
                            jsonObject2.put("vdr_loc_info", indoor_loc_info2);
                        }

                        bdLocation.setIsInIndoorPark(false);
                        jsonObject2.put("floor", null);
                        bdLocation.setFloor(null);

                        if (inOut == 0) {
                            jsonObject2.put("vdr_inout_flag", 1);
                        } else {
                            if (inOut == -1) {
                                jsonObject2.put("vdr_inout_flag", 0);
                            }
                        }
                    }
                }

                bdLocation.setVdrJsonValue(jsonObject2.toString());
                int type2;
                // A fallback after an offline fix (LOCATION, value 2) is recorded as type 3; every
                // other source as 2.
                if (locationWhere == 1) {
                    type2 = 2;
                } else if (locationWhere != LOCATION) {
                    type2 = 2;
                } else {
                    type2 = 3;
                }
                IndoorStatusRecorder.getInstance().addVdrRecord(bdLocation.getLongitude(), bdLocation.getLatitude(), bdLocation.getFloor(), inOut, type2, System.currentTimeMillis());
            } catch (Exception e2) {
            }
        }
        return bdLocation;
    }

    /**
     * Ignored while running. Keeps the text before the first "_" without changing its case, so
     * "F2_x" becomes "F2"; the first REQUEST uses it as the starting floor.
     */
    public void setCurrentFloor(String serverFloor) {
        if (running) {
            return;
        }
        if (serverFloor != null && !"".equals(serverFloor)) {
            String[] splitFloor = serverFloor.split("_");
            if (splitFloor.length > 0) {
                String newFloor = splitFloor[0];
                if (newFloor != null && !"".equals(newFloor)) {
                    currentFloor = newFloor;
                }
            }
        }
    }

    /**
     * Sends the first point of the list with the current speed as start point, and lastVdrLocation
     * as end point. When str is set and either it or the next floor after savedFloorIndex is
     * "out", the last unmerged point of the current segment is sent as the border between the two
     * floors. Example: floorList [B1, out], savedFloorIndex 0 sends the last B1 point with "B1"
     * and "out".
     */
    public void reportFloorChange(String str, final ArrayList<Location> list) {
        if (list != null && list.size() > 0) {
            final Location findNearestPoint = list.get(0);
            if (findNearestPoint != null) {
                IndoorJniBridge.setVdrNaviCurStartPoint(findNearestPoint.getLongitude(), findNearestPoint.getLatitude(), this.speed, System.currentTimeMillis());
            }
        }
        IndoorJniBridge.setVdrNaviFinalEndPoint(this.lastVdrLocation);
        if (str == null) {
            return;
        }
        if (this.cachedSegments != null && this.cachedSegments.size() > this.savedFloorIndex) {
            ArrayList<Location> locList = this.cachedSegments.get(this.savedFloorIndex).getLinkPoints();
            if (locList.size() > 0) {
                Location lastLoc = locList.get(locList.size() - 1);
                if (this.floorList != null && this.floorList.size() > this.savedFloorIndex + 1) {
                    String nextFloor = this.floorList.get(this.savedFloorIndex + 1);
                    String curFloor = "";
                    if (this.savedFloorIndex >= 0) {
                        curFloor = this.floorList.get(this.savedFloorIndex);
                    }
                    if ("out".equals(nextFloor) || "out".equals(str)) {
                        IndoorJniBridge.setVdrRoadDataBorderPoint(lastLoc.getLongitude(), lastLoc.getLatitude(), curFloor, nextFloor);
                    }
                }
            }
        }
    }

    /**
     * Empties both segment lists in place and drops pendingArray, so hasCachedData turns false.
     */
    public void clearCachedFloor() {
        if (this.segments != null) {
            this.segments.clear();
        }
        if (this.cachedSegments != null) {
            this.cachedSegments.clear();
        }
        if (this.pendingArray != null) {
            this.pendingArray = null;
        }
    }

    public boolean hasCachedData() {
        return this.pendingArray != null;
    }

    /**
     * Restarts with the array of the last REQUEST; after clearCachedFloor it passes null.
     */
    public void replayCache() {
        startLocating(pendingArray);
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    private static class SingletonHolder {
        private static final IndoorLocator instance = new IndoorLocator();
    }

    /**
     * Sends one request at a time: request stores the query and starts it, buildParams encodes it
     * with Jni.encodeTp4 as "bloc" with a millisecond "trtm" stamp, and onResult decodes the reply
     * and posts it to the outer handler.
     */
    private class LocationRequestTask extends BaseRequest {
        public boolean requesting = false;
        /**
         * Set when parameters are built; onResult uses it for netQuality.
         */
        public long requestTime;
        String pendingPayload = null;

        LocationRequestTask() {
            this.requestParams = new HashMap<>();
        }

        @Override
        public void buildParams() {
            this.requestParams.clear();
            String encodedContext = NetworkScanManager.getInstance().getCellInfoString();
            if (encodedContext != null) {
                // extraData is replaced only when a cell string exists; otherwise the earlier
                // value stays.
                this.extraData = Jni.encodeTp4(encodedContext);
            }
            String pendingPayload2 = Jni.encodeTp4(this.pendingPayload);
            // Cleared once encoded, so each payload is sent only once.
            this.pendingPayload = null;
            this.requestParams.put("bloc", pendingPayload2);
            long currentTime = System.currentTimeMillis();
            this.requestTime = currentTime;
            String timeString = String.format(Locale.CHINA, "%d", currentTime);

            this.requestParams.put("trtm", timeString);
        }

        /**
         * A call while one is in flight is dropped. The flag is set before execute and cleared at
         * the end of onResult on every path, including failure. A pooled executor is used when the
         * holder has one.
         */
        public void request(String s) {
            if (this.requesting) {
                return;
            }
            this.requesting = true;
            this.pendingPayload = s;
            ExecutorService executor = ThreadPoolHolder.getInstance().getExecutor();
            if (executor != null) {
                execute(executor, NetConfig.locUrl);
            } else {
                execute(NetConfig.locUrl);
            }
        }

        @Override
        public void onResult(boolean success) {
            // Responses marked "enc3" are decoded by SdkFiles. Others carrying an "enc" field are
            // decrypted only when ResponseDecryptor is ready. Unparseable text becomes an empty
            // BDLocation with type 0.
            if (success && this.response != null) {
                try {
                    String response = this.response;
                    if (response.contains("enc3")) {
                        response = SdkFiles.decodeEnc3Response(response);
                    } else if (response.contains("enc") && ResponseDecryptor.getInstance().isReady()) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            if (json.has("enc")) {
                                String encStr = json.getString("enc");
                                response = ResponseDecryptor.getInstance().decrypt(encStr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    BDLocation loc = null;
                    try {
                        loc = new BDLocation(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        loc = new BDLocation();
                        loc.setLocType(0);
                    }
                    // Set for every parsed reply, including one that became an empty type-0
                    // location.
                    lastNetTime = System.currentTimeMillis();
                    // Example: parameters built at 10500 ms, last fix at 10000 ms gives 500.
                    netQuality = requestTime - lastLocTime;
                    Message msg;
                    // Type 161 with network type "ble" goes to LOCATION and is recorded as 1, type
                    // 161 otherwise goes to UPDATE_GPS_NO_FLOOR as 2, and other types are only
                    // recorded, as -1.
                    if (loc.getLocType() == 161) {
                        if ("ble".equals(loc.getNetworkLocationType())) {
                            msg = handler.obtainMessage(LOCATION);
                            msg.obj = loc;
                            msg.sendToTarget();

                            IndoorStatusRecorder.getInstance().addNetRecord(loc.getLongitude(), loc.getLatitude(), loc.getFloor(), loc.getInOutStatus(), 1, System.currentTimeMillis(), netQuality);
                        } else {
                            msg = handler.obtainMessage(UPDATE_GPS_NO_FLOOR);
                            msg.obj = loc;
                            msg.sendToTarget();

                            IndoorStatusRecorder.getInstance().addNetRecord(loc.getLongitude(), loc.getLatitude(), loc.getFloor(), loc.getInOutStatus(), 2, System.currentTimeMillis(), netQuality);
                        }
                    } else {
                        IndoorStatusRecorder.getInstance().addNetRecord(loc.getLongitude(), loc.getLatitude(), loc.getFloor(), loc.getInOutStatus(), -1, System.currentTimeMillis(), netQuality);
                    }

                } catch (Exception e) {
                }
            }

            this.requesting = false;
        }
    }
}
