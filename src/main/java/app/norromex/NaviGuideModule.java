/*
 * Connects the guidance engine's messages to the guidance page. startPage registers a handler for
 * position, arrival and exit messages and turns each position into a destination ETA for the
 * page's EtaViewModel. On arrival it asks NaviDataManager to show the navigation result and then
 * notifies the action callback. stop unregisters the handler and ends any power-save frame
 * limiting that startPage began; NaviDataManager.onDestroy, release and the exit message all reach
 * it. The ETA path reads the ViewModels that NaviDataManager keeps, so it does nothing until the
 * page has bound them.
 */
package app.norromex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import com.baidu.baidunavis.tts.NavTtsManager;
import com.baidu.navisdk.comapi.base.MessageHandler;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.newguide.viewmodels.EtaViewModel;
import com.baidu.navisdk.module.powersavemode.FrameRateController;
import com.baidu.navisdk.module.powersavemode.PowerSaveController;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.vi.MessageDispatcher;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

import app.base.ActionCodes;
import app.base.DataListener;
import app.base.NavCallback;
import app.base.ProcessorListener;
import app.base.ResultCodes;
import app.base.ResultStore;
import app.base.RouteDataHolder;
import util.time.TimeTextUtil;

/**
 * 导航引导模块：随导航页启动，把引擎的引导消息（位置、到达、退出）交给页面——位置更新 ETA，到达后展示导航结果。
 */
public class NaviGuideModule implements ProcessorListener {
    /**
     * Set by setActionCallback and may stay null; gets onStart at the end of startPage and
     * onCancel on arrival.
     */
    private ActionCodes actionCallback;
    /**
     * True from startPage until stop; isStarted, isRunning, isLoaded and several other queries
     * report only this flag.
     */
    private boolean started;
    /**
     * Frame limiter kept across starts; it runs only when startPage found power-save mode on.
     */
    private final PowerSaveController powerSave = new FrameRateController(FrameRateController.FrameLevel.LEVEL_LOW);

