/*
 * Runs the indoor positioning loop on its own worker thread. setIndoorConfig starts the thread and
 * handler when the config enables normal location. Message 0 then starts the sensors, BLE, the VDR
 * filter and optional RTK collection, and message 2 fires once a second to request a BLE fix and
 * dispatch a report. GPS, PDR, BLE and network fixes arrive from other threads and are posted to
 * the same handler, which either feeds them into IndoorJniBridge or keeps the latest BLE and
 * network fixes for the next report. The static paused flag, toggled by building-state message 7,
 * blocks fixes from being posted, and message 1 tears everything down.
 */
package com.baidu.location.indoor.mapversion.manager;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.LocationService;
import com.baidu.location.gps.GpsManager;
import com.baidu.location.fusion.HdLocationManager;
import com.baidu.location.core.LocationConfig;
import com.baidu.location.core.LocationDispatcher;
import com.baidu.location.service.ApplicationProxy;
import com.baidu.location.indoor.IndoorBuildingInfo;
import com.baidu.location.indoor.IndoorJniBridge;
import com.baidu.location.indoor.mapversion.vdr.RouteGuideManager;
import com.baidu.location.indoor.mapversion.vdr.VdrPositionFilter;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

public class IndoorLocationManager {
    /**
     * Static so that the request callbacks and the public fix entry points can check it; pause
     * sets it and resume clears it.
     */
    private static boolean paused = false;
    /**
     * Required by onStart and startSensors, which do nothing without it; reset clears it on stop.
     */
    private IndoorBuildingInfo indoorConfig;
    private HandlerThread workerThread;
    private VdrPositionFilter vdrLocator;
    private Handler handler;
    /**
     * Latest BLE fix from message 4. reportLocation reuses it on every tick until a newer one
     * replaces it.
     */
    private BDLocation lastLocation;
    /**
     * Latest network fix from message 6, used by reportLocation only when no BLE fix exists.
     */
    private BDLocation lastFallbackLocation;
    /**
     * Time of the last dispatched report. The initial -1 keeps hasRecentLocation false until the
     * first report.
     */
    private long lastLocationTime = -1L;
    /**
     * Set by onStart and cleared by stopLocating and reset. It gates getHandler and stops a second
     * onStart from repeating the setup.
     */
    private boolean started = false;
    private JSONArray buildingData = null;

    public IndoorLocationManager() {
    }

    public static IndoorLocationManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Annotates a report according to the native in/out state. States 1 and 2 receive a floor and
     * a building ID. States 0 and 3 get a loc_info extra when normal location is switched on, and
     * then have their floor and building ID cleared. Any other state leaves the location
     * unchanged.
     */
    private void applyIndoorInfo(int state, String floor, BDLocation location) {
        Bundle extras;
        String infoStr;
        switch (state) {
            case 0:
                if (this.indoorConfig != null && this.indoorConfig.getNormalLocSwitch() == 1L) {
                    infoStr = String.format(Locale.US, "scene:%d;state:%d;", new Object[]{1, 1});
                    extras = location.getExtraInfo();
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    extras.putString("loc_info", infoStr);
                    location.setExtrainfo(extras);
                }
                break;
            case 1:
            case 2:
                // The g test runs before upper-casing, so only a lowercase g excludes the floor; a
                // floor such as f2 is stored as F2.
                if (floor != null && !"".equals(floor) && !floor.contains("g")) {
                    location.setFloor(floor.toUpperCase());
                }

                if (this.indoorConfig != null && this.indoorConfig.getBuildingIdSwitch() == 1L) {
                    String indoorBuildingID = IndoorJniBridge.getBuildingId();
                    // An empty ID or the literal unknow leaves the building ID unset. Both return
                    // paths skip the clearing at the end.
                    if (!"".equals(indoorBuildingID) && !"unknow".equals(indoorBuildingID)) {
                        location.setBuildingID(indoorBuildingID);
                        return;
                    }
                }
                return;
            case 3:
                if (this.indoorConfig != null && this.indoorConfig.getNormalLocSwitch() == 1L) {
                    infoStr = String.format(Locale.US, "scene:%d;state:%d;", new Object[]{1, 2});
                    extras = location.getExtraInfo();
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    extras.putString("loc_info", infoStr);
                    location.setExtrainfo(extras);
                }
                break;
            default:
                return;
        }

        // Reached only from states 0 and 3, so those reports carry no floor and no building.
        location.setFloor(null);
        location.setBuildingID(null);
    }

