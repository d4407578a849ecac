/*
 * Collects walking-navigation location updates and GPS signal information, then passes both on to
 * registered listeners. Calls go in this order: init gets the LocationManager and registers a
 * handler for message 4103, start adds a satellite-status listener and resets the mock counters,
 * stop removes that listener, and release tears everything down. Each updateLocation call copies
 * the latest used-in-fix satellite count into the result. It then runs a periodic check that
 * counts how often satellite status arrived recently, and dispatches a clone to the
 * LocationUpdateListeners. isMock later reads those check counters. Every message 4103 goes to the
 * GpsStatusListeners.
 */
package com.baidu.wnplatform.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comjni.engine.MessageProxy;
import com.baidu.walknavi.WModule;
import com.baidu.quareto.npc.NpcTriggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import map.location.LocationResult;

import util.log.FileLogger;

/**
 * 步行导航GPS定位模块
 */
public class GpsLocationModule extends WModule {

    private static final String TAG = "g";     //log用

    private static final int DEFAULT_STATE = 0;
    /**
     * Static, so every instance shares it. Only dispatchLocation writes it, for the "sdk" event,
     * and getMockPosition hands out copies.
     */
    private static GeoPoint mockPosition = new GeoPoint(0, 0); //最近一次sdk定位位置

    private static final float DEFAULT_SPEED = 0F;

    /**
     * Minimum gap, measured on the elapsedRealtime clock, between two samples taken by judgeMock.
     */
    private static final int MOCK_CHECK_INTERVAL = 10000;   //ms:gps模拟检测时间间隔
    /**
     * Holds a clone. Both dispatchLocation and getLastLocation overwrite it, so it is whichever of
     * the two ran last.
     */
    private LocationResult lastLocation = null;                         //记录当前（与上一次）的定位结果
    private LocationResult currentLocation = new LocationResult();      //记录更新后的定位结果
    private MockDetectListener mockListener;                            //定位模拟判断接口
    private LocationManager locationManager = null;                     //定位服务
    private List<GpsStatusListener> gpsListeners;                       //gps信号监听接口数组
    private ArrayList<LocationUpdateListener> locationListeners =       //定位更新信息接口数组
            new ArrayList<LocationUpdateListener>();
    private Context appContext;                                         //上下文
    private GpsMessageHandler messageHandler;                           //gps消息处理
    /**
     * Public and static, so all instances share this counter. setMockListener resets it to 0, and
     * any update without the indoor flag also resets it.
     */
    public static int mockCounter = 0;                                  //连续标记定位次数
    private boolean mockFlagged = false;                                //模拟定位标记
    private long startTime;                                             //初始化时间
    /**
     * Zero until the first satellite-status event arrives, and set back to zero by
     * resetMockCounters. judgeMock compares it against a 3000 ms window.
     */
    private long lastGpsFixTime = 0;                                    //最后一次卫星状态更新时间
    private int gpsStatus = GpsStatus.GPS_EVENT_STOPPED;                //gps状态事件
    /**
     * isMock uses the ratio gpsChecks / totalChecks. resetMockCounters zeroes both at each start.
     */
    private int totalChecks = 0;                                        //统计总次数：不断叠加
    private int gpsChecks = 0;                                          //GPS次数：卫星状态更新后3s内的统计次数
    private long lastCheckTime = 0;                                     //最后一次统计时间（每10s赋值）
    /**
     * Written by gpsStatusListener and stamped onto every result in updateLocation. Between
     * satellite events it keeps its previous value.
     */
    private int satelliteCount = 0;                                     //参与定位的卫星数量


    //处理gps消息(4103)，通知gps状态监听
    private class GpsMessageHandler extends MainLooperHandler {

        public GpsMessageHandler(@NonNull Module module, @NonNull ScheduleConfig scheduleConfig) {
            super(module, scheduleConfig);
        }

        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                //接收gps消息
                case 4103:
                    String what = "what:" + msg.what;
                    String arg1 = "arg1:" + msg.arg1;
                    String arg2 = "arg2:" + msg.arg2;
                    FileLogger.logFatal("BDQuareTo", "gps vi msg:" + what + arg1 + arg2);

                    // Unlike dispatchLocation, this loop walks the live list rather than a
                    // snapshot. A listener must therefore not call addGpsListener or
                    // removeGpsListener from inside onGpsStatusChange.
                    if (gpsListeners != null) {
                        for (GpsStatusListener gpsListener : gpsListeners) {
                            if (gpsListener != null) {
                                gpsListener.onGpsStatusChange(msg);
                            }
                        }
                    }

                    //消息status 无GPS数据==》Npc弱gps状态
                    if (msg.arg1 == LocationConstants.GpsStateCodes.STATE_NONE) {
                        // This fires for every message whose arg1 is STATE_NONE, not just on the
                        // change into that state.
                        mockFlagged = false;
                        NpcTriggerFactory.getTriggerListener().onNpcGPSWeak();
                    }