    private final MessageHandler guideHandler = new MessageHandler() {
        @Override
        public void careAbout() {
            // Only these three messages reach handleMessage.
            observe(JNIGuidanceControl.MSG_POSITION);
            observe(JNIGuidanceControl.MSG_ARRIVE);
            observe(JNIGuidanceControl.MSG_EXIT);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == JNIGuidanceControl.MSG_POSITION) {
                // arg2 is passed on as the remaining distance updateEta expects.
                updateEta(msg.arg2);
            } else if (msg.what == JNIGuidanceControl.MSG_ARRIVE) {
                // The result is shown before the callback is notified; showNaviResult needs the
                // page view to still exist.
                NaviDataManager.getInstance().showNaviResult();
                if (actionCallback != null) {
                    actionCallback.onCancel();
                }
            } else {
                // Of the three observed messages, only the exit message reaches this branch, and
                // it stops the module.
                stop();
            }
        }
    };

    /** 剩余距离换成终点 ETA：剩余时间按全程用时折算 */
    private void updateEta(int remainMeters) {
        NaviDataManager.ViewModels viewModels = NaviDataManager.getInstance().getViewModels();
        JNIGuidanceControl engine = JNIGuidanceControl.getInstance();
        // There is no ETA without bound ViewModels, and a route distance of zero or less would
        // break the division below, so both cases return without touching the bar.
        if (viewModels == null || engine.getRouteDistance() <= 0) {
            return;
        }
        // Scales the whole route time by the share of distance left. A 3600 s, 60000 m route with
        // 15000 left gives 3600 * 15000 / 60000 = 900 seconds. The long cast keeps the product
        // from overflowing int on long routes, where a product such as 36000 * 100000 passes the
        // int range.
        int remainSeconds = (int) ((long) engine.getRouteTime() * remainMeters / engine.getRouteDistance());
        EtaViewModel.DestEtaInfo info = new EtaViewModel.DestEtaInfo();
        // The engine formats both the distance and the time into the text the car page shows.
        info.remainDistance = engine.getDistanceInCarPage(remainMeters);
        info.remainTime = engine.getETAInCarPage(remainSeconds);
        // Arrival clock time is now plus the remaining seconds; the 1000L keeps the millisecond
        // product in long.
        info.arrivalTime = TimeTextUtil.formatArrivalTime(System.currentTimeMillis() + remainSeconds * 1000L);
        // LiveData.setValue must be called on the main thread, so this handler has to be run
        // there.
        viewModels.getEtaViewModel().getDestShowLiveData().setValue(info);
    }

    /** 开始引导：接收引擎的引导消息，播报路线概况；节能模式下限制地图帧率 */
    @Override
    public void startPage(Bundle args) {
        started = true;
        // Paired with the unregister in stop, this limits message delivery to the time between
        // startPage and stop.
        MessageDispatcher.register(guideHandler);
        if (RouteGuideControl.getInstance().isPowerSaveMode()) {
            powerSave.start();
        }
        // Passing the full route distance as the remaining distance makes the first ETA equal the
        // whole route time, shown before any position message arrives.
        updateEta(JNIGuidanceControl.getInstance().getRouteDistance());
        Bundle summary = new Bundle();
        // The spoken summary plays only when the engine fills the bundle and returns true.
        if (BNRouteGuider.getInstance().getRouteInfoInUniform(5, 0, summary)) {
            NavTtsManager.getInstance().playText(1, summary.getString("usVoiceContent"), false);
        }
        if (actionCallback != null) {
            actionCallback.onStart();
        }
    }

    @Override
    public void setActionCallback(ActionCodes callback) {
        actionCallback = callback;
    }

    @Override
    public void refresh() {
        NaviDataManager.ViewModels viewModels = NaviDataManager.getInstance().getViewModels();
        if (viewModels != null) {
            viewModels.getEtaViewModel().refreshEta();
        }
    }

    /** 导航页在前台时可见 */
    @Override
    public boolean isVisible() {
        // Needs this module to be started and the engine navigating with the page between onStart
        // and onStop.
        return started && NaviDataManager.getInstance().isNaviActive();
    }

    @Override
    public void setScreenOn(boolean screenOn) {
        // Null when NaviDataManager's context is not an Activity, for example before onCreateView
        // or after onDestroy; the window flag is then left as it is.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (screenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public Activity getActivity() {
        return NaviDataManager.getInstance().getContext() instanceof Activity
                ? (Activity) NaviDataManager.getInstance().getContext() : null;
    }

    /** 页面销毁时路线随之隐去 */
    @Override
    public void setRouteHidden(boolean hidden) {
        // Only hiding has an effect: route 0 is removed from the guider, and passing false does
        // not bring it back.
        if (hidden) {
            BNRouteGuider.getInstance().removeRoute(0);
        }
    }

    @Override
    public boolean keepRouteOnDestroy() {
        return false;
    }

    /** 车导页不限定方向 */
    @Override
    public int getOrientation(int vehicle) {
        return android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    public void stop() {
        // Because of the started check, a second stop call does not stop the frame limiter again;
        // it is also skipped if power-save mode is off at this point. The handler is unregistered
        // on every call.
        if (started && RouteGuideControl.getInstance().isPowerSaveMode()) {
            powerSave.stop();
        }
        started = false;
        MessageDispatcher.unregister(guideHandler);
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isRunning() {
        return started;
    }

    // 以下成员导航页不使用
    @Override public boolean handleBundle(Bundle info) { return false; }
    @Override public int getLevelValue(int level) { return 0; }
    @Override public boolean handleParam(String param) { return false; }
    @Override public boolean isActive() { return started; }
    @Override public void reset() { }
    @Override public void setRecover(boolean recover) { }
    @Override public void onLoginChanged(boolean isLogin) { }
    @Override public void setStartLogin(boolean startLogin) { }
    @Override public boolean isEnabled() { return true; }
    @Override public int getState() { return 0; }
    @Override public boolean updateState(boolean st) { return false; }
    @Override public RouteDataHolder getRouteDataHolder() { return null; }
    @Override public boolean isValid() { return true; }
    @Override public void pause() { }
    @Override public void show() { }
    @Override public void hide() { }
    @Override public void notifyCreating(int className, boolean creating) { }
    /**
     * Gives the same answer as isVisible.
     */
    @Override public boolean isShowing() { return isVisible(); }
    @Override public boolean isLoaded() { return started; }
    @Override public boolean isBusy() { return false; }
    /**
     * The inverse of started, so the module counts as finished both before its first start and
     * after stop.
     */
    @Override public boolean isFinished() { return !started; }
    @Override public ResultStore getResultStore() { return null; }
    @Override public void switchType(int type, boolean recoverAvoidInfo) { }
    @Override public boolean isTypeSupported(int type) { return false; }
    @Override public boolean showInterestPoint(String interestPoint, ArrayList<String> subPoints) { return false; }
    @Override public boolean setYawing(boolean startYawing) { return false; }
    @Override public void resume() { }
    @Override public void moveTo(int position) { }
    @Override public void setNeedStart(boolean needStart) { }
    @Override public boolean isPositionValid(int position) { return false; }
    @Override public void setGoMdTrack(boolean goMdTrack) { }
    @Override public boolean isReady() { return started; }
    @Override public boolean updateNode(RoutePlanNode node, int state) { return false; }
    @Override public boolean replaceNode(RoutePlanNode node, int state) { return false; }
    @Override public Bundle getExtras() { return null; }
    @Override public Bundle getArguments() { return null; }
    @Override public String getTag() { return "NaviGuideModule"; }
    @Override public Bitmap getSnapshot() { return null; }
    @Override public void clear() { }
    @Override public void onFinished(boolean succeed) { }
    @Override public boolean moveToPoint(GeoPoint point) { return false; }
    @Override public boolean isPaused() { return false; }
    /**
     * Release is the same as stop, and startPage can start the module again afterwards.
     */
    @Override public void release() { stop(); }
    @Override public void request(int type, ResultCodes callback) { }
    @Override public DataListener getDataListener() { return null; }
    @Override public int getLevel() { return 0; }
    @Override public void start() { }
    @Override public void setUgc(boolean ugc) { }
    @Override public void setNewPosition(boolean newPosition) { }
    @Override public int getMode() { return 0; }
    @Override public String getName() { return getTag(); }
    @Override public void setNavCallback(NavCallback callback) { }
    @Override public boolean isAvailable() { return true; }
    @Override public boolean isProcessing() { return started; }
}