    private void dispatchLocation(BDLocation location) {
        // Posts a new BDLocation built from the report onto the application handler; when that
        // handler is null, the report is dropped.
        final BDLocation locationCopy = new BDLocation(location);
        if (ApplicationProxy.getHandler() != null) {
            ApplicationProxy.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    LocationDispatcher.getInstance().onIndoorLocation(locationCopy);
                }
            });
        }

    }

    /**
     * Maps the building state from message 7: 0 resumes, 1 pauses, and any other value is ignored.
     */
    private void handleState(int state) {
        switch (state) {
            case 0:
                this.resume();
                break;
            case 1:
                this.pause();
            case 2:
            default:
                break;
        }

    }

    /**
     * Used for in/out state 2. Replaces the report's coordinates with the last GPS fix converted
     * in gps2gcj mode, and leaves them unchanged when GPS is unavailable or has no fix.
     */
    private void convertToGcj(BDLocation location) {
        if (GpsManager.getInstance().isGpsAvailable()) {
            Location l = GpsManager.getInstance().getLastLocation();
            if (l != null) {
                double[] enc = Jni.coorEncrypt(l.getLongitude(), l.getLatitude(), "gps2gcj");
                location.setLongitude(enc[0]);
                location.setLatitude(enc[1]);
            }
        }

    }

    private void startThread() {
        if (this.workerThread == null) {
            this.workerThread = new HandlerThread("IndoorNormalLoc");
            this.workerThread.start();
        }

    }

    private void createHandler() {
        // The handler binds to the worker's looper, so startThread must run first. Without the
        // thread no handler is made, and every later post is skipped.
        if (this.handler == null && this.workerThread != null) {
            this.handler = new Handler(this.workerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            IndoorLocationManager.this.onStart();
                            break;
                        case 1:
                            IndoorLocationManager.this.onStop();
                            break;
                        case 2:
                            // Periodic tick: request a BLE fix, report, and reschedule
                            if (LocationRequest.getInstance().isReady()) {
                                LocationRequest.getInstance().buildRequest();
                            }

                            IndoorLocationManager.this.reportLocation();
                            // Removing pending ticks before rescheduling keeps at most one tick
                            // queued, even when a repeated scheduleFirstTick has queued an extra
                            // one.
                            IndoorLocationManager.this.handler.removeMessages(2);
                            IndoorLocationManager.this.handler.sendEmptyMessageDelayed(2, 1000L);
                            break;
                        case 3:
                            Location location = (Location) msg.obj;
                            if (location != null) {
                                IndoorJniBridge.setNewIndoorLocGnssSPP(location.getLongitude(), location.getLatitude(), location.getAccuracy(), location.getBearing(), location.getSpeed(), location.getTime());
                            }
                            break;
                        case 4:
                            BDLocation bdLocation = (BDLocation) msg.obj;
                            IndoorLocationManager.this.lastLocation = bdLocation;
                            int inout;
                            // The engine exists only after setupBluetooth and before release, so
                            // -1 is passed while Bluetooth is off or not yet set up.
                            if (IndoorBluetoothManager.getInstance().getLocator() != null) {
                                inout = IndoorBluetoothManager.getInstance().getLocator().getInOutState();
                            } else {
                                inout = -1;
                            }

                            IndoorJniBridge.setBleLoc4Scenario(bdLocation.getLongitude(), bdLocation.getLatitude(), bdLocation.getFloor(), bdLocation.getInOutStatus(), System.currentTimeMillis(), inout);
                            break;
                        case 5:
                            Location gpsLocation = (Location) msg.obj;
                            int gnssFlag = msg.arg1;
                            int vdrFlag = msg.arg2;
                            if (gpsLocation != null) {
                                Bundle extras = gpsLocation.getExtras();
                                // The satellite count comes from the fix's extras and stays 0 when
                                // there are none.
                                int satellites = 0;
                                if (extras != null) {
                                    satellites = extras.getInt("satellites");
                                }

                                double[] coords = Jni.coorEncrypt(gpsLocation.getLongitude(), gpsLocation.getLatitude(), "gps2gcj");
                                // Both native calls receive the converted coordinates, and both
                                // are skipped if the conversion returns fewer than two values.
                                if (coords.length >= 2) {
                                    IndoorJniBridge.setGps(coords[0], coords[1], gpsLocation.getAccuracy(), gpsLocation.getSpeed(), gpsLocation.getBearing(), gpsLocation.getAltitude(), satellites, System.currentTimeMillis());
                                    IndoorJniBridge.setNewIndoorLocGps(coords[0], coords[1], gpsLocation.getAccuracy(), gpsLocation.getBearing(), gpsLocation.getSpeed(), gpsLocation.getAltitude(), gpsLocation.getTime(), gnssFlag, vdrFlag);
                                }
                            }
                            break;
                        case 6:
                            BDLocation networkLoc = (BDLocation) msg.obj;
                            IndoorLocationManager.this.lastFallbackLocation = networkLoc;
                            break;
                        case 7:
                            // arg1 carries the state passed to sendStateMessage.
                            int buildingState = msg.arg1;
                            IndoorLocationManager.this.handleState(buildingState);
                    }

                }
            };
        }

    }

    private void pause() {
        paused = true;
        if (this.handler != null) {
            this.handler.removeMessages(2);
        }

        this.stopSensors();
        // Keeps only the part of the native floor before the first underscore and upper-cases it,
        // so b1_2 becomes B1.
        String pendingFloor = IndoorJniBridge.getFloor(3).split("_")[0];
        if (pendingFloor != null && !"".equals(pendingFloor)) {
            IndoorLocator.getInstance().setCurrentFloor(pendingFloor.toUpperCase());
        }

    }

    /**
     * Posts an immediate tick, which then reschedules itself every second, and reinitialises the
     * native engine and the pressure sensor.
     */
    private void resume() {
        paused = false;
        if (this.handler != null) {
            this.handler.sendEmptyMessage(2);
        }

        this.startSensors();
    }

    /**
     * Counterpart of startSensors: stops the pressure sensor and resets the native indoor engine.
     */
    private void stopSensors() {
        PressureSensorManager.getInstance().stop();
        IndoorJniBridge.newIndoorLocReset();
    }

    private void startSensors() {
        // Without a config nothing is initialised, so a resume before setIndoorConfig only
        // restarts the ticks.
        if (this.indoorConfig != null) {
            IndoorJniBridge.newIndoorLocInit(this.indoorConfig.getInitConfig());
            PressureSensorManager.getInstance().start(this.handler, this.indoorConfig);
        }

    }

    /**
     * Runs on the worker thread and only once per start. It sets up the sensors and native engine
     * first, then the VDR filter, the request callback and Bluetooth, and finally RTK collection
     * if the config asks for it.
     */
    private void onStart() {
        if (!this.started && this.indoorConfig != null) {
            this.started = true;
            this.startSensors();
            this.initVdr();
            this.registerLocationListener();
            this.setupBluetooth();
            this.startVdrIfNeeded();
        }

    }

    /**
     * Undoes onStart. LocationRequest.reset drops the callback so no further requests are built,
     * and reset clears the config, so a new setIndoorConfig is needed before locating can start
     * again. Because this runs on the worker, quitSafely lets it finish first.
     */
    private void onStop() {
        LocationRequest.getInstance().reset();
        this.stopVdrCollection();
        IndoorBluetoothManager.getInstance().unregisterReceiver();
        IndoorBluetoothManager.getInstance().release();
        this.stopSensors();
        this.releaseHandler();
        this.reset();
    }

    private void initVdr() {
        if (this.vdrLocator == null) {
            this.vdrLocator = new VdrPositionFilter();
        }

    }

    /**
     * Both callbacks come from the network request and are moved onto the worker thread. While
     * paused, fixes are dropped, not queued.
     */
    private void registerLocationListener() {
        LocationRequest.getInstance().setCallback(new LocationRequest.LocationCallback() {
            @Override
            public void onLocation(BDLocation location) {
                if (!IndoorLocationManager.paused) {
                    Message msg = IndoorLocationManager.this.handler.obtainMessage(6);
                    msg.obj = location;
                    msg.sendToTarget();
                }

            }

            @Override
            public void onBleLocation(BDLocation location) {
                if (!IndoorLocationManager.paused) {
                    Message msg = IndoorLocationManager.this.handler.obtainMessage(4);
                    msg.obj = location;
                    msg.sendToTarget();
                }

            }
        });
    }

    /**
     * updateState runs before the listener is set so the current adapter state applies at once.
     * Later on and off broadcasts restart or release the engine.
     */
    private void setupBluetooth() {
        IndoorBluetoothManager.getInstance().updateState();
        IndoorBluetoothManager.getInstance().setListener(new IndoorBluetoothManager.BluetoothStateListener() {
            @Override
            public void onBluetoothOn() {
                IndoorBluetoothManager.getInstance().updateState();
            }

            @Override
            public void onBluetoothOff() {
                IndoorBluetoothManager.getInstance().release();
            }
        });
    }

    private void startVdrIfNeeded() {
        if (this.indoorConfig != null && this.indoorConfig.getRtkSwitch() == 1L) {
            this.startVdrCollection();
        }

    }

    /**
     * Queues onStart immediately and the first tick one second later; any exception from posting
     * is swallowed.
     */
    private void scheduleFirstTick() {
        if (this.handler != null) {
            try {
                this.handler.obtainMessage(0).sendToTarget();
                this.handler.sendEmptyMessageDelayed(2, 1000L);
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * Builds one report per tick. It feeds the latest BLE fix to the native engine, then picks a
     * base location: the BLE fix, else the network fix, else a default of type 161 with radius,
     * direction and speed of 10. It overlays the native result, annotates floor and building by
     * in/out state, and dispatches the report.
     */
    private void reportLocation() {
        int inOut = IndoorJniBridge.getInout(4);
        String floor = IndoorJniBridge.getFloor(4).split("_")[0];
        BDLocation bdLocation;
        if (this.lastLocation != null) {
            IndoorJniBridge.setNewIndoorLocBleLoc(this.lastLocation.getLongitude(), this.lastLocation.getLatitude(), this.lastLocation.getRadius(), floor, inOut, this.lastLocation.getTimeStamp());
        }

        if (this.lastLocation != null) {
            bdLocation = new BDLocation(this.lastLocation);
        } else if (this.lastFallbackLocation != null) {
            bdLocation = new BDLocation(this.lastFallbackLocation);
        } else {
            bdLocation = new BDLocation();
            bdLocation.setLocType(161);
            bdLocation.setRadius(10.0F);
            bdLocation.setDirection(10.0F);
            bdLocation.setSpeed(10.0F);
        }

        double[] res = IndoorJniBridge.getNewIndoorLocRes(System.currentTimeMillis());
        // The native result applies only when it has at least six values and a first value of 0.
        // Any other first value ends the tick without dispatching or updating lastLocationTime. A
        // shorter array leaves the base location's values in place.
        if (res.length >= 6) {
            if (res[0] != 0.0D) {
                return;
            }

            bdLocation.setLongitude(res[1]);
            bdLocation.setLatitude(res[2]);
            bdLocation.setSpeed((float) res[3]);
            bdLocation.setDirection((float) res[4]);
            bdLocation.setRadius((float) res[5]);
        }

        this.applyIndoorInfo(inOut, floor, bdLocation);
        if (inOut == 2) {
            this.convertToGcj(bdLocation);
        }

        this.lastLocationTime = System.currentTimeMillis();
        this.dispatchLocation(bdLocation);
    }

    private void startVdrCollection() {
        // RTK is toggled only when the global hdLocSwitch is 1, on top of the building config's
        // RTK switch checked in startVdrIfNeeded.
        if (LocationConfig.getInstance().hdLocSwitch == 1L) {
            HdLocationManager.getInstance().startRtkAsync(5);
        }

    }

    private void stopVdrCollection() {
        if (LocationConfig.getInstance().hdLocSwitch == 1L) {
            HdLocationManager.getInstance().stopRtkAsync();
        }

    }

    /**
     * Clears queued messages, drops the handler and quits the worker after its current message;
     * any exception along the way is swallowed.
     */
    private void releaseHandler() {
        try {
            if (this.handler != null) {
                this.handler.removeMessages(0);
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                this.handler.removeMessages(3);
                this.handler.removeMessages(4);
                this.handler.removeMessages(5);
                this.handler.removeMessages(6);
                this.handler = null;
            }

            if (this.workerThread != null) {
                this.workerThread.quitSafely();
                this.workerThread = null;
            }

        } catch (Exception e) {
            ;
        }
    }

    /**
     * Clears the config, VDR filter, started flag and building data; lastLocation and
     * lastFallbackLocation are left as they are.
     */
    private void reset() {
        this.indoorConfig = null;
        this.vdrLocator = null;
        this.started = false;
        this.buildingData = null;
    }

    /**
     * Posts the building state to the worker as message 7. Nothing is posted before
     * setIndoorConfig creates the handler or after stop releases it.
     */
    public void sendStateMessage(int state) {
        if (this.handler != null) {
            try {
                Message msg = this.handler.obtainMessage(7);
                msg.arg1 = state;
                msg.sendToTarget();
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * Forwards a raw fix to the worker as message 3 unless paused, and also to IndoorLocator
     * whenever it is ready, whether paused or not.
     */
    public void onLocationChanged(Location location, int satellites) {
        if (!paused && this.handler != null) {
            try {
                Message msg = this.handler.obtainMessage(3);
                msg.arg1 = satellites;
                msg.obj = location;
                this.handler.sendMessage(msg);
            } catch (Exception e) {
                ;
            }
        }

        if (IndoorLocator.getInstance().isReady()) {
            IndoorLocator.getInstance().sendLocationMessage(location, satellites);
        }

    }

    /**
     * Packs flags into message 5. arg1 is 1 when GNSS was used. arg2 is 0 when the VDR filter's
     * update returns true, 1 when it returns false, and -1 when no filter exists. The filter runs
     * on the calling thread before the message is posted.
     */
    public void onPdrLocation(Location location, ArrayList<ArrayList<Float>> pathData, boolean gnssUsed) {
        if (!paused && this.handler != null) {
            try {
                Message msg = this.handler.obtainMessage(5);
                if (gnssUsed) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }

                if (this.vdrLocator != null) {
                    boolean corrected = this.vdrLocator.update(true, location, pathData);
                    if (corrected) {
                        msg.arg2 = 0;
                    } else {
                        msg.arg2 = 1;
                    }
                } else {
                    msg.arg2 = -1;
                }

                msg.obj = location;
                this.handler.sendMessage(msg);
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * A null config is ignored, and a config with normal location off is stored but starts
     * nothing. Repeat calls reuse the thread and handler and queue another start, which the
     * started check in onStart turns into a no-op.
     */
    public void setIndoorConfig(IndoorBuildingInfo config) {
        if (config != null) {
            this.indoorConfig = config;
            if (config.getNormalLocSwitch() == 1L) {
                this.startThread();
                this.createHandler();
                this.scheduleFirstTick();
            }

        }
    }

    public void setBuildingData(JSONArray buildingData) {
        this.buildingData = buildingData;
    }

    /**
     * Needs building data from setBuildingData. The building info is stored and locating starts
     * only if IndoorLocator initialises successfully.
     */
    public void loadFloorData(IndoorBuildingInfo indoorBuildingInfo) {
        if (this.buildingData != null) {
            RouteGuideManager.getInstance().resetNaviDelayed();
            if (IndoorLocator.getInstance().initIndoor(false, LocationService.getServiceContext(), this.buildingData)) {
                IndoorLocator.getInstance().setBuildingInfo(indoorBuildingInfo);
                IndoorLocator.getInstance().startLocating(this.buildingData);
            }
        }

    }

    public boolean isStarted() {
        return this.started;
    }

    public void stopLocating() {
        // Cleared at once so that isStarted and getHandler reflect the stop before message 1 runs
        // on the worker.
        this.started = false;
        if (this.handler != null) {
            try {
                this.handler.sendEmptyMessage(1);
            } catch (Exception e) {
                ;
            }
        }

    }

    public boolean hasRecentLocation() {
        // True when the last report is at most 10 s old in either direction. With the initial -1,
        // the difference is the whole clock value, so the result is false.
        return Math.abs(System.currentTimeMillis() - this.lastLocationTime) <= 10000L;
    }

    public Handler getHandler() {
        // Prefers IndoorLocator's handler when it is ready; otherwise returns this manager's
        // handler only while started, and null otherwise.
        if (IndoorLocator.getInstance().isReady() && IndoorLocator.getInstance().getHandler() != null) {
            return IndoorLocator.getInstance().getHandler();
        } else {
            return this.isStarted() && this.handler != null ? this.handler : null;
        }
    }

    public JSONArray getBuildingData() {
        return this.buildingData;
    }

    private static class Holder {
        private static final IndoorLocationManager INSTANCE = new IndoorLocationManager();

        private Holder() {
        }
    }
}