                default:
                    break;
            }
        }
    }

    //清除所有监听 及消息多监听
    private synchronized void clearListeners() {
        // The handler is unregistered first, so no 4103 message reaches it during teardown. stop
        // then removes the status listener and nulls the LocationManager.
        MessageProxy.unRegisterMessageHandler(4103, messageHandler);
        stop();
        if (locationListeners != null) {
            locationListeners.clear();
        }
        if (gpsListeners != null) {
            gpsListeners.clear();
        }
        // After this, currentLocation is null. getLastLocation synchronizes on it, so it must not
        // be called until updateLocation assigns a new result.
        lastLocation = null;
        currentLocation = null;
    }

    //选择最佳定位提供者
    private String selectProvider(LocationManager lmManager) {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);
        return lmManager.getBestProvider(criteria, false);
    }

    //保存定位结果并分发给定位更新监听，sdk定位时记录位置
    private void dispatchLocation(LocationResult lr, String event) {
        // The clone keeps the dispatched result separate from currentLocation. That single clone
        // object is passed to every listener.
        lastLocation = lr.clone();
        if (TextUtils.equals(event, "sdk")) {
            mockPosition.setLongitude(lr.longitude);
            mockPosition.setLatitude(lr.latitude);
        }
        List<LocationUpdateListener> listeners;
        // Listeners iterate over a copy, so one that calls removeLocationListener from its
        // callback doesn't change the loop.
        synchronized (locationListeners) {
            listeners = new ArrayList<LocationUpdateListener>(locationListeners);
        }

        //设置更新定位信息监听
        for (LocationUpdateListener l : listeners) {
            if (l != null) {
                l.onLocationUpdate(lastLocation);
            }
        }
    }

    //模拟定位判断：每10s统计一次，3s内有卫星状态更新则计入gps次数
    private void judgeMock() {
        // A sample is taken only when more than 10 s have passed since the last one. Because
        // lastCheckTime starts at 0, the first update after a reset is sampled at once if the
        // device has been up longer than 10 s. Example: with one update per second, roughly every
        // eleventh update adds to totalChecks.
        if (SystemClock.elapsedRealtime() - lastCheckTime > MOCK_CHECK_INTERVAL) {
            // The sample counts as a GPS check only if a satellite-status event arrived within the
            // last 3 s.
            if (SystemClock.elapsedRealtime() - lastGpsFixTime < 3000) {
                gpsChecks++;
            }
            totalChecks++;
            lastCheckTime = SystemClock.elapsedRealtime();
            FileLogger.logError(TAG, "mockJudge() gpsC=" + gpsChecks + ", totalC=" + totalChecks);
        }
    }


    @SuppressLint("MissingPermission")
    private void registerGpsListener(Context context) {
        // With a null context nothing happens, so the counters are not reset either.
        if (context == null) {
            return;
        }
        // Any exception is swallowed. The status listener may then stay unregistered and the
        // counters unreset, with nothing logged.
        try {
            mockFlagged = false;
            //定位提供者 启动定位服务
            if (this.locationManager == null) {
                this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            }
            //添加Gps状态监听接口
            this.locationManager.addGpsStatusListener(this.gpsStatusListener);

            // Resetting here makes isMock reflect only the samples taken since the latest start.
            resetMockCounters();
        } catch (Exception e) {
        }
    }


    //复位模拟初始信息
    private void resetMockCounters() {
        FileLogger.logError(TAG, "resetMockJudge()");

        lastCheckTime = 0;
        gpsChecks = 0;
        totalChecks = 0;
        lastGpsFixTime = 0;
        gpsStatus = GpsStatus.GPS_EVENT_STOPPED;
    }

    /**
     * The order matters. judgeMock must sample before dispatch, and the satellite count comes from
     * the most recent status event, not from lr.
     */
    public void updateLocation(LocationResult lr) {
        currentLocation = lr.clone();
        currentLocation.satelliteNumber = satelliteCount;
        judgeMock();
        dispatchLocation(currentLocation, "sdk");
        //连续超过3次标记时通知模拟定位监听
        if (lr.indoor) {
            mockCounter++;
            if (mockCounter > 3 && this.mockListener != null) {
                this.mockListener.onMockDetected();
            }
        } else {
            mockCounter = 0;
        }
    }

    //添加Gps状态监听
    public void addGpsListener(GpsStatusListener l) {
        // The list is created lazily. removeGpsListener and the message handler both allow it to
        // be null.
        if (gpsListeners == null) {
            gpsListeners = new LinkedList<>();
        }
        this.gpsListeners.add(l);
    }

    public void setMockListener(MockDetectListener listener) {
        this.mockListener = listener;
        // Resets the shared static counter, so detection starts over for the new listener.
        mockCounter = 0;
    }

    public void addLocationListener(LocationUpdateListener l) {
        // Duplicates are not checked. A listener added twice gets every update twice.
        this.locationListeners.add(l);
    }

    public void addNmeaListener(OnNmeaMessageListener l) {
        // Only takes effect while locationManager is set, that is after init or start and before
        // stop. Otherwise the call is silently ignored.
        if (this.locationManager != null) {
            this.locationManager.addNmeaListener(l);
        }
    }

    public LocationResult getLastLocation() {
        // Each call returns a fresh clone and also replaces lastLocation.
        synchronized (currentLocation) {
            lastLocation = currentLocation.clone();
            return lastLocation;
        }
    }

    public GeoPoint getMockPosition() {
        // Returns a new GeoPoint, so callers can't change the shared static position.
        return new GeoPoint(mockPosition.getLatitude(), mockPosition.getLongitude());
    }

    //定位初始化 注册消息监听
    public synchronized void init(Context context) {
        // Calling init again creates and registers a new handler without unregistering the one
        // already held.
        this.appContext = context;

        //启动定位服务
        if (this.locationManager == null) {
            this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        this.messageHandler = new GpsMessageHandler(Module.ROUTE_BIKE_WALK_MODULE, ScheduleConfig.forData());
        //注册gps消息处理程序
        MessageProxy.registerMessageHandler(4103, this.messageHandler);
        //记录启动时间
        startTime = System.currentTimeMillis();

    }

    //判断gps是否可用启用
    public boolean isGpsEnabled() {
        // Returns false before init and after stop, because stop nulls locationManager.
        if (this.locationManager == null) {
            return false;
        }

        boolean isGpsEnable = false;
        // An exception from the provider query is logged and treated as GPS disabled.
        try {
            isGpsEnable = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            FileLogger.logDebugMessage(e.getMessage());
        }
        return isGpsEnable;
    }


    //判断模拟gps定位
    public boolean isMock() {
        FileLogger.logError(TAG, "isMock() gpsC=" + gpsChecks + ", totalC=" + totalChecks);

        //gps次数占总次数不足90%时视为模拟定位
        if (totalChecks <= 0) {
            return false;
        }
        return !(((double) gpsChecks / totalChecks) >= 0.9);
    }

    @Override
    public void release() {
        // clearListeners already calls stop, so the status listener is removed here too.
        clearListeners();  //清除所有监听 及消息监听

        //清除GpsMessageHandler
        if (messageHandler != null) {
            messageHandler = null;
        }
        this.appContext = null;
    }

    //正常返回启用
    @Override
    public boolean ready() {
        // Always returns true; readiness does not depend on init or start.
        return true;
    }

    public void removeGpsListener(GpsStatusListener l) {
        // Null listeners and a list that was never created are both ignored.
        if (gpsListeners != null && l != null) {
            this.gpsListeners.remove(l);
        }
    }

    //注销位置更新监听
    public void removeLocationListener(LocationUpdateListener l) {
        this.locationListeners.remove(l);
    }

    //启动定位服务，注册gps Listener
    public synchronized void start(Context context) {
        // Requires ACCESS to a valid context. With a null context, start does nothing.
        registerGpsListener(context);

    }

    //取消定位服务，注销gps Listener
    @SuppressLint("MissingPermission")
    public synchronized void stop() {
        try {
            if (this.locationManager != null) {
                this.locationManager.removeGpsStatusListener(this.gpsStatusListener);
            }
        } catch (Exception e) {
            FileLogger.logDebugMessage(e.getMessage());
        }

        mockFlagged = false;
        // Nulling the manager makes addNmeaListener a no-op and isGpsEnabled return false until
        // init or start fetches it again.
        this.locationManager = null;
    }

    //gps卫星状态监听接口
    //卫星状态更新时记录时间及参与定位的卫星数量
    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {

        @Override
        public void onGpsStatusChanged(int event) {

            // Every event code is stored, but only SATELLITE_STATUS refreshes lastGpsFixTime and
            // the satellite count.
            gpsStatus = event;
            if (gpsStatus == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                lastGpsFixTime = SystemClock.elapsedRealtime();
                if (locationManager != null) {
                    // Passing null makes the framework allocate a new GpsStatus on each event.
                    GpsStatus status = locationManager.getGpsStatus(null);
                    int maxSatellites = status.getMaxSatellites();
                    Iterator<GpsSatellite> it = status.getSatellites().iterator();
                    int count = 0;
                    StringBuilder sb = new StringBuilder();
                    // Only satellites that take part in the fix are counted and logged with their
                    // SNR. The loop also stops once count exceeds getMaxSatellites.
                    while (it.hasNext() && count <= maxSatellites) {
                        GpsSatellite s = it.next();
                        if (s.usedInFix()) {
                            count++;
                            float snr = s.getSnr();
                            sb.append("第").append(count).append("颗").append("：").append(snr).append("\n");
                        }

                    }
                    FileLogger.logError(TAG, sb.toString());
                    satelliteCount = count;
                }
            }
        }
    };


}
