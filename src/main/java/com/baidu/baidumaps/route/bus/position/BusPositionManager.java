/*
 * Tracks where the rider is along bus routes by turning each BD09 location fix into a
 * PositionSnapshot and posting a PositionEvent on BMEventBus when the result changes. start(mode)
 * resets all state, picks BusPositionStrategy for active mode or DefaultBusPositionStrategy
 * otherwise, creates the per-route arrival timers and registers for fixes; stop() clears the
 * running flag and resets. Each fix first updates a stationary counter on the calling thread, then
 * the position is computed on a concurrent task and published on a looper task, with isRunning
 * (and, in active mode, BusRoutesCache.isUpdating) checked again at each hop. In active mode
 * checkStopArrival also flags a route as waiting to get off once the rider has stayed near a stop
 * at low speed for at least 8 seconds.
 */
package com.baidu.baidumaps.route.bus.position;

import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.bean.BusStationInfo;
import com.baidu.baidumaps.route.bus.cache.BusRoutesCache;
import com.baidu.baidumaps.route.bus.position.data.BusPositionCache;
import com.baidu.baidumaps.route.bus.position.data.BusPositionState;
import com.baidu.baidumaps.route.bus.position.strategy.BusPositionStrategy;
import com.baidu.baidumaps.route.bus.position.strategy.DefaultBusPositionStrategy;
import com.baidu.baidumaps.route.bus.position.strategy.PositionStrategy;
import com.baidu.baidumaps.route.bus.reminder.BusRemindManager;
import com.baidu.baidumaps.route.busnavi.tracklog.BusNaviTrackLogManager;
import com.baidu.baidumaps.route.rtbus.remindgetoff.RemindGetOffManager;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 公交位置管理器
 */
public class BusPositionManager implements LocationChangeListener {

    private static final String TAG = "b";
    /**
     * Holder idiom: the JVM builds INSTANCE when getInstance first touches this class, and class
     * initialization makes that creation thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final BusPositionManager INSTANCE = new BusPositionManager();
    }

    public static final int STATUS_RUNNING = 1001;
    public static final int STATUS_IDLE = 1000;
    public static final int STATUS_STOPPED = 1002;

    /**
     * Stop radii are compared with CoordinateUtilEx.getDistanceByMc results: 50 by default, 80 for
     * expanded stops, and 150 for expanded stops when the fix's travelType is "subway".
     */
    private static final int STOP_RADIUS_DEFAULT = 50;
    private static final int STOP_RADIUS_LARGE = 80;
    private static final int STOP_RADIUS_SUBWAY = 150;
    /**
     * Seconds the rider must stay inside a stop radius, below the speed threshold, before the
     * route state is flagged as waiting.
     */
    private static final int ARRIVAL_MIN_DURATION_SECONDS = 8;
    /**
     * Fix speeds above this count as moving and restart the stop timer; checkStopArrival lowers it
     * to 0 while stationary, so then any positive speed restarts it.
     */
    private static final float SPEED_THRESHOLD = 3.9f;
    /**
     * Stationary is declared after 10 consecutive fixes of a type other than 61, or after 15
     * seconds since the first of such a run.
     */
    private static final int WAITING_COUNT_THRESHOLD = 10;
    private static final int WAITING_TIME_SECONDS = 15;


    private LocationManager locationManager;
    /**
     * Checked at each async hop so work queued before stop() does nothing once stop() has run.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Replaced on every start(); its computePosition result drives every snapshot.
     */
    private PositionStrategy strategy;
    private LocationManager.LocData currentLocation;
    /**
     * Route index to the millisecond time the rider entered a stop radius; 0 means the timer is
     * cleared, and a missing key means no stop has been seen yet; one entry per route, shared by
     * all candidate stops of that route.
     */
    private ConcurrentHashMap<Integer, Long> arrivalTimes;

    /**
     * Holds the PositionMode value given to start(), which onLocationChange uses to pick the
     * active or passive path.
     */
    private AtomicInteger state = new AtomicInteger();

    private boolean stationary;

