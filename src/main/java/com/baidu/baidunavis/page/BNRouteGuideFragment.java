/*
 * Hosts the car route-guidance screen in the map page stack by handing most work to a guide page
 * taken from CarRouteViewFactory, whose navigator doubles as the ProcessorListener guide module.
 * onCreate must run before onCreateView, because onCreateView uses guidePage to build the view and
 * then starts the module with guideCallback attached. When the module reports a start,
 * startRouteGuide opens the business activity and begins trajectory recording. In the split-screen
 * scene, value 3, the map is resized on configuration changes and on IntCodeItem messages through
 * changeMapSize, which caches the last size. onDestroy hides the route, clears guide state, turns
 * TTS off, detaches every bus listener and resets the scene type.
 */
package com.baidu.baidunavis.page;

import com.baidu.mapframework.app.fpstack.BasePage;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.baidunavis.NaviSdkFacade;
import com.baidu.baidunavis.control.CarControlHelper;
import com.baidu.navisdk.util.logic.NaviLocationManager;
import com.baidu.baidunavis.control.NavPageNavigator;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.baidunavis.control.NaviTaskManager;
import com.baidu.baidunavis.control.NavSearchController;
import com.baidu.baidunavis.control.NavSensorManager;
import com.baidu.baidunavis.control.XdVoiceController;
import com.baidu.baidunavis.model.NaviModel;
import com.baidu.baidunavis.navirecover.NaviRecoverManager;
import com.baidu.baidunavis.tts.NavTtsManager;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.mapframework.common.beans.map.ProNaviLifeEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryConfig;
import com.baidu.navisdk.comapi.trajectory.TrajectoryManager;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.BusinessManager;
import com.baidu.navisdk.module.pronavi.BNavConfig;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.routeplan.RoutePlanPanel;
import com.baidu.navisdk.ui.search.SearchHelper;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.StatisticManager;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;
import com.baidu.navisdk.util.worker.loop.LoopHandler;
import com.baidu.platform.comapi.util.BMEventBus;

import de.greenrobot.event.EventBus;

import app.base.ActionCodes;
import app.base.BaseActivityDelegate;
import app.base.BaseFragment;
import app.base.NavController;
import app.base.ProcessorListener;
import app.lifecycle2.AppState;
import app.mapui.MapViewController;
import app.mapui.RoutePanel;
import app.model2.ConstCodeItem;
import app.model2.IntCodeItem;
import app.navi.ui.CarRouteViewFactory;

/**
 * Implements MessageBus.MessageListener so that IntCodeItem messages can drive split-screen map
 * resizing, but only while the page is resumed.
 */
