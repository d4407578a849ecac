/*
 * Runs an Android service that feeds phone GNSS raw measurements and base-station correction data
 * into an RtkServer and turns the server's status callbacks into location reports for RTKClient
 * listeners. processStart loads settings and starts the server, then picks a correction source by
 * workMode: an RtkSdkManager consumer for modes 3 and 4, or an RtkRequestManager for mode 0.
 * startGnss then registers the measurement, location and NMEA callbacks and a periodic
 * navigation-file download. Each measurement event is filtered, converted to RawGnssData and
 * pushed to the server as a first/middle/last sequence; the server answers through onStatusChange,
 * where updateStatus chooses between the RTK solution and the latest phone fix. The phone-fix
 * fields, solution snapshot and report/restart timestamps are shared between the location listener
 * and updateStatus, and stopRtk undoes startGnss and the correction clients before onDestroy
 * destroys the server.
 */
package com.baidu.location.rtk.bdrtk;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementRequest;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.location.indoor.mapversion.vdr.GnssMeasurementChecker;
import com.baidu.location.indoor.mapversion.vdr.GnssMeasurementConverter;
import com.baidu.location.rtk.bdlib.RtkCommon;
import com.baidu.location.rtk.bdlib.RtkControlResult;
import com.baidu.location.rtk.bdlib.RtkServer;
import com.baidu.location.rtk.bdlib.RtkServerObservationStatus;
import com.baidu.location.rtk.bdlib.RtkServerSettings;
import com.baidu.location.rtk.bdlib.RtkServerStreamStatus;
import com.baidu.location.rtk.bdlib.Solution;
import com.baidu.location.rtk.bdlib.constants.GeoidModel;
import com.baidu.location.rtk.bdlib.constants.SolutionStatus;
import com.baidu.location.rtk.bdrtk.settings.RtkSettingsLoader;