    /**
     * resultChanged is set true only when the flag flips and false when it is set to the same
     * value, so it describes the latest call only: false to true gives true, and a second true
     * call gives false.
     */
    public synchronized void setStationary(boolean stationary) {
        if (this.stationary == stationary) {
            resultChanged = false;
            return;
        }
        this.stationary = stationary;
        resultChanged = true;
    }

    private boolean resultChanged;

    /**
     * Last published snapshot; each new one is compared with it before publishing.
     */
    private PositionSnapshot currentResult;

    /**
     * Length of the current run of fixes whose type is not 61, and the wall time of that run's
     * first fix (0 when no run).
     */
    private int continuousCount;
    private long firstTimestamp;

    // 调试相关
    public static StringBuilder DEBUG_LOG;
    /**
     * Created by start() and set to null by reset().
     */
    public static StringBuilder DEBUG_TRACE;

    /**
     * Posted on BMEventBus after a result is stored; state carries the current PositionMode.
     */
    public static class PositionEvent {
        public int state;
    }


    private BusPositionManager() {
        locationManager = LocationManager.getInstance();
    }

    public static BusPositionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 注册定位监听器
     */
    private void registerLocationListener() {
        locationManager.addLocationChangeLister(this);
    }

    /**
     * 取消注册定位监听器
     */
    private void unregisterLocationListener() {
        locationManager.removeLocationChangeLister(this);
    }


    private synchronized void setResult(PositionSnapshot result) {
        currentResult = result;
    }

    /**
     * Null fixes leave the counters as they are; a type-61 fix clears the run and gives stationary
     * false. Example with a fix every 2 seconds: the first fix at t=0 sets firstTimestamp, and the
     * ninth at t=16 gives interval 16 ≥ 15, so stationary turns true before the count reaches 10.
     */
    private void updateContinuousCount(LocationManager.LocData locData) {
        if (locData == null) {
            return;
        }
        if (locData.type != 61) {
            if (continuousCount == 0) {
                firstTimestamp = System.currentTimeMillis();
            }
            continuousCount++;
        } else {
            continuousCount = 0;
            firstTimestamp = 0;
        }
        // When no run is active firstTimestamp is 0 and interval is huge, which is why the test
        // below also requires continuousCount > 0 and firstTimestamp > 0.
        int interval = (int) ((System.currentTimeMillis() - firstTimestamp) / 1000);
        if (continuousCount >= WAITING_COUNT_THRESHOLD || (continuousCount > 0 && firstTimestamp > 0 && interval >= WAITING_TIME_SECONDS)) {
            setStationary(true);
        } else {
            setStationary(false);
        }
    }

    /**
     * 处理定位结果
     */
    private void processResult(PositionSnapshot result, BusPositionCache positionCache, LocationManager.LocData locData) {
        // Skips everything while routes are being rebuilt or when there is no arrival state or
        // route cache to match it against.
        if (result == null || result.arrivalMap == null || result.arrivalMap.size() <= 0 || positionCache == null || positionCache.isEmpty() || BusRoutesCache.isUpdating) {
            return;
        }
        for (Map.Entry<Integer, BusPositionState> entry : result.arrivalMap.entrySet()) {
            int currentRouteIndex = entry.getKey();
            BusPositionState state = entry.getValue();
            // This BusRouteData is the position.data class, not the imported bean class of the
            // same name.
            com.baidu.baidumaps.route.bus.position.data.BusRouteData routeData = positionCache.getRouteData(currentRouteIndex);
            checkStopArrival(currentRouteIndex, routeData, state, locData);
        }
    }