public class BNRouteGuideFragment extends BasePage
        implements MessageBus.MessageListener{
    private static final String TAG = "BNRouteGuideFragment";

    /**
     * 路线规划observer
     */
    private RoutePlanPanel routePlanObserver;

    /**
     * 导航页
     */
    private BaseFragment guidePage;
    /**
     * 导航算路功能模块(指导员)
     */
    private ProcessorListener guideModule;
    /**
     * Set to true only at the very end of a successful onCreateView; until then onStart and onStop
     * do not forward to guidePage.
     */
    private boolean isGuideReady = false;

    /**
     * 页面是否已创建
     */
    private volatile boolean isViewCreated;

    /**是否已注册了 {@link MessageBus}
     */
    private boolean isMessageRegistered;

    /**
     * Created in onCreateView only when the host activity is a MapsActivity, and removed from that
     * activity in onDestroy.
     */
    private MapsActivity.KeyListener keyDownListener = null;

    /**
     * Filled from the "page_from_vehicle" argument in onCreateView (default 1) and written back
     * into the bundle handed to guidePage.
     */
    private int pageFromVehicle = 1;

    /**
     * 引导页接入场景, 默认为 1；3 为分屏场景
     */
    private int enterSceneType = 1;

    //当前地图宽高
    private int mapViewHeight = -1;
    /**
     * Last size given to the map factory by changeMapSize, used only to drop repeated identical
     * layouts. The initial size set in onViewCreated does not update it.
     */
    private int mapViewWidth = -1;

    //切屏时更新地图大小的任务
    private WorkerTask<String, String> changeMapSizeTask;

    /**
     * Any IntCodeItem triggers a resize, whatever its code; the subscription exists only between
     * onResume and onPause.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof IntCodeItem) {
            updateMapSizeFromEvent((IntCodeItem) event);
        }
    }

    /**
     * Acts only in scene 3. Landscape limits the width and leaves the height at -1, while portrait
     * does the reverse. For example, in portrait with a screen height of 2000 px and a portrait
     * offset of 300 px, the result is changeMapSize(-1, 1700).
     */
    private void updateMapSizeFromEvent(IntCodeItem event) {
        if (enterSceneType == 3) {
            int screenWidth = -1;
            int screenHeight = -1;

                // The landscape width is also derived from getScreenHeight, reduced by the
                // landscape offset.
                if (RouteGuideControl.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    screenWidth = RouteGuideControl.getInstance().getScreenHeight()
                            - ScreenUtils.dip2px(BNavConfig.landscapeSplitOffset);
                    screenHeight = -1;
                } else {
                    screenWidth = -1;
                    screenHeight = RouteGuideControl.getInstance().getScreenHeight()
                            - ScreenUtils.dip2px(BNavConfig.portraitSplitOffset);
                }

            changeMapSize(screenWidth,screenHeight);
        }
    }

    /**
     * Forwards the size to MapViewFactory only while the view exists and the scene is 3, and skips
     * it when the pair equals the last one forwarded. A second call with (-1, 1700) right after
     * the first therefore returns without relayout. A value of -1 is passed through unchanged.
     */
    private void changeMapSize(int width, int height) {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log( TAG, "changeMapSize(), " + "width = " + width + ", height = " + height + ", mapViewHeight = "
                    + mapViewHeight + ", mapViewWidth = " + mapViewWidth + ", enterSceneType = " + enterSceneType
                    + ", isViewCreated = " + isViewCreated);
        }
        if (isViewCreated && enterSceneType == 3) {
            if (mapViewWidth == width && mapViewHeight == height) {//避免重复布局更新
                return;
            }
            mapViewWidth = width;
            mapViewHeight = height;
            MapViewFactory.getInstance().changeMapViewWidthHeight(width, height);
        }
    }

    /**
     * 注册MessageBus
     */
    private synchronized void registerEventSubscriber() {
        // The flag and the synchronized methods keep repeated onResume calls from subscribing
        // twice.
        if (!isMessageRegistered) {
            MessageBus.getInstance().subscribe(this, IntCodeItem.class);
            isMessageRegistered = true;
        }
    }

    /**
     * 注销MessageBus
     */
    private synchronized void unregisterEventSubscriber() {
        // The flag is cleared before unsubscribing, so a later registerEventSubscriber subscribes
        // again.
        if (isMessageRegistered) {
            isMessageRegistered = false;
            MessageBus.getInstance().unsubscribe(this);
        }
    }

    protected static boolean isStopedByWatch = false;
    protected static long sWatchEixtTime = 0;
    protected static final long WATCH_EXIT_TIME = 1500;

    public String getPageClsName() {
        return BNRouteGuideFragment.class.getName();
    }

    /**
     * Reads the argument into a local that shadows the field, with default 1, so it does not
     * depend on onCreateView having run. It asks the factory's current fragment navigator for the
     * orientation and falls back to the superclass only when no fragment exists.
     */
    @Override
    public int getDefaultRequestedOrientation() {
        BaseBundle args = getArguments();
        int pageFromVehicle = 1;
        if (args != null) {
            pageFromVehicle = args.getInt("page_from_vehicle", pageFromVehicle);
        }
        BaseActivityDelegate currentPage = CarRouteViewFactory.getInstance().getFragment();
        if (currentPage != null) {
            return currentPage.getNavigator().getOrientation(pageFromVehicle);
        }
        return super.getDefaultRequestedOrientation();
    }

    @Override
    public boolean shouldOverrideRequestedOrientation() {
        return false;
    }

    public int getPageType() {
        return 1;
    }

    @Override
    public String getName() {
        return "BNRouteGuideFragment|EventBus";
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SwitchableLog.DEBUG) SwitchableLog.log(TAG,"onCreate");

        // If the factory returns null, guidePage stays null. onCreateView then fails inside its
        // try block, and the page goes back.
        guidePage = CarRouteViewFactory.getInstance().getFragment();

        if(guidePage!=null){
            guidePage.onCreate(getContext());
        }
    }

    private void onNaviBegin() {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log("HuaweiMM+", "onNaviBegin");
        }
    }

    /**
     * Ends the navigation lifecycle that onCreateView opened with ProNaviLifeEvent(1) by posting
     * ProNaviLifeEvent(2), and runs from onDestroy.
     */
    private void onNaviEnd() {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log("HuaweiMM+", "onNaviEnd");
        }

        // Cancelled first so the delayed GPS shutdown cannot run after navigation has ended;
        // location is then paused right away only if the app is in the background.
        LiteWorker.cancel(delayCloseGpsTask);
        if (AppState.getCurrent() == AppState.BACKGROUND) {
            LocationManager.getInstance().onPause();
        }

        BMEventBus.getInstance().post(new ProNaviLifeEvent(2));

        JNITrajectoryControl.sInstance.getCurrentGuid();

        WorkerCenter.getInstance().postToOwner(new WorkerTask<String, String>("notifyNavEndToOwner", null) {
            @Override
            protected String execute() {
                return null;
            }
        }, new WorkerConfig(99, 0));
    }
    /**
     * Posted two seconds after each onResume, after any earlier pending copy is cancelled, and
     * cancelled again in onNaviEnd. When it runs, it pauses location and marks the map as not in
     * the foreground.
     */
    private LiteTask delayCloseGpsTask = new LiteTask("delay_close_gps") {
        @Override
        public void run() {
            LocationManager.getInstance().onPause();
            LocationManager.getInstance().setMapForegroundState(false);
        }
    };

    /**
     * Installed on guideModule in onCreateView and replaced with null in onDestroy, before
     * guidePage is destroyed.
     */
    private ActionCodes guideCallback = new ActionCodes() {


        @Override
        public void onCancel() {
            if (SwitchableLog.DEBUG) {
                SwitchableLog.log("RoutePlan", "onNaviGuideEnd");
            }
        }

        // The preparation task goes to a worker, while startRouteGuide runs on the calling thread
        // right after posting it, so the two may overlap.
        @Override
        public void onStart() {
            if (SwitchableLog.DEBUG) {
                SwitchableLog.log("RoutePlan", "notifyStartNav");
            }
            WorkerCenter.getInstance().postTask(new WorkerTask<String, String>("notifyStartNav", null) {
                @Override
                protected String execute() {
                    NaviControlManager.getInstance().prepareNaviStart();
                    NavSensorManager.getInstance().onEnterNavi(1);
                    // The activity is checked inside the task because the fragment may be detached
                    // by the time the worker runs it.
                    if (getActivity()!=null) {
                        NaviLocationManager.getInstance()
                                .startLocation(getActivity().getApplicationContext());
                    }
                    return null;
                }
            }, new WorkerConfig(2, 0));

            startRouteGuide();
        }

        @Override
        public void onMessage(String message) {
            NaviSdkFacade.getInstance().addControlLog(message);
        }

        @Override
        public void onError(String status) {
            NavigationManager.getInstance().reportError(status);
        }

        // A retry only shows the car control again; the route guide is not restarted from here.
        @Override
        public void onRetry() {
            CarControlHelper.INSTANCE.showCarControl();
        }

        @Override
        public void onEvent(int code, int msgId, int extraMsgId, Object extraObj) {
        }
    };

    /**
     * Handed to BusinessManager.startActivity together with 1500 in startRouteGuide; a message
     * whose what is 1500 makes RouteGuideControl exit watch.
     */
    private Handler watchHandler = new LoopHandler() {
        @Override
        public void onHandleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            if (msg.what == 1500) {
                RouteGuideControl.getInstance().exitWatch();
            }

        }
    };

    /**
     * Builds the page in a fixed order: lifecycle event and bus registration, key forwarding, TTS
     * and recovery, user info for the trajectory layer, guide view creation, then the guide module
     * start. If the guide view cannot be created, the page goes back and returns null before the
     * later steps run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (SwitchableLog.DEBUG) SwitchableLog.log(TAG, "onCreateView");

        BMEventBus.getInstance().post(new ProNaviLifeEvent(1));
        // Registration on the default EventBus also gates the trajectory subscription, so both are
        // added once and both are removed in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            MessageBus.getInstance().subscribe(trajectoryEventListener, ConstCodeItem.class);
        }

        onNaviBegin();

        if (getActivity() != null) {
            if (getActivity() instanceof MapsActivity) {
                // Key events go to guidePage and are reported as unhandled when guidePage is null.
                keyDownListener = new MapsActivity.KeyListener() {
                    @Override
                    public boolean onKeyDown(int keyCode, KeyEvent event) {
                        if (guidePage != null) {
                            return guidePage.onKeyDown(keyCode, event);
                        }

                        return false;
                    }
                };

                ((MapsActivity) getActivity()).addKeyListener(keyDownListener);
            }
        }

        // 打开Tts，开始算路播报
        NavTtsManager.getInstance().setTtsEnabled(true);

        // Restores navigation state through NaviRecoverManager before user info is passed on and
        // the guide view is built.
        NaviRecoverManager.getInstance().restore();
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log("BNRouteGuideActivityWrapper", "updateAccountInfoWhenLoginSuccess()  updateUserInfo, bduss="
                    + NaviSdkFacade.getInstance().getUserName() + ", uid=" + NaviSdkFacade.getInstance().getUserToken()
                    + ", islogin=" + (NaviSdkFacade.getInstance().isLoggedIn() ? 1 : 0));
        }

        try {
            JNITrajectoryControl.sInstance.updateUserInfo(NaviSdkFacade.getInstance().getUserName(),
                    NaviSdkFacade.getInstance().getUserToken(), NaviSdkFacade.getInstance().isLoggedIn() ? 1 : 0);
        } catch (Throwable e) {
            // 更新用户信息失败时忽略
        }

        // When there are no arguments, the field keeps its previous value, which is 1 on a new
        // instance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageFromVehicle = bundle.getInt("page_from_vehicle", 1);
        }

        NaviControlManager.getInstance().enterRouteGuide();

        // A fresh bundle is made when there are no arguments, so guidePage always receives these
        // view-mode and vehicle keys.
        if(bundle==null){
            bundle = new Bundle();
        }
        bundle.putBoolean("page_from_hicar", false);
        bundle.putInt("routeguide_view_mode", 1);
        bundle.putBoolean("is_support_full_screen", true);
        bundle.putBoolean("forbids_configuration_change", true);
        bundle.putInt("page_from_vehicle", pageFromVehicle);
        View view = null;
        // Any exception here, including one caused by a null guidePage, is caught and leaves view
        // null.
        try{
            guideModule = (ProcessorListener)guidePage.getNavigator();
            //模块绑定ViewModel
            guidePage.bindViewModel(getViewModelStore(),this);
            view = guidePage.onCreateView(getActivity(),bundle,null);
        }catch (Exception e){
            if(SwitchableLog.DEBUG){
                e.printStackTrace();
                SwitchableLog.logError("onCreateView",e);
            }
        }
        // Returns before isGuideReady is set, so later onStart and onStop calls leave guidePage
        // alone.
        if(view == null){
            super.goBack();
            return null;
        }

        VoiceController.getInstance().cancelVoice();
        VoiceUIController.getInstance().registNaviViewController(null);
        XdVoiceController.getInstance().init();

        // BNRoutePlaner gets routePlanObserver here; onDestroy sets the observer back to null.
        BNRoutePlaner.getInstance().setObserver(routePlanObserver);

        // The callback is set before startPage, so any notification fired during startPage reaches
        // guideCallback.
        guideModule.setActionCallback(guideCallback);
        Bundle naviArg = new Bundle();
        naviArg.putString("clbduss", NaviSdkFacade.getInstance().getUserName());
        // "bNormol" is true only when the voice personality setting is 0.
        naviArg.putBoolean("bNormol", BNSettingManager.getVoicePersonality() == 0);
        guideModule.startPage(naviArg);

        isGuideReady=true;

        // Guide state is reset here and cleared again in onDestroy, whatever lifecycle path ends
        // navigation.
        NaviTaskManager.getInstance().setGuideState(false, null);
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4097 refreshes the guide module; other results only reach the
        // superclass.
        if (requestCode == 4097) {
            NavController navController = guideModule;
            if (navController != null) {
                navController.refresh();
            }
        }
    }

    /**
     * Always returns true, so back is never passed on. NavPageNavigator gets the first chance, and
     * guidePage handles it otherwise.
     */
    @Override
    public boolean onBackPressed() {
        if (NavPageNavigator.getInstance().dispatchBackPressed()) {
            return true;
        }
        if (guidePage != null) {
            guidePage.onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        SwitchableLog.log("", "resume:  zzt  ");
        if(guidePage!=null){
            guidePage.onResume();
            // Voice wake-up is enabled only when the module reports itself visible and an activity
            // is attached.
            if (guideModule.isVisible() && getActivity() != null) {
                XdVoiceController.getInstance().enableWakeUp();
            }
        }
        NaviSdkFacade.getInstance().getCloudControlFlag("cctc", NaviLocationManager.getInstance().getLocationState());
        registerEventSubscriber();
        // Cancelling before posting leaves a single pending GPS shutdown, due two seconds after
        // the latest resume.
        LiteWorker.cancel(delayCloseGpsTask);
        LiteWorker.postDelayed(delayCloseGpsTask, 2000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(guidePage!=null){
            guidePage.onPause();
        }
        NaviSdkFacade.getInstance().isCloudControlEnabled("cctc", NaviLocationManager.getInstance().getLocationState());
        // Unsubscribing here limits IntCodeItem-driven resizing to the resumed period.
        unregisterEventSubscriber();
    }

    /**
     * Keeps the screen on while the page is started; onStop returns it to the global all-bright
     * setting.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isGuideReady) {
            guidePage.onStart();
        }
        NavController navController = guideModule;
        if(navController!=null) {
            navController.setScreenOn(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isGuideReady) {
            if(guidePage!=null){
                guidePage.onStop();
            }
        }
        NavController navController = guideModule;
        if(navController!=null) {
            boolean allBright = GlobalConfig.getInstance().isAllBright();
            navController.setScreenOn(allBright);
        }
    }

    /**
     * Also drops this page's history record from the task stack and, in scene 3, returns the map
     * to its default size.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first so that resize tasks still queued become no-ops in changeMapSize.
        isViewCreated = false;

        NavPageNavigator.getInstance().clear();

        //关闭的时候需要移除栈中的对象
        HistoryRecord histoyRecord = TaskManagerFactory.getTaskManager().getLatestRecord();

        // The record is removed only when the newest history entry is not this page, so an entry
        // for this page that is still on top is kept.
        if (histoyRecord != null && !BNRouteGuideFragment.class.getName().equals(histoyRecord.pageName)) {
            HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(),
                    BNRouteGuideFragment.class.getName());
            TaskManagerFactory.getTaskManager().removeStackRecord(record);
        }

        // Cancels any pending resize task, then sets the map back to (-1, -1), the same size
        // split-screen code uses for an unconstrained side.
        if (enterSceneType == 3) {
            if (changeMapSizeTask != null) {
                WorkerCenter.getInstance().cancelTask(changeMapSizeTask, true);
            }

            MapViewFactory.getInstance().changeMapViewWidthHeight(-1, -1);
        }

    }

    /**
     * Teardown runs in a fixed order: sensors and location stop, the route is hidden, guide state
     * and TTS are cleared, onNaviEnd runs, the guide module is detached and destroyed, and then
     * listeners, observers and the scene type are reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NavSensorManager.getInstance().onExitNavi(1);
        NaviLocationManager.getInstance().stopLocation(getActivity().getApplicationContext());
        try{
            // Whether the route is hidden depends on the state: with the foreground service
            // running and the activity alive, it is hidden only when guidePage is full screen;
            // with the service running and the activity gone or finishing, it is always hidden;
            // with no service, it is hidden only in full screen. Any throwable here is swallowed.
            if (NaviLocationManager.getInstance().isForegroundServiceRunning()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (guidePage != null && guidePage.isFullScreen()) {
                        if (SwitchableLog.DEBUG) {
                            SwitchableLog.log(TAG, "onDestroy isForegroundServiceOpen isNaviBegin");
                        }

                        BNMapController.getInstance().showCarResultLayer(false);
                        guideModule.setRouteHidden(true);
                    }
                }else {
                    BNMapController.getInstance().showCarResultLayer(false);
                    guideModule.setRouteHidden(true);
                }
            } else {
                if (guidePage != null && guidePage.isFullScreen()) {
                    if (SwitchableLog.DEBUG) {
                        SwitchableLog.log(TAG, "onDestroy isNaviBegin true");
                    }

                    BNMapController.getInstance().showCarResultLayer(false);
                    guideModule.setRouteHidden(true);
                }
            }
        }catch (Throwable throwable){
            // 隐藏路线失败时忽略
        }

        // 确保无论在什么生命周期退出导航（如熄屏）都可以清除状态
        NaviTaskManager.getInstance().clearGuideState();
        // 停止Tts，结束Tts的算路播报
        NavTtsManager.getInstance().setTtsEnabled(false);

        onNaviEnd();

        // Reports status "0" through the same channel guideCallback.onError uses.
        NavigationManager.getInstance().reportError(String.valueOf(0));

        NaviControlManager.getInstance().exitRouteGuide();
        // The callback is cleared before guidePage.onDestroy, so nothing raised during destruction
        // reaches guideCallback. guidePage is destroyed only when guideModule is not null.
        if (guidePage != null) {
            NavController navController = guideModule;
            if (navController != null) {
                navController.setActionCallback(null);
                guidePage.onDestroy();
            }
        }

        CarControlHelper.INSTANCE.hideCarControl();

        watchHandler= null;

        if(keyDownListener != null) {
            if (getActivity() != null) {
                if (getActivity() instanceof MapsActivity) {
                    ((MapsActivity) getActivity()).removeKeyListener(keyDownListener);
                }
            }
        }
        // Removes the two subscriptions that onCreateView added together.
        EventBus.getDefault().unregister(this);
        MessageBus.getInstance().unsubscribe(trajectoryEventListener);

        XdVoiceController.getInstance().release();
        NavPageNavigator.getInstance().clear();
        // Clears the planner's observer first, then deletes routePlanObserver from its observers
        // and drops the reference.
        BNRoutePlaner.getInstance().setObserver(null);
        if (routePlanObserver != null) {
            BNRoutePlaner.getInstance().deleteObserver(routePlanObserver);
            routePlanObserver = null;
        }
        // Reset to the default scene so a reused instance does not carry split-screen sizing into
        // its next view.
        enterSceneType = 1;

        VoiceSdkHelper.dismissMusicView();
    }

    /**
     * Returns true when there is no guide module, or when the module does not ask to keep the
     * route on destroy.
     */
    protected boolean needResetRouteDetailIndexOnDestroyView() {
        return guideModule == null || !guideModule.keepRouteOnDestroy();
    }

    /**
     * Posts an urgent task that opens the business activity with watchHandler and refreshes the
     * module, then shows the car control. It starts trajectory recording only when the arguments
     * have no "is_ipo_switch" key and "is_from_commute_navi" is not true.
     */
    private void startRouteGuide() {
        WorkerCenter.getInstance().postUrgent(new WorkerTask<String, String>("requestNavigatorBusinessActivity", null) {
            @Override
            protected String execute() {
                BusinessManager.getInstance().startActivity(getActivity(), watchHandler, 1500, true);
                if (guideModule != null) {
                    guideModule.refresh();
                }
                return null;
            }
        }, new WorkerConfig(201, 0));

        CarControlHelper.INSTANCE.showCarControl();
        boolean isFromCommuteNavi = false;
        Bundle args = getArguments();
        if(args != null && args.containsKey("is_from_commute_navi")) {
            isFromCommuteNavi = args.getBoolean("is_from_commute_navi", false);
        }
        boolean isIpoSwitch = false;
        // The mere presence of "is_ipo_switch" counts as a switch here, whatever its value.
        if(args != null && args.containsKey("is_ipo_switch")) {
            isIpoSwitch = true;
        }
        if (!isIpoSwitch && !isFromCommuteNavi) {
            //添加开始导航成功的埋点
            RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
            String addr = "";
            // Uses the destination node's name first and falls back to getDestName when that name
            // is null or empty.
            if (routePlanModel != null && routePlanModel.getDestNode() != null) {

                addr = routePlanModel.getDestNode().getName();
            }
            // 如果目的地name为空，取详细地址
            if (routePlanModel != null && (addr == null || addr.length() == 0)) {
                addr = routePlanModel.getDestName(getActivity(), false);
            }
            // Chooses the trajectory source. Vehicle 2 gives motor, vehicle 3 gives truck, and
            // scene 3 overrides both with speedy; for example, vehicle 2 with scene 3 records as
            // speedy. Anything else stays with plain navigation.
            TrajectoryConfig.TrajectorySource fsource = TrajectoryConfig.TrajectorySource.TRAJECTORY_FROM_NAVI;
            if (args != null) {
                if(args.containsKey("page_from_vehicle")) {
                    int pageVehicle = args.getInt("page_from_vehicle", 1);
                    if(2 == pageVehicle) {
                        fsource = TrajectoryConfig.TrajectorySource.TRAJECTORY_FROM_MOTOR_GUIDE;
                    } else if(3 == pageVehicle) {
                        fsource = TrajectoryConfig.TrajectorySource.TRAJECTORY_FROM_TRUCK_GUIDE;
                    }
                }

                if(args.containsKey("page_from_scene")) {
                    int pageScene = args.getInt("page_from_scene", 1);
                    if(3 == pageScene) {
                        fsource = TrajectoryConfig.TrajectorySource.TRAJECTORY_FROM_SPEEDY_GUIDE;
                    }
                }

            }
            // The trajectory starts with an empty first argument and the destination text chosen
            // above, and its post state is then set to 1.
            TrajectoryManager.getInstance().getStateInfo().startTrajectory("", addr, fsource, true);
            TrajectoryManager.getInstance().getPostInfo().setPostState(1);
        }
    }

    /**
     * 切屏时 更新地图大小
     *
     * @param configuration
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // In multi-window mode on API 24 and up, the method returns before guidePage is told of
        // the change and before any resize is scheduled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getActivity() != null && getActivity().isInMultiWindowMode()) {
                if (SwitchableLog.DEBUG) {
                    SwitchableLog.log("BNRouteGuideFragment", "onConfigurationChanged-> don't support MultiWindow !!!");
                }
                return;
            }
        }

        if(guidePage!=null){
            guidePage.onConfigurationChanged(configuration);
        }

        if (enterSceneType == 3) {
            // The resize task is created once and reused on later changes. It computes the size
            // when it executes, not when it is posted, and changeMapSize drops the result if the
            // view is already gone.
            if (changeMapSizeTask == null) {
                changeMapSizeTask = new WorkerTask<String, String>("BNRouteGuideFragment-changeMapSize", null) {
                    @Override
                    protected String execute() {
                        int screenWidth = -1;
                        int screenHeight = -1;
                        // Scene 3 is checked again at run time because onDestroy may reset the
                        // scene before the queued task runs.
                        if (enterSceneType == 3) {
                            if (RouteGuideControl.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                                screenWidth = RouteGuideControl.getInstance().getScreenHeight()
                                        - ScreenUtils.dip2px(BNavConfig.landscapeSplitOffset);
                                screenHeight = -1;
                            } else {
                                screenWidth = -1;
                                screenHeight = RouteGuideControl.getInstance().getScreenHeight()
                                        - ScreenUtils.dip2px(BNavConfig.portraitSplitOffset);
                            }
                            changeMapSize(screenWidth,screenHeight);
                        }
                        return null;
                    }
                };
            }
            WorkerCenter.getInstance().postTask(changeMapSizeTask, new WorkerConfig(2, 0));
        }

        // In navigation mode 1, a visible music view gets its portrait margin back or shifts for
        // landscape.
        if (NavigationManager.getInstance().getMode() == 1) {
            if (VoiceSdkHelper.isMusicViewVisible()) {
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    VoiceSdkHelper.resetMusicViewMargin();
                } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    VoiceSdkHelper.shiftMusicViewMargin();
                }

            }
        }
    }

    @Override
    public String getPageLogTag() {
        return guidePage!=null?guidePage.getTitle():"CarRouteGuidePG";
    }

    @Override
    public String infoToUpload() {
        return guidePage!=null?guidePage.infoToUpload():"";
    }

    @Override
    public LayerSwitcher layerSwitcher() {
        return new LayerSwitcher.Builder().theme(14)
                .scene(8)
                .disable(43)
                .build();
    }

    /**
     * Returns null when RouteResultPageController has no route planner.
     */
    public MapViewController getMapLayerApi() {
        RoutePanel routeProtocol = RouteResultPageController.getInstance().getRoutePlanner();
        if(routeProtocol!=null){
            return routeProtocol.getMapController();
        }else {
            return null;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Enables changeMapSize; onDestroyView turns it off again.
        isViewCreated = true;

        SearchHelper.INSTANCE.setSearchListener(new NavSearchController());

        Bundle bundle = getArguments();
        // The scene type and route statistics are updated only when "is_ipo_switch" is absent or
        // false. For a true switch, enterSceneType keeps its earlier value, which is 1 on a new or
        // destroyed instance.
        if (null == bundle || !bundle.containsKey("is_ipo_switch")
                || !bundle.getBoolean("is_ipo_switch", false)) {
            RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");

            if (bundle == null) {
                enterSceneType = 1;
            } else {
                enterSceneType = bundle.getInt("page_from_scene", 1);
            }
            StatisticManager.getInstance().logRouteNavi(routePlanModel != null ? routePlanModel.getDestNode() : null, routePlanModel != null ? routePlanModel.getOrigin() : null, "navi",
                    NaviModel.getInstance().getCityId(), "route_nav", NavigationManager.getInstance().getMode(), enterSceneType == 3 ? 1 : 0);
        }
        // The first split-screen size always uses the portrait offset and the view screen height,
        // and it bypasses changeMapSize and its cache.
        if (enterSceneType == 3) {
            int width = -1;
            // Example: a view screen height of 2000 px and a portrait offset of 300 px gives a map
            // size of (-1, 1700). This is set directly, without changeMapSize and its cache, so a
            // later identical changeMapSize call still applies.
            int height = ScreenUtils.getViewScreenHeight(getActivity()) - ScreenUtils.dip2px(BNavConfig.portraitSplitOffset);

            MapViewFactory.getInstance().changeMapViewWidthHeight(width, height);
        }
    }

    /**
     * Subscribed in onCreateView and unsubscribed in onDestroy; it acts only on ConstCodeItem
     * messages whose code is 1.
     */
    private MessageBus.MessageListener trajectoryEventListener = new MessageBus.MessageListener() {

        @Override
        public void onEvent(Object event) {
            if (event instanceof ConstCodeItem && ((ConstCodeItem) event).getCode() == 1) {
                JNITrajectoryControl.sInstance.getCurrentGuid();

                WorkerCenter.getInstance().postToOwner(new WorkerTask<String, String>("notifyNavStartToOwner", null) {
                    @Override
                    protected String execute() {
                        return null;
                    }
                }, new WorkerConfig(99, 0));
            }
        }

        @Override
        public String getName() {
            return "BNRouteGuideFragmentmTrajectoryEvent";
        }
    };

    /**
     * Passes to guidePage.initData when the page goes to the background; without a guidePage it
     * does nothing.
     */
    public void onNavPageToBackgroud(){
        if(guidePage!=null)
        guidePage.initData();
    }

    /**
     * Hands the given bundle to guidePage.restoreState when the page returns to the top; without a
     * guidePage it does nothing.
     */
    public void onNavPageToTop(Bundle args){
        if(guidePage!=null)
            guidePage.restoreState(args);
    }
}