import app.vehicle.LocationRecorder;
import app.vehicle.ObservationDataListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RtkService extends Service implements RtkServer.Listener {
    private static final String LOG_TAG = "RtkService: ";
    /**
     * Intent actions checked by onStartCommand; any other action only reaches the superclass call.
     */
    public static final String ACTION_START = "RtkNaviService.START";
    public static final String ACTION_STOP = "RtkNaviService.STOP";

    /**
     * Optional recorders; every use in this class checks them for null first.
     */
    private GnssRawLogger rawDataLogger;
    private LocationRecorder navLogger;

    /**
     * Static flag set by processStart before it checks whether the server already runs, and
     * cleared by stopRtk.
     */
    public static boolean running = false;

    private static double GPS_L1_FREQ_HZ = 1.57542e9;
    private static double FREQ_TOLERANCE_HZ = 1.0e8;
    private static double L5_FREQ_HZ = 1.17645e9;
    /**
     * Band codes are the carrier frequency divided by 10.23 MHz and rounded: 1.57542e9 / 1.023e7 =
     * 154 and 1.17645e9 / 1.023e7 = 115; toBandIndex compares against these.
     */
    private static int L1_BAND_INDEX = 154;
    private static int B1_BAND_INDEX = 153;
    private static int L5_BAND_INDEX = 115;
    private static int defaultIndex = 0;
    /**
     * Constellation codes handed to the server through RawGnssData.setSystem; each is a distinct
     * power of two, and checkSignalFlags branches on them.
     */
    private static int GPS_SYSTEM = 1;
    private static int SBAS_SYSTEM = 2;
    private static int GLONASS_SYSTEM = 4;
    private static int GALILEO_SYSTEM = 8;
    private static int QZSS_SYSTEM = 16;
    private static int BEIDOU_SYSTEM = 32;
    private static int FLAG_BIT_64 = 64;
    private static int FLAG_BIT_128 = 128;

    private final IBinder binder = new RtkServiceBinder();

    /**
     * Created in onCreate and set to null in onDestroy; the setters check it for null, but
     * processStart, isServiceStarted, getServerStatus and the read/get accessors call it directly,
     * so they need onCreate to have run and onDestroy not yet.
     */
    private RtkServer rtkServer = null;
    private RtkCommon rtkCommon;

    /**
     * Counts status updates that found no phone location for 3 s once the 5 min start window has
     * passed; only startGnss resets it.
     */
    private int restartCount = 0;        // 重启计数
    private long lastStartTime;          // 最后一次开启时间
    /**
     * Set by startGnss and by every phone location callback; updateStatus compares it with the
     * clock for the restart count.
     */
    private long lastLocationTime;          // 上次上报位置时间

    private Timer updateTimer;
    private Timer navDownloadTimer;

    private double gpsLatitude = 0;
    private double gpsLongitude = 0;
    private double gpsAltitude = 0;
    private float gpsSpeed = 0f;
    private float gpsBearing = 0f;
    private float gpsAccuracy = 0f;
    private long gpsTime = 0;
    /**
     * Wall clock when the last GPS-provider fix arrived, unlike gpsTime which is the fix's own
     * timestamp; updateStatus uses it for its 500 ms and 1500 ms tests.
     */
    private long gpsSystemTime = 0;     // gps 系统时间
    /**
     * Wall clock of the last accepted RTK solution; after 500 ms without one, updateStatus falls
     * back to the phone fix.
     */
    private long lastSolutionTime = 0;      // 最后一次差分更新时间
    /**
     * UTC time of the previous solution, used to tell whether the current solution is newer.
     */
    private long lastSolutionUtcTime = 0; //上次解的utc时间戳
    private int statusCode = 0; //导航服务状态
    /**
     * Solution snapshot refreshed on every status update that carries a solution and zeroed
     * otherwise; the location listener passes it to navLogger alongside each phone fix.
     */
    private double solutionLatitude = 0;
    private double solutionLongitude = 0;
    private double solutionHeight = 0;
    private double solutionHeading = 0;
    private double solutionSpeed = 0;
    private double solutionRadius = 0;
    private long solutionTime = 0;
    private int solutionStatus = 0;
    /**
     * Position sent or attempted on the previous update; a new report needs both coordinates to
     * move by more than 1e-9 degrees unless the phone fix is at least 500 ms old.
     */
    private double lastReportLatitude = 0;
    private double lastReportLongitude = 0;
    private GnssMeasurementCallback measurementCallback = null;

    /**
     * Built only by processStart in workMode 0 and cleared by stopRtk.
     */
    private RtkRequestManager baseStationClient = null;
    private HashMap<String, ArrayList<RtkListenerEntry>> listenerMap = new HashMap<>();
    /**
     * Handler bound in onCreate; obsListener posts vehicle observations through it.
     */
    private Handler mainHandler = null;
    /**
     * Latest clock full bias, overwritten at the start of each measurement event and copied into
     * every RawGnssData of that event.
     */
    private long fullBiasNanos;
    /**
     * Read from the bms_type extra on an ACTION_START intent (default 0). Mode 0 uses
     * RtkRequestManager corrections, 3 and 4 use RtkSdkManager, 4 also swaps the measurement
     * callback for the vehicle TCP client, and 1 lets reports through without a recent phone fix.
     */
    private int workMode = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Handler() binds to the calling thread's looper; onCreate runs on the main thread, so
        // obsListener's posts run there.
        mainHandler = new Handler();

        // The field starts as null, so the first onCreate creates the server; the listener is
        // attached either way so status and NMEA callbacks arrive here.
        if (rtkServer == null) {
            rtkServer = new RtkServer();
            Util.log(LOG_TAG + "new rtk server = " + rtkServer);
        } else {
            Util.log(LOG_TAG + "no need new rtk server");
        }
        rtkServer.setListener(this);
        // Initialised here because processMeasurements and updateStatus read its check index,
        // error-ratio threshold, enable flag and rectangle.
        NavConfigManager.getInstance().init(this);
    }

    @Override
    public void onDestroy() {
        Util.log(LOG_TAG + "rtk service onDestroy");
        // stopRtk must come first because it calls getStatus and stop on the server, which is
        // destroyed and nulled just after; a Throwable from _destroy is caught so the field is
        // still cleared.
        stopRtk();
        try {
            rtkServer._destroy();
        } catch (Throwable e) {
            Util.log(LOG_TAG + "rtk service onDestroy e" + e.getMessage());
        }
        this.rtkServer = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts with no credentials and keeps the current workMode.
        if (intent == null) {
            processStart(null, null, null);
        } else {
            String action = intent.getAction();
            if (TextUtils.equals(action, ACTION_START)) {
                String deviceId = intent.getStringExtra("cmcc_device_id");
                String userinfo = intent.getStringExtra("cmcc_userinfo");
                String password = intent.getStringExtra("cmcc_password");
                // Stored before processStart, which branches on it; it stays in effect for later
                // starts and for stopRtk.
                this.workMode = intent.getIntExtra("bms_type", 0);
                processStart(deviceId, userinfo, password);
            } else if (TextUtils.equals(action, ACTION_STOP)) {
                Util.log(LOG_TAG + "onStartCommand(): action " + action);
                stopRtkNavigation();
            }
        }
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY: the system does not recreate the service after killing it unless new
        // start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onStatusChange(RtkServerStreamStatus statusOne, RtkControlResult statusTwo) {
        // Either argument may be null; updateStatus substitutes empty objects.
        updateStatus(statusOne, statusTwo);
    }


    @Override
    public void onNmeaChange(String nmeaMsg) {
        // NMEA produced by the server goes to RTKClient listeners; NMEA from the phone's receiver
        // only goes to rawDataLogger through nmeaListener.
        List<RTKClient.RTKListener> listeners = RTKClient.getInstance().getListeners();
        if (listeners != null && listeners.size() > 0) {
            for (RTKClient.RTKListener l : listeners) {
                l.onNmeaString(nmeaMsg);
            }
        }
    }

    public boolean isServiceStarted() {
        // Status 0 means not running; processStart and stopRtk both rely on this test.
        return rtkServer.getStatus() != 0;
    }

    public int getServerStatus() {
        return rtkServer.getStatus();
    }

    public void processStart(String deviceId, String userinfo, String password) {
        // Returns quietly when the server failed to initialise, without reporting any start
        // result.
        if (!rtkServer.isInitSuccess()) {
            return;
        }

        // These are refreshed even when the server is already started, which restarts the 5 min
        // grace period that updateStatus allows before counting restarts.
        lastStartTime = System.currentTimeMillis();
        running = true;

        // A repeated start while running leaves settings, correction clients and GNSS registration
        // untouched.
        if (isServiceStarted()) {
            return;
        }

        RtkServerSettings rtkServerSettings = RtkSettingsLoader.load(this);
        rtkServer.setServerSettings(rtkServerSettings);

        // A failed server start is reported to RTKClient and nothing else is set up.
        if (!rtkServer.start()) {
            RTKClient.getInstance().updateStartResult(RTKClient.InitResult.RTK_SERVICE_START_ERR);
            return;
        }

        // Each RTCM block is shown to listeners first and then fed to the server as base data;
        // null blocks are ignored.
        if (workMode == 3 || workMode == 4) {
            RtkSdkManager.RtkDataConsumer consumer = new RtkSdkManager.RtkDataConsumer() {
                @Override
                public void rtcmConsumer(byte[] data, Integer sn, Integer c) {
                    if (data != null) {
                        List<RTKClient.RTKListener> listeners = RTKClient.getInstance().getListeners();
                        for (RTKClient.RTKListener l : listeners) {
                            l.onCmccSDKDataChanged(data, sn, c);
                        }
                        applyBaseStationData(data);
                    }
                }
            };

            RtkSdkManager.getInstance().start(consumer, deviceId, userinfo, password);
        }

        // 差分流
        if (workMode == 0 && baseStationClient == null) {
            // Only mode 0 builds the request client, and only when none exists; its callbacks run
            // on the main looper, and stopRtk clears it so the next start builds a fresh one.
            baseStationClient = new RtkRequestManager();

            baseStationClient.start(Looper.getMainLooper(), new RtkRequestManager.RtkResultListener() {
                @Override
                public void onData(byte[] data) {
                    applyBaseStationData(data);
                }

                @Override
                public void onPosition(double lat, double lng, double alt) {
                    setBaseStationPos(lat, lng, alt);
                }
            });
        }
        // Exceptions from startGnss are dropped so the geoid model, antenna file and RTK_INIT_OK
        // report still follow.
        try {
            startGnss();
        } catch (Exception ex) {
        }

        // 高度模型
        GeoidModel geoidModel = GeoidModel.valueOf(getBaseContext()
                .getSharedPreferences("SolutionOutputSettings", Context.MODE_PRIVATE)
                .getString("geoid_model", GeoidModel.EMBEDDED.name()));
        // The geoid model comes from the geoid_model key of the SolutionOutputSettings
        // preferences, defaulting to EMBEDDED; Enum.valueOf throws IllegalArgumentException for a
        // stored name that matches no constant, and that would leave processStart after the server
        // has started.
        rtkCommon = new RtkCommon(geoidModel);

        String rootDir = Util.getApplicationDirectory();
        // The path resolves to the application directory plus files/data/igs05.atx;
        // loadSatAntennaFile skips it when no server exists.
        loadSatAntennaFile(rootDir + File.separator + "files" + File.separator + "data" + File.separator + "igs05.atx");

        // RTK_INIT_OK is reported after GNSS registration and data loading, whether or not
        // startGnss succeeded.
        RTKClient.getInstance().updateStartResult(RTKClient.InitResult.RTK_INIT_OK);
    }

    // 向rtk服务端灌入手机数据
    public final void setAndroidData(int type,
                                     RawGnssData rawDataItem,
                                     int dateType) {

        // type marks the entry's place in an event (0 first, 1 middle, 2 last, as
        // processMeasurements assigns it) and dateType carries the check index; rawDataItem must
        // be non-null whenever a server exists, since every field is read from it.
        if (rtkServer != null) {
            Util.log(LOG_TAG + "SGD setAndroidData! = " + rtkServer);
            rtkServer.setAndroidRawData(type,
                    rawDataItem.getSystem(),
                    rawDataItem.getSvid(),
                    rawDataItem.getFreqIndex(),
                    rawDataItem.getTimeNanos(),
                    rawDataItem.getFullBiasNanos(),
                    rawDataItem.getTimeOffsetNanos(),
                    rawDataItem.getReceivedSvTimeNanos(),
                    rawDataItem.getCarrierFrequencyHz(),
                    rawDataItem.getAccumulatedDeltaRangeMeters(),
                    rawDataItem.getPseudorangeRateMetersPerSecond(),
                    rawDataItem.getAccumulatedDeltaRangeState(),
                    rawDataItem.getState(),
                    rawDataItem.getCn0DbHz(),
                    dateType);
        } else {
            Util.log(LOG_TAG + "SGD setAndroidData! == null");
        }
    }

    public Solution[] readSolutionBuffer() {
        return rtkServer.readSolutionBuffer();
    }

    public final RtkServerStreamStatus getStreamStatus(RtkServerStreamStatus temp) {
        return rtkServer.getStreamStatus(temp);
    }

    public final RtkServerObservationStatus getRoverObservationStatus(RtkServerObservationStatus temp) {
        return rtkServer.getRoverObservationStatus(temp);
    }

    public final RtkServerObservationStatus getBaseObservationStatus(RtkServerObservationStatus temp) {
        return rtkServer.getBaseObservationStatus(temp);
    }

    public RtkControlResult getRtkStatus(RtkControlResult temp) {
        return rtkServer.getRtkStatus(temp);
    }

    // 处理基站返回的数据
    private void applyBaseStationData(byte[] data) {
        // Common entry for both correction sources, the RtkSdkManager consumer and the
        // RtkRequestManager listener.
        setBaseStationData(data);
    }

    private final boolean feedRawData(byte[] data) {
        // Short-circuits to false when no server exists; otherwise returns the server's own
        // result.
        return rtkServer != null && rtkServer.readRawData(data);
    }

    private void loadSp3File(String path) {
        if (rtkServer != null)
            rtkServer.readSP3(path);
    }

    private void loadSatAntennaFile(String path) {
        if (rtkServer != null)
            rtkServer.readSatAnt(path);
    }

    // 向服务端灌入Base数据
    public final void setBaseStationData(byte[] data) {
        if (rtkServer != null) {
            Util.log(LOG_TAG + "SGD setBaseStationData! = " + rtkServer);
            rtkServer.setBaseStationData(data);
        } else {
            Util.log(LOG_TAG + "SGD setBaseStationData! == null = " + rtkServer);
        }
    }

    // 设置基站位置
    public final void setBaseStationPos(double lat, double lng, double alt) {
        if (rtkServer != null) {
            Util.log(LOG_TAG + "SGD setBaseStationPos! = " + rtkServer);
            // The position from RtkRequestManager's onPosition is passed on as given, in the order
            // latitude, longitude, altitude.
            rtkServer.updateBaseStationPos(lat, lng, alt);
        } else {
            Util.log(LOG_TAG + "SGD setBaseStationPos! == null = " + rtkServer);
        }
    }

    public final void setObsData(byte[] data) {
        if (rtkServer != null) {
            // Vehicle observation bytes from obsListener, already moved to the main thread.
            rtkServer.setObsnData(data);
        }
    }

    public final void updateSoNav(int nav) {
        if (rtkServer != null) {
            // nav is RTKClient.navDownloadResult, forwarded on every status update.
            rtkServer.updateSoNav(nav);
        }
    }

    // 将载波频率转换为频率索引
    private int toBandIndex(float freqHz) {
        // Worked values: 1.57542e9 Hz / 10230000 = 154.0 gives 1; 1.17645e9 Hz rounds to 115 and
        // gives 5; a carrier rounding to 153 gives 2; anything rounding to 116..152 or below 115
        // gives -1, which processMeasurements treats as an unknown band.
        int code = Math.round(freqHz / 10230000.0f);
        // 大于等于L1的都归类为L1
        if (code >= L1_BAND_INDEX){
            return 1;
        }
        // 传入的频率转换为int类型后, L5的值为115
        if (code == L5_BAND_INDEX){
            return 5;
        }
        // 传入的频率转换为int类型后, B1的值为153
        if (code == B1_BAND_INDEX) {
            return 2;
        }
        return -1;
    }

    // 检查载波频率是否在容差值之内
    private static boolean isWithinTolerance(double freqHz, double targetFreqHz, double toleranceHz) {
        // Strict comparison: with a 1e8 Hz tolerance, 1.57542e9 against 1.5e9 differs by 7.542e7
        // and passes, while a difference of exactly 1e8 does not.
        return Math.abs(freqHz - targetFreqHz) < toleranceHz;
    }

    // 将一次测量的时钟和观测值写入日志
    private void logRawMeasurements(GnssClock clock, Collection<GnssMeasurement> measurements, long sysTime) {
        // Each measurement becomes one line: ten clock columns after "Raw", then 21 measurement
        // columns; values the receiver lacks are written as empty strings so the column count
        // stays fixed.
        try {
            Util.log(LOG_TAG + "onGnssMeasurementsReceived start syst=" + sysTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (GnssMeasurement meas : measurements) {
            try {
                // The clock columns are rebuilt for every measurement because each line repeats
                // them.
                Object[] clockArgs = new Object[10];
                clockArgs[0] = SystemClock.elapsedRealtime();
                clockArgs[1] = clock.getTimeNanos();
                boolean hasLeapSecond = clock.hasLeapSecond();
                Object carrierFrequency = "";
                clockArgs[2] = hasLeapSecond ? Integer.valueOf(clock.getLeapSecond()) : "";
                clockArgs[3] = clock.hasTimeUncertaintyNanos() ? Double.valueOf(clock.getTimeUncertaintyNanos()) : "";
                clockArgs[4] = clock.getFullBiasNanos();
                clockArgs[5] = clock.hasBiasNanos() ? Double.valueOf(clock.getBiasNanos()) : "";
                clockArgs[6] = clock.hasBiasUncertaintyNanos() ? Double.valueOf(clock.getBiasUncertaintyNanos()) : "";
                clockArgs[7] = clock.hasDriftNanosPerSecond() ? Double.valueOf(clock.getDriftNanosPerSecond()) : "";
                clockArgs[8] = clock.hasDriftUncertaintyNanosPerSecond()
                        ? Double.valueOf(clock.getDriftUncertaintyNanosPerSecond()) : "";
                // The trailing comma lets the measurement columns follow the clock columns
                // directly.
                clockArgs[9] = clock.getHardwareClockDiscontinuityCount() + ",";
                String clockStr = String.format("Raw,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s", clockArgs);
                Object[] measArgs = new Object[21];
                measArgs[0] = meas.getSvid();
                measArgs[1] = meas.getTimeOffsetNanos();
                measArgs[2] = meas.getState();
                measArgs[3] = meas.getReceivedSvTimeNanos();
                measArgs[4] = meas.getReceivedSvTimeUncertaintyNanos();
                measArgs[5] = meas.getCn0DbHz();
                measArgs[6] = meas.getPseudorangeRateMetersPerSecond();
                measArgs[7] = meas.getPseudorangeRateUncertaintyMetersPerSecond();
                measArgs[8] = meas.getAccumulatedDeltaRangeState();
                measArgs[9] = meas.getAccumulatedDeltaRangeMeters();
                measArgs[10] = meas.getAccumulatedDeltaRangeUncertaintyMeters();
                measArgs[11] = meas.hasCarrierFrequencyHz() ? Float.valueOf(meas.getCarrierFrequencyHz()) : "";
                measArgs[12] = meas.hasCarrierCycles() ? Long.valueOf(meas.getCarrierCycles()) : "";
                measArgs[13] = meas.hasCarrierPhase() ? Double.valueOf(meas.getCarrierPhase()) : "";
                measArgs[14] = meas.hasCarrierPhaseUncertainty()
                        ? Double.valueOf(meas.getCarrierPhaseUncertainty()) : "";
                measArgs[15] = meas.getMultipathIndicator();
                measArgs[16] = meas.hasSnrInDb() ? Double.valueOf(meas.getSnrInDb()) : "";
                measArgs[17] = meas.getConstellationType();
                // Column 18 is filled only on API 26 and later when GnssMeasurementChecker accepts
                // the measurement.
                measArgs[18] = Build.VERSION.SDK_INT >= 26 && GnssMeasurementChecker.isSupported(meas)
                        ? Double.valueOf(GnssMeasurementConverter.getValue(meas)) : "";
                if (meas.hasCarrierFrequencyHz()) {
                    carrierFrequency = meas.getCarrierFrequencyHz();
                }
                // Column 19 repeats the carrier frequency from column 11 and is empty when absent.
                measArgs[19] = carrierFrequency;
                measArgs[20] = sysTime;
                Util.log(LOG_TAG + clockStr
                        + String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%d", measArgs));
            } catch (Exception e) {
                // A failure on one measurement is printed and the loop moves on to the next.
                e.printStackTrace();
            }
        }
        try {
            Util.log(LOG_TAG + "onGnssMeasurementsReceived stop syst=" + sysTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int checkSignalFlags(int system, int state, int freqIndx) {
        // Returns defaultIndex when the state bits pass every test for the constellation and
        // defaultIndex + 1 at the first failing test. GPS, QZSS and BeiDou need bits 1 and 8 set
        // and bit 16 clear; GLONASS needs bits 128 and 1 set and bit 16 clear; other system codes
        // such as SBAS always pass. Example: GPS state 9 passes, while 25 fails on bit 16.
        if (system == GLONASS_SYSTEM) {
            if ((state & 128) == 0) {
                return defaultIndex + 1;
            } else if ((state & 16) != 0) {
                return defaultIndex + 1;
            } else if ((state & 1) == 0) {
                return defaultIndex + 1;
            }
        } else if (system == GPS_SYSTEM) {
            if ((state & 16) != 0) {
                return defaultIndex + 1;
            } else if ((state & 1) == 0) {
                return defaultIndex + 1;
            } else if ((state & 8) == 0) {
                return defaultIndex + 1;
            }
        } else if (system == QZSS_SYSTEM) {
            if ((state & 1) == 0) {
                return defaultIndex + 1;
            } else if ((state & 8) == 0) {
                return defaultIndex + 1;
            } else if ((state & 16) != 0) {
                return defaultIndex + 1;
            }
        } else if (system == BEIDOU_SYSTEM) {
            if ((state & 1) == 0) {
                return defaultIndex + 1;
            } else if ((state & 8) == 0) {
                return defaultIndex + 1;
            } else if ((state & 16) != 0) {
                return defaultIndex + 1;
            }
        } else if (system == GALILEO_SYSTEM) {
            // On frequency index 1, bit 1024 must be set; with bit 2048 clear, bit 8 must also be
            // set and bit 16 clear, while with bit 2048 set only bit 16 is checked. Example: 3072
            // passes, 1024 alone fails. Other Galileo bands use the GPS test.
            if (freqIndx == 1) {
                if ((state & 1024) == 0) {
                    return defaultIndex + 1;
                }
                int stateBit2048 = state & 2048;
                if (stateBit2048 == 0) {
                    if ((state & 8) == 0) {
                        return defaultIndex + 1;
                    } else if ((state & 16) != 0) {
                        return defaultIndex + 1;
                    }
                } else {
                    if (stateBit2048 == 0) {
                        return defaultIndex + 1;
                    } else if ((state & 16) != 0) {
                        return defaultIndex + 1;
                    }
                }
            } else {
                if ((state & 1) == 0) {
                    return defaultIndex + 1;
                } else if ((state & 8) == 0) {
                    return defaultIndex + 1;
                } else if ((state & 16) != 0) {
                    return defaultIndex + 1;
                }
            }
        }
        return defaultIndex;
    }

    private void processMeasurements(GnssMeasurementsEvent rawMeas) {
        GnssClock clock = rawMeas.getClock();
        // One clock per event: its time and full bias are copied into every entry built from this
        // event.
        long currentTimeNanos = clock.getTimeNanos(); // 当前时间（纳秒）
        fullBiasNanos = clock.getFullBiasNanos(); // 时钟完全偏置（纳秒）

        // 按星座过滤卫星
        List<GnssMeasurement> constellationType = new ArrayList<>();
        // Only GPS, GLONASS, BeiDou, Galileo and QZSS measurements go on; SBAS and other
        // constellations are dropped here, before index counting starts.
        for(GnssMeasurement meas : rawMeas.getMeasurements()){
            // GPS
            if (meas.getConstellationType() == GnssStatus.CONSTELLATION_GPS) {
                constellationType.add(meas);
            }
            // GLONASS
            else if (meas.getConstellationType() == GnssStatus.CONSTELLATION_GLONASS) {
                constellationType.add(meas);
            }
            // BeiDou
            else if (meas.getConstellationType() == GnssStatus.CONSTELLATION_BEIDOU) {
                constellationType.add(meas);
            }
            // Galileo
            else if (meas.getConstellationType() == GnssStatus.CONSTELLATION_GALILEO) {
                constellationType.add(meas);
            }
            // QZSS
            else if (meas.getConstellationType() == GnssStatus.CONSTELLATION_QZSS) {
                constellationType.add(meas);
            }
        }

        // index tracks the position in the filtered list so the last measurement is recognised
        // even when it is skipped; errCount counts entries for which checkSignalFlags returns
        // defaultIndex.
        List<RawGnssData> rawGnssDataList = new ArrayList<>();
        int index = 0;
        int errCount = 0;

        for(GnssMeasurement meas : constellationType) {
            RawGnssData rawGnssData = new RawGnssData();

            // GPS
            if (meas.getConstellationType() == GnssStatus.CONSTELLATION_GPS) {
                rawGnssData.setSystem(GPS_SYSTEM);
            }
            // GLONASS
            else if (meas.getConstellationType() == GnssStatus.CONSTELLATION_GLONASS) {
                rawGnssData.setSystem(GLONASS_SYSTEM);
            }
            // BeiDou
            else if (meas.getConstellationType() == GnssStatus.CONSTELLATION_BEIDOU) {
                rawGnssData.setSystem(BEIDOU_SYSTEM);
            }
            // Galileo
            else if (meas.getConstellationType() == GnssStatus.CONSTELLATION_GALILEO) {
                rawGnssData.setSystem(GALILEO_SYSTEM);
            }
            // QZSS
            else if (meas.getConstellationType() == GnssStatus.CONSTELLATION_QZSS) {
                rawGnssData.setSystem(QZSS_SYSTEM);
            }
            else {
                if (index == constellationType.size() - 1) {
                    rawGnssData.setSystem(GPS_SYSTEM);
                    rawGnssDataList.add(rawGnssData);
                    int signalFlags = checkSignalFlags(rawGnssData.getSystem(), rawGnssData.getState(), rawGnssData.getFreqIndex());
                    if (signalFlags == defaultIndex) {
                        errCount += 1;
                    }
                    Util.log(LOG_TAG + "rtk send measurement end3");
                }
                index += 1;
                continue;
            }

            // bandIndex stays -1 when the receiver gives no carrier frequency, and such
            // measurements are still sent.
            int bandIndex = -1;
            if (meas.hasCarrierFrequencyHz()) {
                bandIndex = toBandIndex(meas.getCarrierFrequencyHz());
                // An unrecognised band drops the measurement unless it is the last one in the
                // filtered list; in that case a partial entry with system, clock time and full
                // bias is added, so the list still ends on it and it is sent with type 2.
                if (bandIndex == -1) {
                    if (index == constellationType.size() - 1) {
                        rawGnssData.setTimeNanos(currentTimeNanos);
                        rawGnssData.setFullBiasNanos(fullBiasNanos);
                        rawGnssDataList.add(rawGnssData);
                        int signalFlags = checkSignalFlags(rawGnssData.getSystem(), rawGnssData.getState(), rawGnssData.getFreqIndex());
                        if (signalFlags == defaultIndex) {
                            errCount += 1;
                        }
                        Util.log(LOG_TAG + "rtk send measurement end2");
                    }
                    index += 1;
                    continue;
                }
            }

            // 北斗 B1 频点按 1 处理
            if ( meas.getConstellationType() == GnssStatus.CONSTELLATION_BEIDOU){
                // For BeiDou only bands 2 and 5 set a frequency index; a band of 1 or -1 leaves
                // RawGnssData's own value. Other constellations take bandIndex as is, including
                // -1.
                if ( bandIndex == 2)
                    rawGnssData.setFreqIndex(1);
                else  if ( bandIndex == 5)
                    rawGnssData.setFreqIndex(5);
            }else{
                rawGnssData.setFreqIndex(bandIndex);
            }

            long timeFullBiasNanos = fullBiasNanos;
            rawGnssData.setTimeNanos(currentTimeNanos);
            rawGnssData.setFullBiasNanos(timeFullBiasNanos);
            rawGnssData.setTimeOffsetNanos(meas.getTimeOffsetNanos());
            rawGnssData.setReceivedSvTimeNanos(meas.getReceivedSvTimeNanos());
            if (meas.hasCarrierFrequencyHz()) {
                rawGnssData.setCarrierFrequencyHz(meas.getCarrierFrequencyHz());
            } else {
                // A missing carrier frequency is sent as 0 Hz.
                rawGnssData.setCarrierFrequencyHz(0f);
            }
            rawGnssData.setAccumulatedDeltaRangeMeters(meas.getAccumulatedDeltaRangeMeters());
            rawGnssData.setPseudorangeRateMetersPerSecond(meas.getPseudorangeRateMetersPerSecond());
            rawGnssData.setState(meas.getState());
            rawGnssData.setAccumulatedDeltaRangeState(meas.getAccumulatedDeltaRangeState());
            rawGnssData.setSvid(meas.getSvid());
            rawGnssData.setCn0DbHz(meas.getCn0DbHz());
            rawGnssDataList.add(rawGnssData);
            // The check reads back the values just stored, so it sees this entry's system, state
            // and frequency index.
            int signalFlags = checkSignalFlags(rawGnssData.getSystem(), rawGnssData.getState(), rawGnssData.getFreqIndex());
            if (signalFlags == defaultIndex) {
                errCount += 1;
            }
            index += 1;
        }

        // errPer defaults to 1 for an empty list. Example: 20 entries with 15 counted give 0.75;
        // if errorRatioThreshold were 0.5 and checkIndex 0, checkIndx becomes 1. A non-zero
        // configured checkIndex is used directly, ignoring the ratio.
        float errPer = 1;
        int res = rawGnssDataList.size();
        if (res > 0){
            errPer = (float)errCount / res;
        }
        int checkIndx = defaultIndex;
        int selfDiffIndex = NavConfigManager.getInstance().checkIndex;
        if (selfDiffIndex == 0 && errPer >= NavConfigManager.getInstance().errorRatioThreshold) {
            checkIndx = defaultIndex + 1;
        } else {
            checkIndx = selfDiffIndex;
        }
        Util.log(LOG_TAG + "rtk get raw data size new2 = " + rawGnssDataList.size() + " , zeronum = " + errCount + " , per = " + errPer + " , checkindx = " + checkIndx);
        // Entries go to the server in order: the first as type 0, the last as type 2, the rest as
        // type 1; a single entry is sent once as type 0 and no type 2 follows.
        for (int i = 0; i < res; ++i){
            if(i == 0){
                setAndroidData(0, rawGnssDataList.get(i), checkIndx);
            }else if (i == res-1){
                setAndroidData(2, rawGnssDataList.get(i), checkIndx);
            }else {
                setAndroidData(1, rawGnssDataList.get(i), checkIndx);
            }
        }
    }

    /**
     * RTK更新状态和结果
     *
     * @param temp
     */
    private void updateStatus(RtkServerStreamStatus temp, RtkControlResult status) {
        Util.log(LOG_TAG + "service：updateStatus");
        RtkServerStreamStatus stream_status = temp != null ? temp : new RtkServerStreamStatus();
        RtkControlResult result = status != null ? status : new RtkControlResult();
        // 是否更新了星历
        updateSoNav(RTKClient.getInstance().navDownloadResult);
        // The download result was just forwarded by updateSoNav; a value of 1 is reset to 0 so it
        // is passed on once, while other values are resent on every update.
        if (RTKClient.getInstance().navDownloadResult == 1) {
            RTKClient.getInstance().navDownloadResult = 0;
        }

        // Everything from here on, including position reporting, runs only while at least one
        // listener is registered; the restart check at the end runs either way.
        List<RTKClient.RTKListener> listeners = RTKClient.getInstance().getListeners();
        if (listeners != null && listeners.size() > 0) {
            // One listener throwing ends the status loop for the remaining listeners, but the rest
            // of the update continues.
            try {
                for (RTKClient.RTKListener l : listeners) {
                    l.getStatus(stream_status, result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Solution solution = result.getSolution();
            if (solution == null || solution.getSolutionStatus() == null) {
                Util.log(LOG_TAG + "solution callback is null");
            }

            long interval = 0;
            if (solution != null && solution.getSolutionStatus() != null) {
                // interval is this solution's UTC time minus the previous one's; it stays 0
                // without a solution and decides whether the solution counts as new.
                interval = solution.getTime().getUtcTimeMillis() - lastSolutionUtcTime;
            }
            String extraInfoStr = "";
            if (solution != null) {
                extraInfoStr = solution.getExtraInfo();
                Util.log(LOG_TAG + "  extraInfoStr =" + extraInfoStr);
            }

            int solutionStatus = 0;
            if (solution != null && solution.getSolutionStatus() != null) {
                // 当前sol

                RtkCommon.Position3d pos = RtkCommon.ecef2pos(solution.getPosition());
                // ECEF position is converted to geodetic radians, then degrees; the snapshot is
                // refreshed for any solution, whatever its status.
                solutionLatitude = Math.toDegrees(pos.getLat());
                solutionLongitude = Math.toDegrees(pos.getLon());
                solutionHeight = pos.getHeight();
                solutionTime = solution.getTime().getUtcTimeMillis();
                this.solutionStatus = solution.getSolutionStatus().getRtklibId();
                solutionStatus = solution.getSolutionStatus().getRtklibId();

                // 经纬度算速度和方向角
                double[] vel = solution.getPosVelocity();
                // ecef to enu
                RtkCommon.Position3d enu = RtkCommon.ecef2enu(pos.getLat(), pos.getLon(),
                        new RtkCommon.Position3d(vel[3], vel[4], vel[5]));
                // Velocity components 3 to 5 of getPosVelocity are rotated to east/north/up at the
                // solution's position; horizontal speed is the east-north magnitude.
                double latlng_speed = Math.sqrt(enu.getX() * enu.getX() + enu.getY() * enu.getY());

                // 算航向角
                double angle = Math.toDegrees(Math.acos(enu.getY() / latlng_speed));
                // Heading is acos(north / horizontal speed) in degrees, mirrored to 360 minus the
                // angle when east is negative: east -1, north 0 gives 90, then 270. A standstill
                // gives 0/0, a NaN angle, and heading 0.
                if (Double.isNaN(angle)) {
                    angle = 0;
                } else if (enu.getX() < 0) {
                    angle = 360 - angle;

                }
                double heading = angle;
                solutionHeading = heading;

                solutionSpeed = latlng_speed;
                solutionRadius = solution.getRadius();
            } else {
                // 当前sol
                solutionLatitude = 0;
                // Without a solution the snapshot is zeroed and its radius set to 5, while
                // solutionSpeed keeps its previous value.
                solutionLongitude = 0;
                solutionHeight = 0;
                solutionTime = 0;
                this.solutionStatus = 0;
                solutionStatus = 0;

                solutionHeading = 0;
                solutionRadius = 5.0f;
            }

            // Extra info attached to each reported location: solution and phone fix times, the
            // current wall clock and when the last phone fix arrived.
            Bundle tempBundle = new Bundle();
            tempBundle.putLong("rtk_time", solutionTime);
            tempBundle.putLong("gps_time", gpsTime);
            tempBundle.putLong("rtk_sys_time", System.currentTimeMillis());
            tempBundle.putLong("gps_sys_time", gpsSystemTime);
            tempBundle.putString("rtk_extra_info", extraInfoStr);

            double lat = 0f;
            double lng = 0d;
            double height = 0;
            double speed = 0;
            double heading = 0;
            double radius = 0;

            long currentUpdateTime = System.currentTimeMillis();

            if (solution != null && solution.getSolutionStatus() != null) {
                Util.log(LOG_TAG + "solution id: " + solution.getSolutionStatus().getRtklibId() + " time_diff: " + interval);
            }

            // A solution is used only when its status id is neither 0 nor 8 and its UTC time is
            // later than the previous one's; a repeated or older time falls through to the
            // fallback branch.
            if (solution != null && solution.getSolutionStatus() != null
                    && (solution.getSolutionStatus().getRtklibId() != 0 && solution.getSolutionStatus().getRtklibId() != 8)
                    && interval > 0.000000001d) {
                Util.log(LOG_TAG + "rtk res update.");
                RtkCommon.Position3d pos = RtkCommon.ecef2pos(solution.getPosition());
                lat = Math.toDegrees(pos.getLat());
                lng = Math.toDegrees(pos.getLon());

                // 经纬度算速度和方向角
                double[] vel = solution.getPosVelocity();
                // ecef to enu
                RtkCommon.Position3d enu = RtkCommon.ecef2enu(pos.getLat(), pos.getLon(),
                        new RtkCommon.Position3d(vel[3], vel[4], vel[5]));
                // x,y速率
                double xy_speed = Math.sqrt(enu.getX() * enu.getX() + enu.getY() * enu.getY());
                // x,y,z 速率
                double xyz_speed = Math.sqrt(enu.getX() * enu.getX() + enu.getY() * enu.getY() + enu.getZ() * enu.getZ());

                // This heading divides north velocity by the 3D speed, so vertical motion lowers
                // the ratio and changes the angle compared with the snapshot heading above.
                double angle = Math.toDegrees(Math.acos(enu.getY() / xyz_speed));
                if (Double.isNaN(angle)) {
                    angle = 0;
                } else if (enu.getX() < 0) {
                    angle = 360 - angle;
                }
                heading = angle;

                speed = xy_speed;
                height = pos.getHeight();
                radius = solution.getRadius();
                // Wall clock of this accepted solution, read by the 500 ms fallback rule.
                lastSolutionTime = System.currentTimeMillis();

                // A zero latitude or longitude ends the update here, so the last reported
                // position, lastSolutionUtcTime and the restart check are left untouched.
                if (String.valueOf(lat).equals(Double.MIN_VALUE) || String.valueOf(lng).equals(Double.MIN_VALUE) || lat == 0f || lng == 0f) {
                    return;
                }
            } else {
                lat = 0f;
                lng = 0d;
                height = 0;
                radius = 1;
                heading = 0;
                Util.log(LOG_TAG + "Solution is null or fail");
                // Zeros are kept while an accepted solution is less than 500 ms old; after that
                // the latest phone fix, with its jitter, stands in and solutionTime takes the fix
                // time. speed stays 0 unless the fallback applies.
                if (currentUpdateTime - lastSolutionTime >= 500) {
                    lat = gpsLatitude;
                    lng = gpsLongitude;
                    height = gpsAltitude;
                    speed = gpsSpeed;
                    heading = gpsBearing;
                    radius = gpsAccuracy;
                    solutionTime = gpsTime;
                }
            }

            // The solution radius is kept only for status ids 1, 2, 4 and 7; every other id,
            // including 0 when no solution arrived, uses the phone fix accuracy.
            if (solutionStatus != 2 && solutionStatus != 1 && solutionStatus != 7 && solutionStatus != 4) {
                radius = gpsAccuracy;
            }

            Util.log(LOG_TAG + "currentUpdateTime: " + currentUpdateTime + " lastGpsUpdateTime: " + gpsSystemTime + " lat: " + lat + " last lat: " + lastReportLatitude + " lon: " + lng + " last lon: " + lastReportLongitude);
            // Reports need a phone fix within 1500 ms, or workMode 1, plus either both coordinates
            // moved by more than 1e-9 degrees or a phone fix at least 500 ms old. Example: a fix
            // 800 ms old passes with an unchanged position; a fix 200 ms old with an unchanged
            // position is blocked.
            if ((currentUpdateTime - gpsSystemTime < 1500 || workMode == 1) && ((Math.abs(lat - lastReportLatitude) > 0.000000001d && Math.abs(lng - lastReportLongitude) > 0.000000001d) || currentUpdateTime - gpsSystemTime >= 500)) {
                Util.log(LOG_TAG + "enable: " + NavConfigManager.getInstance().getEnableFlag()+" isInrect: "+NavConfigManager.getInstance().isInRect(lat, lng));
                // Further gates: the config enable flag must be 1, the point must lie inside
                // NavConfigManager's rectangle, and a solution object must exist, since toAccType
                // reads its status.
                if (NavConfigManager.getInstance().getEnableFlag() == 1 && NavConfigManager.getInstance().isInRect(lat, lng) && solution != null) {
                    AccType accType = SolutionStatus.toAccType(solution.getSolutionStatus());

                    // Each listener gets its own RTKLocation with the same values and extra
                    // bundle.
                    for (RTKClient.RTKListener l : listeners) {
                        RTKLocation ltkLoc = new RTKLocation(lat, lng, height, speed,
                                heading, radius, solutionTime,
                                accType, solutionStatus);
                        ltkLoc.updateExtraInfo(tempBundle);
                        l.getLocation(ltkLoc);
                    }

                    boolean isHigh = accType == AccType.HIGH;

                    // Only the mode-0 request client counts reported locations, split by whether
                    // the accuracy type is HIGH.
                    if (baseStationClient != null) {
                        baseStationClient.incrementLocCount(isHigh);
                    }
                }
            }
            // Stored whether or not a report went out, so the change test compares against the
            // last attempted position, fallback values included.
            lastReportLatitude = lat;
            lastReportLongitude = lng;
            if (solution != null && solution.getSolutionStatus() != null) {
                lastSolutionUtcTime = solution.getTime().getUtcTimeMillis();
            }
        } else {
            Util.log(LOG_TAG + "没有注册监听");
        }

        // Once 300000 ms have passed since the last start and no phone location arrived for 3000
        // ms, each update raises restartCount; from the third such update on, the error broadcast
        // goes out every time until startGnss resets the count. Example: start at 0 s, last fix at
        // 299 s, updates at 302, 303 and 304 s give counts 1, 2, 3 and one broadcast at 304 s.
        if (System.currentTimeMillis() - lastStartTime >= 300000 && System.currentTimeMillis() - lastLocationTime >= 3000) {
            ++restartCount;
            if (restartCount >= 3) {
                sendRtkErrorBroadcast();
            }
        }
    }

    private void sendRtkErrorBroadcast() {
        // Broadcast with action com.baidu.rtk.error and no extras.
        Intent gpsIntent = new Intent("com.baidu.rtk.error");
        sendBroadcast(gpsIntent);
    }

    private final OnNmeaMessageListener nmeaListener = new OnNmeaMessageListener() {
        @Override
        public void onNmeaMessage(String message, long timestamp) {

            // Phone NMEA sentences are only handed to rawDataLogger, when present.
            if (rawDataLogger != null) {
                rawDataLogger.onNmeaMessage(timestamp, message);

            }
        }
    };

    private final GnssNavigationMessage.Callback navigationMessageCallback = new GnssNavigationMessage.Callback() {
        @Override
        public void onGnssNavigationMessageReceived(GnssNavigationMessage message) {
            if (rawDataLogger != null) {
                rawDataLogger.logNavigationMessage(message);
            }
        }

        @Override
        public void onStatusChanged(int status) {
            if (rawDataLogger != null) {
                rawDataLogger.logNavigationStatus(status);
            }
        }
    };

    /**
     * Each event is first pushed to the server through processMeasurements and then logged;
     * startGnss registers it in every mode except 4.
     */
    public class GnssMeasurementCallback extends GnssMeasurementsEvent.Callback {
        private GnssMeasurementCallback() {
        }

        @Override
        public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
            super.onGnssMeasurementsReceived(event);
            processMeasurements(event);

            if (rawDataLogger != null) {
                rawDataLogger.logMeasurements(event);
            }
        }
    }

    /**
     * The lint suppression relies on Util.hasGnssPermissions being checked below before any
     * LocationManager call.
     */
    @SuppressLint("MissingPermission")
    private void startGnss() {
        // Resetting restartCount and lastLocationTime gives each new start a clean restart check.
        restartCount = 0;             // 是否重启启动的次数
        // 上次定位时间
        lastLocationTime = System.currentTimeMillis();

        // Without permissions nothing is registered and only a log line records it; processStart
        // still reports RTK_INIT_OK.
        if (Util.hasGnssPermissions(this)) {

            LocationManager locationManager = (LocationManager) getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);

            try {
                // Loggers start here only when RTKClient's log switch is on; startLog starts them
                // regardless.
                if (rawDataLogger != null && RTKClient.getInstance().getLogSwitch()) {
                    rawDataLogger.startLogging();
                }

                if (navLogger != null && RTKClient.getInstance().getLogSwitch()) {
                    navLogger.startLogging();
                }

                // workMode 4 takes observations from the vehicle TCP client instead of the phone's
                // measurement callback; the location and NMEA listeners are registered in every
                // mode.
                if (workMode == 4) {
                    startVehicleClient();
                } else {
                    if (measurementCallback == null) {
                        measurementCallback = new GnssMeasurementCallback();
                    }

                    // On API 31 (S) and later, full tracking is requested and callbacks run on the
                    // main executor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        locationManager.registerGnssMeasurementsCallback(
                                new GnssMeasurementRequest.Builder().setFullTracking(true).build(),
                                getApplicationContext().getMainExecutor(), measurementCallback);

                    } else {
                        locationManager.registerGnssMeasurementsCallback(measurementCallback);
                    }
                }
                // Zero time and distance ask for every fix the GPS provider produces.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, gpsLocationListener);
                locationManager.addNmeaListener(nmeaListener);

                // 星历
                navDownloadTimer = new Timer();
                // Navigation files are requested at once and then every 300000 ms on the Timer's
                // own thread rather than the main thread, with statusCode set to 1 after each
                // request. A new Timer is made per start because stopGnss cancels the old one.
                navDownloadTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        RTKClient.getInstance().downloadNavFile();
                        statusCode = 1;
                    }
                }, 0L, 300000L);
            } catch (Throwable e) {
                // A failure part-way leaves the registrations made before it in place.
                e.printStackTrace();
            }
        } else {
            Util.log(LOG_TAG + "没有gps权限");
        }
    }

    private void stopGnss() {
        Util.log(LOG_TAG + "stopGnss");
        // Mirrors startGnss under the same permission check; without permissions nothing is
        // unregistered.
        if (Util.hasGnssPermissions(this)) {
            LocationManager locationManager = (LocationManager) getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            try {
                if (rawDataLogger != null) {
                    rawDataLogger.flushLog();
                }

                if (navLogger != null) {
                    navLogger.requestFlush();
                }

                // The branch follows the current workMode, so it only matches what startGnss
                // registered when the mode is unchanged.
                if (workMode == 4) {
                    stopVehicleClient();
                } else {
                    if (measurementCallback != null) {
                        try {
                            locationManager.unregisterGnssMeasurementsCallback(measurementCallback);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Nulled so the next startGnss builds a fresh callback.
                        measurementCallback = null;
                    }
                }

                locationManager.removeUpdates(gpsLocationListener);
                locationManager.removeNmeaListener(nmeaListener);

                // Cancelled timers cannot be scheduled again; startGnss creates a new
                // navDownloadTimer each time.
                if (updateTimer != null) {
                    updateTimer.cancel();
                }

                if (navDownloadTimer != null) {
                    navDownloadTimer.cancel();
                }

                Util.log(LOG_TAG + "stop Gnss complete");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startVehicleClient() {
        vehicleClient.connect();
    }

    private void stopVehicleClient() {
        vehicleClient.disconnect();
    }

    /**
     * Observation bytes are posted to the main handler so setObsData runs on the main thread, and
     * are dropped if onCreate has not yet set the handler; NMEA blocks are ignored.
     */
    private ObservationDataListener obsListener = new ObservationDataListener() {
        @Override
        public void handleRawData(byte[] obsData, int size) {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RtkService.this.setObsData(obsData);
                    }
                });
            }
        }

        @Override
        public void handleNmea(byte[] dataBlock, int size) {

        }
    };

    /**
     * Connects to port 38003 on the local host, in workMode 4 only; received bytes are passed to
     * obsListener.parseTcpStream.
     */
    private VehicleTcpClient vehicleClient = new VehicleTcpClient("localhost", 38003) {
        @Override
        public void onDataReceive(byte[] data, int size) {
            Util.log(LOG_TAG + "VehicleTCPClient onDataReceive begin");
            obsListener.parseTcpStream(data, size);
        }
    };

    public LocationListener gpsLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            // Every location, from any provider, refreshes lastLocationTime, which holds off the
            // restart count in updateStatus.
            if (location != null) {
                if (rawDataLogger != null) {
                    rawDataLogger.logLocation(location);
                }

                if (navLogger != null) {
                    // navLogger records the phone fix next to the solution snapshot from the most
                    // recent status update.
                    navLogger.logLocation(location,
                            solutionLongitude, solutionLatitude, solutionHeight, solutionHeading, solutionSpeed, solutionRadius,
                            solutionTime, solutionStatus
                    );
                }

                lastLocationTime = System.currentTimeMillis();

                // Float copies are used only for the persisted last position.
                float lat = (float) location.getLatitude();
                float lng = (float) location.getLongitude();
                // Only GPS-provider fixes update the fields that updateStatus falls back on.
                if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {

                    // gps 配置
                    gpsLatitude = location.getLatitude();
                    gpsLongitude = location.getLongitude();
                    gpsAltitude = location.getAltitude();
                    gpsSpeed = location.getSpeed();
                    gpsBearing = location.getBearing();
                    gpsAccuracy = location.getAccuracy();
                    gpsTime = location.getTime();
                    gpsSystemTime = System.currentTimeMillis();
                    final double Duration = 0.5;
                    final double scaleStandard = 0.00001;
                    // 同一个随机偏移量叠加到经纬度和高程上
                    double offset = new Random().nextDouble() * Duration - (Duration / 2);
                    // nextDouble is in [0, 1), so the offset starts in [-0.25, 0.25) and after
                    // scaling lies in [-2.5e-6, 2.5e-6); example: 0.9 gives 0.2 and then 2e-6,
                    // added in degrees to latitude and longitude and in metres to altitude.
                    offset = offset * scaleStandard;
                    gpsLatitude += offset;
                    gpsLongitude += offset;
                    gpsAltitude += offset;
                }

                // The SDK correction source of modes 3 and 4 gets the phone position only once it
                // reports started.
                if (workMode == 3
                        || workMode == 4) {
                    if (RtkSdkManager.getInstance().isStarted()) {
                        RtkSdkManager.getInstance().updateLocation(location);
                    }
                }

                // The mode-0 request client receives each fix's latitude and longitude.
                if (baseStationClient != null) {
                    baseStationClient.setPosition(location.getLatitude(), location.getLongitude());
                }

                // Strict bounds keep only positive latitudes below 90 and positive longitudes
                // below 180; fixes on the equator or prime meridian, or in the southern or western
                // hemispheres, are not saved to KEY_LAT and KEY_LON.
                if (lat > 0 && lat < 90 && lng > 0 && lng < 180) {
                    ShareUtil.putFloat(RtkService.this, "KEY_LAT", lat);
                    ShareUtil.putFloat(RtkService.this, "KEY_LON", lng);
                }
            }
        }
    };

    private void stopRtk() {
        running = false;

        // The notification is removed even when the server is not running; the teardown below runs
        // only while the server status is non-zero.
        stopForeground(true);

        if (isServiceStarted()) {
            rtkServer.stop();

            // Uses the current workMode, so the client stopped depends on the mode at stop time.
            if (workMode == 3 || workMode == 4) {
                RtkSdkManager.getInstance().stop();
            }

            if (baseStationClient != null) {
                baseStationClient.stopRequest();
                // Cleared so processStart creates a new request client on the next mode-0 start.
                baseStationClient = null;
            }
            stopGnss();
        }
    }

    private void stopRtkNavigation() {
        running = false;
        stopRtk();
    }

    public void startLog() {
        // Starts all three logs regardless of RTKClient's log switch, unlike startGnss.
        if (rawDataLogger != null) {
            rawDataLogger.startLogging();
        }

        if (navLogger != null) {
            navLogger.startLogging();
        }

        if (rtkServer != null) {
            rtkServer.startLog();
        }
    }

    public void stopLog() {
        // Closes the raw writer and flushes the nav logger at once, whereas stopGnss only flushes
        // both.
        if (rawDataLogger != null) {
            rawDataLogger.closeWriter();
        }

        if (navLogger != null) {
            navLogger.flushNow();
        }

        if (rtkServer != null) {
            rtkServer.stopLog();
        }
    }

    /**
     * Local binding only: a bound client gets the service instance itself and calls its public
     * methods directly on its own thread.
     */
    public class RtkServiceBinder extends Binder {
        public RtkService getService() {
            return RtkService.this;
        }
    }
}