    /**
     * 检查前方站点及当前站点是否到达，并记录在站点的等待时长
     */
    private void checkStopArrival(int routeIndex, com.baidu.baidumaps.route.bus.position.data.BusRouteData data, BusPositionState posState, LocationManager.LocData locData) {
        // Mutates posState in place: reversed marks "waiting to get off", lastIndex holds waiting
        // seconds and routeCopy the stop being waited at; every reset path also zeroes the route's
        // timer.
        if ((data != null) && (data.getAlternateStations() != null) && (data.getAlternateStations()).size() > 0
                && posState != null && posState.getPoint() != null) {
            float speedThreshold = SPEED_THRESHOLD;
            if (isStationary()) {
                speedThreshold = 0.0f;
            }

            for (int j = 0; j < data.getAlternateStations().size(); j++) {

                BusStationInfo busStationInfo = data.getAlternateStations().get(j);

                if (busStationInfo == null) {
                    continue;
                } else if (busStationInfo.getLevel() == (posState.getIndex() + 1) || busStationInfo.getLevel() == (posState.getIndex() + 2) || (busStationInfo.getLevel() == posState.getIndex() && posState.getRouteBean() != null && posState.getRouteBean().getStopIndex() == busStationInfo.getStopIndex())) {

                    Point nPoint = new Point(busStationInfo.getLatitude(), busStationInfo.getLongitude());
                    int distance = (int) CoordinateUtilEx.getDistanceByMc(nPoint, posState.getPoint());
                    int radius = STOP_RADIUS_DEFAULT;
                    if (busStationInfo.isExpanded()) {
                        radius = "subway".equals(locData.travelType) ? STOP_RADIUS_SUBWAY : STOP_RADIUS_LARGE;
                    }

                    // Read once before any write, so with several candidate stops a later stop in
                    // the list sees the value as it stood before this loop and overwrites what an
                    // earlier stop wrote.
                    Long arrivalTimestamp = arrivalTimes.get(routeIndex);

                    // Outside the radius the timer and waiting state are cleared; the loop then
                    // goes on to the remaining candidates.
                    if (distance > radius) {
                        arrivalTimes.put(routeIndex, Long.valueOf(0));
                        posState.setReversed(false);
                        posState.setRouteCopy(null);
                        posState.setLastIndex(0);
                        continue;
                    }

                    // First time inside the radius for this route, or after a reset to 0: start
                    // the clock but report no waiting yet.
                    if (arrivalTimestamp == null) {
                        arrivalTimes.put(routeIndex, System.currentTimeMillis());
                        posState.setReversed(false);
                        posState.setRouteCopy(null);
                        posState.setLastIndex(0);
                        continue;
                    }

                    if (arrivalTimestamp <= 0) {
                        arrivalTimes.put(routeIndex, System.currentTimeMillis());
                        posState.setReversed(false);
                        posState.setRouteCopy(null);
                        posState.setLastIndex(0);
                        continue;
                    }

                    if (locData == null) {
                        arrivalTimes.put(routeIndex, Long.valueOf(0));
                        posState.setReversed(false);
                        posState.setRouteCopy(null);
                        posState.setLastIndex(0);
                        continue;
                    }
                    // 静止判断
                    if (locData.speed > speedThreshold) {
                        arrivalTimes.put(routeIndex, Long.valueOf(0));
                        posState.setReversed(false);
                        posState.setRouteCopy(null);
                        posState.setLastIndex(0);
                        continue;
                    }
                    // Example: entered at t and now t+9500 ms gives 9 seconds, which meets the
                    // 8-second minimum and sets reversed.
                    int waitingDuration = (int) ((System.currentTimeMillis() - (arrivalTimestamp)) / 1000);
                    if (waitingDuration >= ARRIVAL_MIN_DURATION_SECONDS) { // 表示到站"等待下车"
                        posState.setReversed(true);
                        posState.setLastIndex(waitingDuration);
                        posState.setRouteCopy(busStationInfo);
                    } else {
                        // 不显示等待下车
                        posState.setReversed(false);
                        posState.setLastIndex(waitingDuration);
                        posState.setRouteCopy(busStationInfo);
                    }
                }
            }

        } else {
            // No candidate stops or no matched point: clear the route's timer and the waiting flag
            // and duration.
            if (posState != null) {
                arrivalTimes.put(routeIndex, Long.valueOf(0));
                posState.setReversed(false);
                posState.setLastIndex(0);
            }
        }
    }


