/*
 * Holds the state of one bus get-off reminder in a single shared instance: the two prompt strings,
 * the reminder type, the step index, and flags for TTS activity, pause and nearness to the
 * terminal. While registered on the event bus it listens for position events, and it records one
 * only while the reminder broadcast is active. pauseTts and resumeTts release or re-initialise the
 * shared TTS player, and both do nothing unless that broadcast is active. resetWithReason puts
 * every field back to its idle value, unregisters from the bus, clears the shared selection cache
 * and stops track-log recording, so the next session starts from a blank state.
 */
package com.baidu.baidumaps.route.bus.reminder;

import com.baidu.baidumaps.route.bus.cache.BusSelectionCache;
import com.baidu.baidumaps.route.bus.position.BusPositionManager;
import com.baidu.baidumaps.route.bus.position.data.BusRouteData;
import com.baidu.baidumaps.route.busnavi.tracklog.BusNaviTrackLogManager;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.tts.MapTTSPlayer;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BusRemindManager implements BMEventBus.OnEvent {

    private static final String TAG = "b";
    public static StringBuilder sBuffer;
    private LocationManager mLocationManager;
    private String mRemindContentOne;
    private String mRemindContentTwo;
    private int mRemindType;
    private int mStepIndex;
    private BusRouteData mRouteSegment;
    private int mState;
    private boolean mEventFlag; // 公交进度事件
    /**
     * Read by isTtsActive, and the gate for pauseTts, resumeTts and onEvent; resetWithReason
     * clears it.
     */
    private AtomicBoolean mRemindActive; // 下车站播报激活
    private boolean mArrived; // 是否即将抵达终点
    private boolean mFinished; // 状态流程是否结束 true-结束
    private long mStartTime, mStopTime; // 起始时间

    // TTS暂停标志
    private AtomicBoolean mTtsPaused;
    // 之后的播放次数
    private AtomicInteger mRemainingCount;
    private boolean mUnused;

    public static class RemindInfo {
        public String title;
        public int type;
        public String content;
        public long time;
        public int index;
        public int distance;
        public int duration;
        public int state;
    }

    /**
     * The holder idiom creates INSTANCE the first time SingletonHolder is touched, and the JVM's
     * class initialisation makes that creation happen exactly once across threads.
     */
    public static BusRemindManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way in; mRemainingCount starts at 0.
     */
    private BusRemindManager() {
        mLocationManager = LocationManager.getInstance();
        mRemindActive = new AtomicBoolean(false);
        mTtsPaused = new AtomicBoolean(false);
        mRemainingCount = new AtomicInteger();
    }

    public int getRemindType() {
        return mRemindType;
    }

    public String getRemindContentOne() {
        return mRemindContentOne;
    }

    public String getRemindContentTwo() {
        return mRemindContentTwo;
    }

    /**
     * 指定位置的播放剩余次数
     */
    public int getRemainingCount() {
        return mRemainingCount.get();
    }

    /**
     * Reads and writes of mFinished lock on the instance, unlike the plain getters and setters of
     * the other fields.
     */
    public synchronized boolean isFinished() {
        return mFinished;
    }

    public int getStepIndex() {
        return mStepIndex;
    }

    /**
     * 是否正在进行TTS播放
     *
     * @return 处于播放为true
     */
    public boolean isTtsActive() {
        return mRemindActive.get();
    }

    /**
     * 是否接近终点
     *
     * @return 接近终点为true
     */
    public boolean isArrived() {
        return mArrived;
    }

    /**
     * TTS播放是否处于暂停状态
     */
    public boolean isTtsPaused() {
        return mTtsPaused.get();
    }

    /**
     * 暂停下车点播报
     */
    public void pauseTts() {
        // The flag is set before the player is released, so isTtsPaused already reports true while
        // the release is running.
        if (isTtsActive()) {
            mTtsPaused.set(true);
            MapTTSPlayer.getInstance().releaseTTSPlayer();
        }
    }

    /**
     * 恢复下车点播报
     */
    public void resumeTts() {
        if (isTtsActive()) {
            mTtsPaused.set(false);
            MapTTSPlayer.getInstance().initPlayer();
        }
    }

    public void setRemindType(int remindType) {
        mRemindType = remindType;
    }

    /**
     * 设置下车提示信息
     */
    public void setRemindContentOne(String remindContentOne) {
        this.mRemindContentOne = remindContentOne;
    }

    /**
     * 设置下车提示信息
     */
    public void setRemindContentTwo(String remindContentTwo) {
        this.mRemindContentTwo = remindContentTwo;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof BusPositionManager.PositionEvent) {
            // Events of any other type, and position events that arrive while the broadcast is
            // inactive, are dropped; only resetWithReason clears mEventFlag again.
            if (mRemindActive.get()) {
                mEventFlag = true;
            }
        }
    }

    public void setArrived(boolean arrived) {
        mArrived = arrived;
    }

    public synchronized void setFinished(boolean finished) {
        mFinished = finished;
    }

    /**
     * Subscribes only to PositionEvent within the route bus module; calling this again after a
     * reset is what resumes event delivery.
     */
    public void registerEventBus() {
        BMEventBus.getInstance().regist(this, Module.ROUTE_BUS_MODULE,
                BusPositionManager.PositionEvent.class);
    }

    public void unregisterEventBus() {
        BMEventBus.getInstance().unregist(this);
    }

    /**
     * 重置下车提醒状态
     */
    public void reset(int errorCode, boolean arrivedNearByTerminal) {
        resetWithReason(errorCode, arrivedNearByTerminal, "");
    }

    /**
     * 重置下车提醒状态
     */
    public void resetWithReason(int errorCode, boolean arrivedNearByTerminal, String trackLogKeepLocRequest) {
        SwitchableLog.log("BusRemindManager", "BusRemindManager->unInit()");

        // Elapsed seconds come from integer division and are computed only when both stamps are
        // positive and in order; for example, a start of 1000 and a stop of 6500 give 5500 / 1000
        // = 5.
        mStopTime = System.currentTimeMillis();
        if (mStartTime > 0 && mStopTime > 0 && mStopTime > mStartTime) {
            long duration = (mStopTime - mStartTime) / 1000;
        }

        mRemindActive.set(false);
        mTtsPaused.set(false);

        mRouteSegment = null;
        mState = ReminderConstants.STATE_IDLE;
        mArrived = false;
        mEventFlag = false;
        mRemainingCount.set(0);

        // After this call, onEvent receives nothing until registerEventBus is called again.
        unregisterEventBus();
        setFinished(false);
        // A selected index of -1 together with selected false marks no route as chosen.
        BusSelectionCache.getInstance().setSelectedIndex(-1);
        BusSelectionCache.getInstance().setSelected(false);

        // -1 and empty strings are the idle values that the getters return until the setters run
        // again.
        mStepIndex = -1;
        mRemindType = -1;
        mRemindContentOne = "";
        mRemindContentTwo = "";

        // The TTS player is released only for error codes 1, 6 and 7; with any other code it stays
        // initialised.
        if (1 == errorCode
                || 6 == errorCode
                || 7 == errorCode) {
            MapTTSPlayer.getInstance().releaseTTSPlayer();
        }

        // sBuffer is public and static, so other code that reads it after a reset gets null.
        sBuffer = null;

        // 停止公交导航轨迹日志记录
        BusNaviTrackLogManager.getInstance().stopRecording(errorCode);
    }

    private static class SingletonHolder {
        private static final BusRemindManager INSTANCE = new BusRemindManager();
    }

    public interface RemindStateType {
        int TYPE_START = 1;
        int TYPE_END = 2;
    }

}