    /**
     * 重置参数
     */
    private synchronized void reset() {
        // Leaves running, state and stationary untouched; start() and stop() set running
        // themselves.
        unregisterLocationListener();
        if (strategy != null) {
            strategy.clearCache();
        }
        if (currentResult != null) {
            currentResult.clear();
            currentResult = null;
        }

        if (arrivalTimes != null) {
            arrivalTimes.clear();
        }

        continuousCount = 0;
        firstTimestamp = 0;

        clearDebugLogs();
    }

    /**
     * 清理调试日志
     */
    private void clearDebugLogs() {
        DEBUG_LOG = null;
        DEBUG_TRACE = null;
    }


    /**
     * 启动定位策略
     */
    public void startStrategy() {
        // Forwards to the strategy only while running; before start() the strategy is null.
        if (!isRunning()) return;
        if (strategy != null){
            strategy.onStart();
        }
    }
    /**
     * 暂停定位策略
     */
    public void stopStrategy() {
        if (!isRunning()) return;
        if (strategy != null){
            strategy.onStop();
        }
    }



    /**
     * Index used to look up the rider's route state: the reminder's step index while TTS reminding
     * is active, otherwise the selected route index.
     */
    public static int getRemindValue(){
        if (BusRemindManager.getInstance().isTtsActive()){
            return BusRemindManager.getInstance().getStepIndex();
        }
        return BusRouteData.getInstance().selectedRouteIndex;
    }

    private void handlePosition(PositionSnapshot result) {
    }


    public static boolean isDifferent(PositionSnapshot currentResult, PositionSnapshot result, int index) {
        // True when isStopDiffAt reports false: only one side is null or empty, the index has a
        // state on only one side, or the two states fail isSameSegment.
        return !PositionSnapshot.isStopDiffAt(currentResult, result, index);
    }



    private void handleLocation(LocationManager.LocData loc) {

    }

    private void logWaitingStatus(PositionSnapshot myResult) {
        if (currentResult == null || currentResult.arrivalMap == null || currentResult.arrivalMap.size() <= 0) {
            return;
        }
        for (Map.Entry<Integer, BusPositionState> entry : myResult.arrivalMap.entrySet()) {
            int currentRouteIndex = entry.getKey();
            BusPositionState state = entry.getValue();
            SwitchableLog.log("BusPositionData_Waiting", "isWaitingStatus=" + state.isReversed() + " , " + "waitingDuration=" + state.getLastIndex());
        }
    }


    @Override
    public LocationChangeListener.CoordType onGetCoordType() {
        // Requests fixes in BD09 coordinates, matching the points the strategies and stop
        // distances use.
        return LocationChangeListener.CoordType.CoordType_BD09;
    }

    @Override
    public void onLocationChange(LocationManager.LocData data) {
        if (data == null) {
            return;
        }
        if (state.get() == PositionMode.POSITION_MODE_ACTIVE) {
            processActiveLocation(data);
            if (BusNaviTrackLogManager.getInstance().isRecording()) {
                BusNaviTrackLogManager.getInstance().addLocationItem(data);
            }
        } else if (state.get() == PositionMode.POSITION_MODE_PASSIVE) {
            processPassiveLocation(data);
        }
    }

    /**
     * 获取当前定位模式
     */
    public synchronized int getState() {
        // Returns 0 when no mode holder exists.
        return state != null ? state.get() : 0;
    }


    /**
     * 外部调用，计算当前车所处的位置并刷新页面
     *
     * @param locData 当前位置信息
     */
    public void processPassiveLocation(LocationManager.LocData locData) {
        // Passive path: no route cache and no stop-arrival check; position comes from
        // RemindGetOffManager's bus position and is compared at index 0.
        final long begin = System.currentTimeMillis();
        // Runs before the running check, so the stationary flag keeps updating even when stopped.
        updateContinuousCount(locData);
        if (!isRunning()) {
            return;
        }
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {

            @Override
            public void run() {
                if (!isRunning()) {
                    return;
                }
                final PositionSnapshot snapshot = strategy.computePosition(locData, RemindGetOffManager.getInstance().getBusPosition());
                handlePosition(snapshot);
                // isMatchingAt is true when the new snapshot equals the stored one at the index,
                // so a new result is published only when it differs or when the stationary flag
                // has just flipped.
                final boolean changed = PositionSnapshot.isMatchingAt(currentResult, snapshot, 0);
                LooperManager.executeTask(Module.ROUTE_BUS_MODULE, new LooperTask() {

                    @Override
                    public void run() {
                        if (!isRunning()) {
                            return;
                        }
                        if (!changed || isResultChanged()) {
                            setResult(snapshot);
                            BusPositionManager.PositionEvent event = new BusPositionManager.PositionEvent();
                            event.state = state.get();
                            BMEventBus.getInstance().post(event);
                        }
                    }
                }, ScheduleConfig.forData());
            }
        }, ScheduleConfig.forData());
        // Set on the caller's thread right after scheduling, so it can change before the queued
        // tasks run.
        currentLocation = locData;
    }


    /**
     * 外部调用，计算当前车所处的位置并刷新页面
     *
     * @param locData 当前位置信息
     */
    public void processActiveLocation(LocationManager.LocData locData) {
        final long begin = System.currentTimeMillis();
        // Active path: also aborts while routes are rebuilding and needs a non-empty position
        // cache, and stop arrival is checked before comparing.
        updateContinuousCount(locData);
        if (!isRunning() || BusRoutesCache.isUpdating) {
            return;
        }
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {

            @Override
            public void run() {
                if (!isRunning() || BusRoutesCache.isUpdating) {
                    return;
                }

                if (BusRoutesCache.getInstance().getPositionCache() == null || BusRoutesCache.getInstance().getPositionCache().isEmpty()) {
                    return;
                }

                final PositionSnapshot snapshot = strategy.computePosition(locData, BusRoutesCache.getInstance().getPositionCache());
                // Updates waiting flags inside the snapshot's states before the comparison, so
                // those changes take part in deciding whether to publish.
                processResult(snapshot, BusRoutesCache.getInstance().getPositionCache(), locData);
                handlePosition(snapshot);
                // Compares at the rider's current route or step index rather than a fixed 0.
                final int index = getRemindValue();
                final boolean changed = PositionSnapshot.isMatchingAt(currentResult, snapshot,  index);
                // Checked again because computing and matching can take long enough for stop() or
                // a route rebuild to happen meanwhile.
                if (!isRunning() || BusRoutesCache.isUpdating) {
                    return;
                }
                LooperManager.executeTask(Module.ROUTE_BUS_MODULE, new LooperTask() {

                    @Override
                    public void run() {
                        if (!isRunning() || BusRoutesCache.isUpdating) {
                            return;
                        }
                        if (!changed || isResultChanged()) {
                            setResult(snapshot);
                            BusPositionManager.PositionEvent event = new BusPositionManager.PositionEvent();
                            event.state = state.get();
                            BMEventBus.getInstance().post(event);
                        }
                    }
                }, ScheduleConfig.forData());
            }
        }, ScheduleConfig.forData());
        currentLocation = locData;
    }

    /**
     * 获取定位结果
     */
    public synchronized PositionSnapshot getResult() {
        return currentResult;
    }


    private synchronized boolean isResultChanged() {
        return resultChanged;
    }


    /**
     * 启动定位管理器，外部调用
     */
    public synchronized void start(final int mode) {
        // reset() runs first so the previous session's listener, caches and timers are gone before
        // new state is built.
        reset();
        initDebugLogs();
        running.set(true);
        state.set(mode);

        currentLocation = new LocationManager.LocData();
        currentLocation.longitude = 0;
        currentLocation.latitude = 0;
        continuousCount = 0;
        firstTimestamp = 0;
        // PASSIVE or any other value gets the default strategy.
        if (mode == PositionMode.POSITION_MODE_ACTIVE) {
            strategy = new BusPositionStrategy();
        } else {
            strategy = new DefaultBusPositionStrategy();
        }
        strategy.reset();
        // A fresh timer map per session, so no arrival times carry over.
        arrivalTimes = new ConcurrentHashMap<Integer, Long>();

        // Registered last so no fix arrives before strategy and arrivalTimes exist.
        registerLocationListener();
    }

    private void initDebugLogs() {
        DEBUG_LOG = new StringBuilder();
        DEBUG_TRACE = new StringBuilder();
    }


    /**
     * 停止定位管理器，外部调用
     */
    public synchronized void stop() {
        if (running != null) {
            // Clearing running before reset() makes already queued tasks bail at their next
            // isRunning check.
            running.set(false);
        }
        reset();
    }

    /**
     * 定位是否正在运行
     */
    public synchronized boolean isRunning() {
        if (running != null) {
            return running.get();
        }
        return false;
    }


    /**
     * 判断公交车是否在某一站等待下车
     *
     * @param result 定位结果
     */
    public boolean isWaitingForRemind(PositionSnapshot result) {
        // True only when the rider's current route or step has the reversed flag that
        // checkStopArrival sets after the 8-second wait.
        if (result == null || result.arrivalMap == null || result.arrivalMap.size() <= 0) {
            return false;
        }
        int currentStepIndex = getRemindValue();
        BusPositionState myState = result.arrivalMap.get(currentStepIndex);
        if (myState != null && myState.isReversed()) {
            return true;
        }
        return false;
    }

    public synchronized boolean isStationary() {
        return stationary;
    }

    /**
     * <pre>
     *  定位结果封装
     * </pre>
     */
    public static class PositionSnapshot {
        /**
         * Route index to its position state; set to null by clear(), so callers check isEmpty or
         * null first.
         */
        public ConcurrentHashMap<Integer, BusPositionState> arrivalMap = new ConcurrentHashMap<Integer, BusPositionState>();

        private LocationManager.LocData location;

        public PositionSnapshot() {
        }

        /**
         * Both null or both empty match; a null or empty against a non-empty snapshot does not;
         * otherwise the states at index are compared, with both missing matching and one missing
         * not, else isSamePosition decides.
         */
        public static boolean isMatchingAt(PositionSnapshot result, PositionSnapshot my, int index) {
            if (result == null && my == null) {
                return true;
            }
            if (result != null && my != null) {
                if (result.isEmpty() && my.isEmpty()) {
                    return true;
                }
                if (!result.isEmpty() && !my.isEmpty()) {
                    BusPositionState myState = result.arrivalMap != null ? result.arrivalMap.get(Integer.valueOf(index)) : null;
                    BusPositionState nState = my.arrivalMap != null ? my.arrivalMap.get(Integer.valueOf(index)) : null;
                    if (myState == null && nState == null) {
                        return true;
                    }
                    if (myState == null || nState == null) {
                        return false;
                    }
                    return BusPositionState.isSamePosition(myState, nState);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * Same rules as isMatchingAt, but the final test is isSameSegment.
         */
        public static boolean isStopDiffAt(PositionSnapshot result, PositionSnapshot my, int index) {
            if (result == null && my == null) {
                return true;
            }
            if (result != null && my != null) {
                if (result.isEmpty() && my.isEmpty()) {
                    return true;
                }
                if (!result.isEmpty() && !my.isEmpty()) {
                    BusPositionState myState = result.arrivalMap != null ? result.arrivalMap.get(Integer.valueOf(index)) : null;
                    BusPositionState nState = my.arrivalMap != null ? my.arrivalMap.get(Integer.valueOf(index)) : null;
                    if (myState == null && nState == null) {
                        return true;
                    }
                    if (myState == null || nState == null) {
                        return false;
                    }
                    return BusPositionState.isSameSegment(myState, nState);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * After this the map is null, so isEmpty reports true and any direct arrivalMap use must
         * check for null.
         */
        public void clear() {
            if (arrivalMap != null) {
                arrivalMap.clear();
                arrivalMap = null;
            }
        }

        public LocationManager.LocData getLocation() {
            return location;
        }


        public boolean isEmpty() {
            return (arrivalMap == null || arrivalMap.size() <= 0);
        }


        public void setLocation(LocationManager.LocData location) {
            this.location = location;
        }
    }

}
