/*
 * Main container activity: it hosts the page stack it inherits from BaseTask, a map container and
 * a voice status view. onCreate either forwards the launch to WelcomeScreen and finishes, or
 * registers itself as root task, builds the layout and stores a deferred launch task.
 * onAttachedToWindow starts background initialisation and dispatches that deferred task (intent
 * handling plus LaunchReadyEvent) from the first map frame, a 500 ms timer, or at once on older
 * systems. onStart through onDestroy do their map-view, event-bus, upgrade and restore work only
 * when shouldHandleLaunch() holds. Key, touch, activity-result and permission-result events are
 * passed on to registered KeyListeners, NavigationManager, voice and bluetooth helpers and the
 * page on top of the stack.
 */
package com.baidu.baidumaps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.aid.AidManager;
import com.baidu.android.common.util.CommonParam;
import com.baidu.baidumaps.common.KeyboardHeightListener;
import com.baidu.baidumaps.common.mapview.BaseMapContainer;
import com.baidu.baidumaps.common.mapview.RegistryTask;
import com.baidu.baidumaps.common.mapview.RegistryTaskSet;
import com.baidu.baidumaps.common.siri.SiriUtil;
import com.baidu.baidumaps.common.upgrade.UpdateController;
import com.baidu.baidumaps.common.upgrade.UpgradeCheckEvent;
import com.baidu.baidumaps.common.util.LocationPermissionHelper;
import com.baidu.baidumaps.base.BaseMapPageUtils;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.entry.MapEntryController;
import com.baidu.baidumaps.guide.TermsActivity;
import com.baidu.baidumaps.mtj.QmSdkManager;
import com.baidu.baidumaps.process.ProcessManager;
import com.baidu.baidumaps.process.SecondaryProcess;
import com.baidu.baidumaps.secure.UserInfoManager;
import com.baidu.baidumaps.util.CuidSyncManager;
import com.baidu.baidumaps.util.PermissionUtil;
import com.baidu.baidumaps.voice.VoiceServiceConnector;
import com.baidu.baidumaps.voice2.utils.VoiceTipHelper;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.baidunavis.NaviSdkFacade;
import com.baidu.baidunavis.control.IntHolder;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.app.map.LayerControl;
import com.baidu.mapframework.app.map.PageGPSSwitcher;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.beans.map.MapInitEvent;
import com.baidu.mapframework.common.bluetooth.BluetoothController;
import com.baidu.mapframework.common.cloudcontrol.switchcloudcontrol.SwitchCloudController;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.mapframework.common.customize.util.UpdatePrefs;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.DeviceHelper;
import com.baidu.mapframework.commonlib.utils.PermissionsUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.DiscreteLooperTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.scenefw.ScenePage;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.tts.MapTTSPlayer;
import com.baidu.mapframework.tts.VoiceDataInitializer;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.core.VoiceServiceConnectImpl;
import com.baidu.mapframework.voice.sdk.utils.VoiceRetryState;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.FirstFrameDrawListener;
import com.baidu.platform.comapi.util.AbiUtils;
import com.baidu.platform.comapi.util.ActivityScene;
import com.baidu.platform.comapi.util.BMEventBus;
import event.LaunchReadyEvent;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import app.bluetooth.BluetoothPermissionHelper;
import map.android.baidu.appsearch.AppSearchTracker;
import scheduler.DiscreteTaskScheduler;
import startup.LaunchConfig;
import startup.StartupInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class MapsActivity extends BaseTask implements com.baidu.platform.comapi.util.BMEventBus.OnEvent {
    private static final String TAG = "MapsActivity";

    /**
     * 欢迎页是否已经展示
     */
    private boolean welcomeShown = true;
    /**
     * 是否跳过界面恢复
     */
    private boolean skipTaskRestore = false;
    /**
     * 是否检查过版本更新
     */
    private boolean upgradeChecked = false;

    /**
     * Anti-Treat 任务
     */
    private RegistryTask mapViewListener = null;
    /**
     * 云控请求监听
     */
    private CloudControlListener cloudControlListener = null;

    /**
     * 按键监听器
     */
    private List<KeyListener> keyListeners = null;

    /**
     * 键盘 listener 监听器
     */
    private KeyboardHeightListener layoutListener;
    /**
     * 地图容器实例
     */
    private BaseMapContainer mapContainer;

    /**
     * 语音挂接点
     */
    private VoiceViewInterface voiceView;

    /**
     * Registry task that, when executed, queues onUserActive on a discrete looper and then submits
     * the batch of background module initialisations from initConcurrentTasks.
     */
    private class AntiTreatListener extends RegistryTask {

        @Override
        public void execute() {
            DiscreteLooperTask looperTask = new DiscreteLooperTask() {
                @Override
                public void run() {
                    startAntiTreat();
                }
            };
            looperTask.appendDescription("Anti-Treat");
            // Runs under the base framework module with the setup-data schedule, so it is queued
            // like the other startup tasks and not run inline in execute().
            DiscreteTaskScheduler.execute(Module.BASE_FRAMEWORK_MODULE, ScheduleConfig.forSetupData(), looperTask);

            //初始化应用其他模块
            initConcurrentTasks();
        }

    }

    /**
     * Registry task that, on a background thread, reports the current bluetooth connection state
     * and registers the switch cloud controller.
     */
    private class CloudControlListener extends RegistryTask {

        @Override
        public void execute() {
            ConcurrentTask concurrentTask = new ConcurrentTask() {

                @Override
                public void run() {
                    BluetoothController.getInstance().reportConnectionState();
                    SwitchCloudController.getInstance().register();
                }
            };
            ConcurrentManager.executeTask(Module.CLOUD_CONTROL_MODULE, concurrentTask, ScheduleConfig.forSetupData());
        }

    }

    /**
     * Removal is a no-op when nothing was ever added or after releaseResources has dropped the
     * list.
     */
    public void removeKeyListener(KeyListener listener) {
        if (listener == null || keyListeners == null) {
            return;
        }
        if (keyListeners.contains(listener)) {
            keyListeners.remove(listener);
        }
    }

    /**
     * Navigation sees every touch before normal dispatch; any exception from either step is
     * swallowed and the event is reported as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            NavigationManager.getInstance().handleTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Before going back, brings the visible page in line with the task manager's latest history
     * record, then always falls through to the base back handling.
     */
    @Override
    public boolean handleBack(Bundle arg) {
        HistoryRecord r = getTaskManager().getLatestRecord();
        if (r != null) {
            Stack<Page> pageStack = getPageStack();
            // With an empty stack there is no page to compare, so the recorded page is navigated
            // to first.
            if (pageStack.isEmpty()) {
                navigateTo(r.pageName, r.pageSignature, arg);
                return super.handleBack(arg);
            }
            BasePage page = (BasePage) pageStack.peek();
            // A mismatch is either a different page class, or the same class with a tag that
            // differs from the record's signature when both are non-null; for example, top page
            // MainMapPage with tag "a" against a record for MainMapPage with signature "b"
            // triggers navigateTo before the base back handling.
            if (!page.getClass().getName().equals(r.pageName)
                    || (page.getPageTag() != null && r.pageSignature != null
                    && !page.getPageTag().equals(r.pageSignature))) {
                navigateTo(r.pageName, r.pageSignature, arg);
                return super.handleBack(arg);
            }
        }
        return super.handleBack(arg);
    }

    /**
     * Static, so it lasts for the whole process: the LaunchTime end mark is recorded at most once
     * per process, on the first main launch that reaches onAttachedToWindow.
     */
    private static boolean launchTimingPending = true;

    /**
     * Holds the launch work set in onCreate; both the first-frame listener and the delayed refresh
     * call dispatch(true) on it.
     */
    private DeferredTask launchHelper = new DeferredTask();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A main launch needs ACTION_MAIN; the from_launcher_key extra defaults to true, so only
        // an intent that explicitly sets it to false is excluded.
        boolean isMainLaunch = getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)
                && getIntent().getBooleanExtra("from_launcher_key", true);
        // Background initialisation is started here on every attach, including redirected launches
        // and ones restored from saved state.
        initBaseFramework();
        // A cold launch records the plain end time and a multi-step passing point; any later main
        // launch in the same process records the end time with the extra true flag instead, and
        // neither branch runs again once the static flag is cleared.
        if (isMainLaunch && LaunchConfig.coldLaunch) {
            LaunchConfig.coldLaunch = false;
            launchTimingPending = false;
            PerformanceMonitor.getInstance().addEndTime("LaunchTime", SystemClock.elapsedRealtime());
            PerformanceMonitorForMultiSteps.getInstance().addPassingPoint("Perf_MS_LaunchTime",
                    "MapsActivityOnAttachedToWindow", SystemClock.elapsedRealtime());
        } else if (isMainLaunch && launchTimingPending) {
            launchTimingPending = false;
            PerformanceMonitor.getInstance().addEndTime("LaunchTime", SystemClock.elapsedRealtime(), true);
        }

        // From API 26 up, launch work waits for the map's first drawn frame, with a 500 ms timer
        // as a second trigger; on API 25 and below it is dispatched straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            MapViewFactory.getInstance().getMapView().setFirstFrameListener(new FirstFrameDrawListener() {
                @Override
                public void onDrawFirstFrame() {
                    launchHelper.dispatch(true);
                }
            });
            scheduleDelayedRefresh(500);
        } else {
            launchHelper.dispatch(true);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle bundle) {
        // Must happen before shouldHandleLaunch() is called, since that method reads this field.
        welcomeShown = WelcomeScreen.created;

        // When the flag is false or the process is a SecondaryProcess, the launch is handed to
        // WelcomeScreen with the same extras and data URI, and this activity finishes without
        // building its UI.
        if (!shouldHandleLaunch()) {
            //欢迎页尚未展示
            activityOnCreate(bundle);
            Intent intent = getIntent();
            Intent tmpIntent = new Intent(this, WelcomeScreen.class);
            if (null != intent) {
                if (null != intent.getExtras()) {
                    tmpIntent.putExtras(intent.getExtras());
                }
                if (null != intent.getData()) {
                    tmpIntent.setData(intent.getData());
                }
            }
            startActivity(tmpIntent);
            finish();
            return;
        }
        ActivityScene.setCurrent(ActivityScene.MAIN);
        setGpsSwitcher(new PageGPSSwitcher());
        setLayerTransition(LayerControl.getLayerTransition());

        if (!VoiceServiceConnector.serviceConnected) {
            VoiceServiceConnector.getInstance().init(BaiduMapApplication.getInstance(), new VoiceServiceConnectImpl());
        }

        Window window = getWindow();
        window.setBackgroundDrawable(null);
        int version = android.os.Build.VERSION.SDK_INT;
        // The transparent status bar needs API 21; the layout flags let content draw under it, and
        // on API 23 and up the status bar is also switched to light mode.
        if (Build.VERSION.SDK_INT >= 21) {
            //透明状态栏
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        if (version >= 23) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            DeviceHelper.setStatusBarLightMode(window, true);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        skipTaskRestore = false;

        // The root task is registered and attached before create(bundle) so the base class finds
        // it already in place.
        TaskManagerFactory.getTaskManager().registerRootTask(MapsActivity.class.getName());
        setupRootTask();

        // call base method，保证rootTask创建后再执行其他操作
        create(bundle);
        setContentView(R.layout.base_content_view);
        voiceView = findViewById(R.id.main_activity_voicestatuview);
        mNavigator.setContainerIds(R.id.main_content, R.id.main_content_bottom);
        mNavigator.setContainerActivity(this);

        // When this view exists it gets a keyboard-height listener on global layout; whatever
        // findViewById returns, null included, is passed to the navigator as its page container.
        ViewGroup pageContainer = (ViewGroup) findViewById(2130839384);
        if (pageContainer != null) {
            layoutListener = new KeyboardHeightListener(pageContainer);
            pageContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        mNavigator.setPageContainer(pageContainer);

        // Registering the two registry tasks clears any tasks left in the shared RegistryTaskSet
        // first.
        initListeners();

        UpdatePrefs.getInstance().init(AppContextProvider.getContext());

        // On recreation from saved state the activity only navigates to MainMapPage and returns,
        // so no launch task is set, and neither the map container nor the page-stack listener is
        // set up here; onStart still creates the container.
        if (bundle != null) {
            TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContext(),
                    MainMapPage.class.getName());
            return;
        }

        // handleIntent runs before LaunchReadyEvent is posted, so listeners to that event see the
        // intent's page navigation already started.
        launchHelper.setTask(new Runnable() {
            @Override
            public void run() {
                handleIntent();
                BMEventBus.getInstance().post(new LaunchReadyEvent());
            }
        });

        ensureMapContainer();
        TaskManagerFactory.getTaskManager().registerPageStackChangedListener(pageStackListener);

        // Only asked when the terms were just accepted and the stored location permission state is
        // 1.
        Boolean isShouldRequestPermission = TermsActivity.termsAccepted
                && PermissionUtil.getLocationPermissionState(this) == 1;

        // Missing fine location on API 23 and up moves the state to 2 and clears termsAccepted, so
        // this block cannot fire again until both are set back; request code 27 is what
        // onRequestPermissionsResult uses to restart the location service.
        if (version >= 23 && isShouldRequestPermission
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtil.setLocationPermissionState(this, 2);
            TermsActivity.termsAccepted = false;
            PermissionsUtil.request(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 27);
        }
    }

    /**
     * True only when onCreate saw WelcomeScreen.created and the current process is not a
     * SecondaryProcess; every lifecycle guard in this class depends on it.
     */
    private boolean shouldHandleLaunch() {
        return welcomeShown && !(ProcessManager.getProcess() instanceof SecondaryProcess);
    }

    private void setupRootTask() {
        TaskManager tm = TaskManagerFactory.getTaskManager();
        tm.attach(this);

        // The root record ties this activity to MainMapPage, and its signature is generated from
        // this instance.
        HistoryRecord rootRecord = new HistoryRecord(MapsActivity.class.getName(), MainMapPage.class.getName());
        rootRecord.taskSignature = HistoryRecord.genSignature(this);
        tm.setRootRecord(rootRecord);
    }

    private void initListeners() {
        mapViewListener = new AntiTreatListener();
        cloudControlListener = new CloudControlListener();
        // Clearing first means the set ends up holding exactly these two tasks.
        RegistryTaskSet.getInstance().clear();
        RegistryTaskSet.getInstance().addTask(mapViewListener);
        RegistryTaskSet.getInstance().addTask(cloudControlListener);
    }

    private void startAntiTreat() {
        UserInfoManager.getInstance().onUserActive();
    }

    /**
     * Only the anti-treat task is removed from RegistryTaskSet here; key listeners are dropped,
     * navigation is released and the deferred launch task is cleared.
     */
    private void releaseResources() {
        RegistryTaskSet.getInstance().removeTask(mapViewListener);
        mapViewListener = null;
        if (keyListeners != null) {
            keyListeners.clear();
            keyListeners = null;
        }
        NavigationManager.getInstance().release();

        if (launchHelper != null) {
            launchHelper.setTask(null);
        }
    }

    /**
     * Sends the same dispatch(true) as the first-frame listener, but from the monitor module after
     * the given delay in milliseconds.
     */
    private void scheduleDelayedRefresh(int delay) {
        LooperTask looperTask = new LooperTask() {
            @Override
            public void run() {
                launchHelper.dispatch(true);
            }
        };
        LooperManager.executeTask(Module.MONITOR_MODULE, looperTask, delay, ScheduleConfig.forData());
    }

    private void restoreLatestPage() {
        HistoryRecord latestRecord = getTaskManager().getLatestRecord();

        // A latest record from another task with no page name means that task's activity should
        // come back to the front; its class is loaded by name, and a name that cannot be found is
        // ignored.
        if (latestRecord != null && !latestRecord.taskName.equals(this.getClass().getName()) && latestRecord.pageName == null) {
            //if task of latest record is not current task, re-assemble again with 131072 ( FLAG_ACTIVITY_REORDER_TO_FRONT )
            try {
                Intent intent = new Intent(MapsActivity.this, Class.forName(latestRecord.taskName));
                intent.addFlags(131072);
                // The extra marks the navigation as a reorder of an existing task.
                intent.putExtra("navigate_reorder_task", true);
                getTaskManager().navigateToTask(MapsActivity.this, intent);
            } catch (ClassNotFoundException e) {
                //do nothing
            }
        }

        //show the main map page again if it is hidden
        if (latestRecord != null && (latestRecord.pageName != null && latestRecord.pageName.equals(MainMapPage.class.getName()))
                && getPageStack() != null && !getPageStack().isEmpty()) {
            BasePage page = (BasePage) getPageStack().peek();
            // Only a hidden MainMapPage on top is shown again; the commit allows state loss so it
            // cannot fail if the state was already saved.
            if (page != null && page instanceof MainMapPage && !page.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(page);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Six independent background tasks are submitted, each with the setup-data schedule, under the
     * TTS, navigation or base framework module.
     */
    private void initConcurrentTasks() {
        // init tts
        ConcurrentTask infoTask = new ConcurrentTask() {
            @Override
            public void run() {
                VoiceDataInitializer.initVoiceData(AppContextProvider.getContext());
                //初始化TTS
                MapTTSPlayer.getInstance().initPlayer();
            }
        };
        ConcurrentManager.executeTask(Module.NAV_TTS_MODULE, infoTask, ScheduleConfig.forSetupData());

        // init navi
        infoTask = new ConcurrentTask() {
            @Override
            public void run() {
                NaviSdkFacade.getInstance().initNavigation(getApplicationContext());
            }
        };
        ConcurrentManager.executeTask(Module.NAV_MODULE, infoTask, ScheduleConfig.forSetupData());

        // init accountManager
        infoTask = new ConcurrentTask() {
            @Override
            public void run() {
                AccountManager.getInstance().initAccount(getApplicationContext());
            }
        };
        ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, infoTask, ScheduleConfig.forSetupData());

        //qm sdk
        infoTask = new ConcurrentTask() {
            @Override
            public void run() {
                //qm开关
                Boolean isQmSdkOpen = SwitchCloudController.getInstance().getSwitch("qmsdk", true);
                // The cloud switch defaults to true, so the SDK starts unless the switch is
                // explicitly off.
                if (isQmSdkOpen) {
                    QmSdkManager.INSTANCE.startQmSdk();
                }
            }
        };
        ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, infoTask, ScheduleConfig.forSetupData());

        //手动升级
        infoTask = new ConcurrentTask() {
            @Override
            public void run() {
                UpdateController.getInstance().prepareIncrementalUpdate();
            }
        };
        ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, infoTask, ScheduleConfig.forSetupData());

        infoTask = new ConcurrentTask() {
            @Override
            public void run() {
                // Refreshes the stored aid, initialises AidManager, and updates the cuid when the
                // stored value differs from CommonParam's; the supported ABI is then logged under
                // device_support_abi.
                SysOSAPIv2.getInstance().updateAid(SysOSAPIv2.getInstance().getAid());
                AidManager.init(AppContextProvider.getContext());
                if (!SysOSAPIv2.getInstance().getCuid().equals(CommonParam.getCUID(AppContextProvider.getContext()))) {
                    //cuid变更
                    SysOSAPIv2.getInstance().updateCuid();
                }
                CuidSyncManager.register();
                StartupInitializer.initialize();

                //统计日志
                Map<String, Object> kv = new HashMap<>();
                kv.put("abi", AbiUtils.getSupportedAbi());
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "device_support_abi", kv);
            }
        };
        ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, infoTask, ScheduleConfig.forSetupData());
    }

    /**
     * Reads getIntent(), so onNewIntent must call setIntent first; ACTION_MAIN opens MainMapPage
     * and any other action, a null one included, goes to MapEntryController.
     */
    private void handleIntent() {
        AppSearchTracker.handleActivityIntent(this);
        boolean defaultTask = (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN));

        if (defaultTask) {
            navigateTo(MainMapPage.class.getName(), null, null);
        } else {
            MapEntryController mapEntryController = new MapEntryController(MapsActivity.this);
            mapEntryController.start(getIntent());
        }
    }

    /**
     * High-priority and normal initialisation are submitted as two separate tasks on the same
     * module and schedule.
     */
    private void initBaseFramework() {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                BaseMapPageUtils.runHighPriorityInit();
            }
        };
        ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, task, ScheduleConfig.forSetupData());

        ConcurrentTask task2 = new ConcurrentTask() {
            @Override
            public void run() {
                BaseMapPageUtils.runNormalInit();
            }
        };
        ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, task2, ScheduleConfig.forSetupData());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Redirected instances never set up the container, listeners or task manager, so they skip
        // all teardown.
        if (!shouldHandleLaunch()) {
            return;
        }
        if (mapContainer != null) {
            SwitchableLog.log(TAG, "mBaseMapContainer.onDestroy()");
            mapContainer.destroy();
            mapContainer = null;
        }
        UpdateController.getInstance().release();
        // 释放一些资源
        releaseResources();
        // Clearing the task manager and unregistering the page-stack listener follow the
        // map-container destroy and resource release.
        TaskManagerFactory.getTaskManager().clear();
        TaskManagerFactory.getTaskManager().unregisterPageStackChangedListener(pageStackListener);
    }

    /**
     * Events arrive through the bus registration made in onResume and are routed by type to the
     * matching private handler; other types are ignored.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof UpgradeCheckEvent) {
            onEventMainThread((UpgradeCheckEvent) event);
        } else if (event instanceof MapInitEvent) {
            onEventMainThread((MapInitEvent) event);
        } else if (event instanceof IntHolder) {
            onEventMainThread((IntHolder) event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Listeners are asked in insertion order, and the first that returns true consumes the key
        // before the base class sees it.
        if (keyListeners != null && keyListeners.size() > 0) {
            for (int i = 0; i < keyListeners.size(); ++i) {
                if (keyListeners.get(i).onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // singleTask: a link given to the running app arrives here and opens its page; a launcher
        // start only brings the app to the front.
        if (!Intent.ACTION_MAIN.equals(intent.getAction())) {
            // setIntent must come first because handleIntent reads the intent through getIntent().
            setIntent(intent);
            handleIntent();
        }
    }

    @Override
    protected void onPause() {
        if (!shouldHandleLaunch()) {
            super.onPause();
            return;
        }
        super.onPause();
        // Clearing upgradeChecked lets the next onResume check for updates again; the voice retry
        // count also starts over from zero.
        UpdateController.getInstance().onResume();
        upgradeChecked = false;
        //更新pause时候 重置该参数
        VoiceRetryState.retryCount = 0;
    }

    @Override
    protected void onResume() {
        if (!shouldHandleLaunch()) {
            super.onResume();
            return;
        }
        // Re-attaches when the task manager has no container activity.
        if (TaskManagerFactory.getTaskManager().getContainerActivity() == null) {
            TaskManagerFactory.getTaskManager().attach(MapsActivity.this);
        }
        super.onResume();
        // Registered as sticky for the three event types routed by onEvent; onStop unregisters.
        BMEventBus.getInstance().registSticky(this, Module.MAP_ACTIVITY_MODULE,
                UpgradeCheckEvent.class,
                MapInitEvent.class,
                IntHolder.class);
        // 检查更新
        checkUpgrade();

        if (!skipTaskRestore) {
            restoreLatestPage();
        } else {
            skipTaskRestore = false;
        }

        VoiceUIController.getInstance().registBaseViewController(voiceView);

        // Runs after page restore so the decor view size it reads reflects the current layout.
        refreshOrientation();
    }

    @Override
    protected void onStart() {
        if (!shouldHandleLaunch()) {
            super.onStart();
            return;
        }
        super.onStart();
        // Creates the container if onCreate skipped it, which happens on recreation from saved
        // state, before resuming the map view.
        ensureMapContainer();
        if (mapContainer != null) {
            SwitchableLog.log(TAG, "mBaseMapContainer.onStart()");
            mapContainer.resumeMapView();
        }
    }

    @Override
    protected void onStop() {
        if (!shouldHandleLaunch()) {
            super.onStop();
            return;
        }
        super.onStop();
        if (mapContainer != null) {
            SwitchableLog.log(TAG, "mBaseMapContainer.onStop()");
            mapContainer.pauseMapView();
        }
        // Pairs with the registration in onResume, so events are delivered only between onResume
        // and onStop.
        BMEventBus.getInstance().unregist(this);
    }

    /**
     * Null and duplicate listeners are ignored, so a listener is consulted at most once per key
     * event.
     */
    public void addKeyListener(KeyListener listener) {
        if (listener == null) {
            return;
        }

        if (keyListeners == null) {
            keyListeners = new ArrayList<>();
        }

        if (!keyListeners.contains(listener)) {
            keyListeners.add(listener);
        }
    }

    /**
     * 升级检查事件
     *
     * @param event
     */
    private void onEventMainThread(UpgradeCheckEvent event) {
        // When CstmConfigFunc.isGooglePlayChannel returns true no update check is made; otherwise
        // checkUpdate runs with false, whereas checkUpgrade passes true.
        if (CstmConfigFunc.isGooglePlayChannel(AppContextProvider.getContext())) {
            return;
        }
        UpdateController.getInstance().checkUpdate(false);
    }

    /**
     * 地图 init 完毕
     */
    private void onEventMainThread(MapInitEvent event) {
        // Goes through checkUpgrade, so if onResume already checked since the last pause this
        // check returns early.
        checkUpgrade();

        // 开启热点区域
        MapViewConfig.getInstance().setPopularAreaEnabled(true);
    }

    /**
     * The event's value is not used; it only triggers copying the current voice package info from
     * the TTS player into SysOSAPIv2.
     */
    private void onEventMainThread(IntHolder intHolder) {
        Bundle curVoiceInfo = MapTTSPlayer.getInstance().getCurSpecVoiceInfo();
        SysOSAPIv2.getInstance().setVoicePackageInfo(curVoiceInfo);
    }

    /**
     * 按键事件监听接口
     *
     */
    public interface KeyListener {
        /**
         * Returning true stops the remaining listeners and the activity's own key handling.
         */
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /**
     * Idempotent: the container is built and attached to the map_container_activity view only
     * while the field is null, which onDestroy restores.
     */
    private void ensureMapContainer() {
        //mapContainer为空的时候，创建mapContainer
        if (mapContainer == null) {
            mapContainer = new BaseMapContainer();
            ViewGroup container = (ViewGroup) findViewById(R.id.map_container_activity);
            mapContainer.attachToContainer(container);
        }
    }

    /**
     * The flag is set before the channel check, so a skipped channel also counts as checked until
     * the next onPause.
     */
    private void checkUpgrade() {
        if (upgradeChecked) {
            return;
        }
        upgradeChecked = true;

        if (CstmConfigFunc.isGooglePlayChannel(AppContextProvider.getContext())) {
            return;
        }
        // UpdateController.init() runs before every checkUpdate(true) from this path.
        stopUpgrade();
        UpdateController.getInstance().checkUpdate(true);
    }

    private void stopUpgrade() {
        UpdateController.getInstance().init();
    }

    TaskManager.IPageStackChangedListener pageStackListener = new TaskManager.IPageStackChangedListener() {
        // Starts false, so the first stack change after the listener is registered is ignored and
        // only later changes are handled.
        private boolean firstChangeSkipped = false;

        @Override
        public void onPageStackChanged(boolean isplay) {

            // 忽略第一次回调
            if (firstChangeSkipped == false) {
                firstChangeSkipped = true;
                return;
            }
            Stack<Page> pageStack = getPageStack();
            if (!pageStack.isEmpty()) {
                BasePage basePage = (BasePage) pageStack.peek();
                if (basePage != null) {
                    VoiceSdkHelper.hideForScene(basePage);
                    //初始化语音面板顶部间距
                    VoiceUIController.getInstance().topMargin(ScenePage.sVoiceTopMarginDp);
                    // Active voice is cancelled unless the top page's arguments hold
                    // return_voice_intent_response set to true; null arguments always cancel it.
                    Bundle bundle = basePage.getArguments();
                    //防止为空:
                    if (bundle == null) {
                        if (VoiceController.getInstance().isActive()) {
                            VoiceController.getInstance().cancelVoice();
                        }
                    } else {
                        //页面是否有设置
                        if (!(bundle.containsKey("return_voice_intent_response") && bundle.getBoolean("return_voice_intent_response", false))) {
                            if (VoiceController.getInstance().isActive()) {
                                VoiceController.getInstance().cancelVoice();
                            }
                        }
                    }
                    //语音导航播报状态，页面切换时语音面板一些控制
                    if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
                        VoiceUIController.getInstance().quitNewTaskView();
                        VoiceTTSPlayer.getInstance().stopTTS();
                    }
                }
            }

            //语音唤醒恢复监听，被语音使用焦点打断后可以重新获取语音焦点
            if (VoiceWakeUpManager.getInstance().audioFocusChangeStop) {
                VoiceWakeUpManager.getInstance().start();
                VoiceWakeUpManager.getInstance().audioFocusChangeStop = false;
            }
        }
    };

    /**
     * Hands a result to the page on top, which may have started the activity for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!getPageStack().isEmpty()) {
            ((BasePage) getPageStack().peek()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty or null arrays end handling at once, which also keeps the index 0 reads below in
        // range.
        if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length == 0) {
            return;
        }
        // When triggerNext returns true the handling ends here and nothing below runs for this
        // result.
        if (PermissionsUtil.triggerNext(this, requestCode, permissions, grantResults)) {
            return;
        }
        // When PermissionsUtil holds collected results for this request code they replace the
        // arrays passed in, so the later steps see every permission of the request.
        Pair<String[], int[]> permissionsAndResult = PermissionsUtil.getAllPermissionResults(this, requestCode);
        if (permissionsAndResult != null && permissionsAndResult.first != null && permissionsAndResult.first.length > 0) {
            permissions = permissionsAndResult.first;
            grantResults = permissionsAndResult.second;
        }
        // Code 27 is the fine location request made in onCreate.
        if (requestCode == 27 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager.getInstance().reStartService();
        }
        if (!getPageStack().isEmpty()) {
            BasePage basePage = (BasePage) getPageStack().peek();
            if (basePage != null) {
                basePage.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        // Only the first permission is checked: a bluetooth connect or scan request marks
        // bluetooth as requested, passes the result on and reports the connection state again.
        if (null != permissions && ((Manifest.permission.BLUETOOTH_CONNECT.equals(permissions[0])) || Manifest.permission.BLUETOOTH_SCAN.equals(permissions[0]))) {
            GlobalConfig.getInstance().setBlueToothPermissionRequested();
            BluetoothPermissionHelper.getInstance().onPermissionResult(requestCode, permissions, grantResults);
            BluetoothController.getInstance().reportConnectionState();
        }

        switch (requestCode) {
            case 2:
                // A granted permission resets the voice retry count and opens voice search; a
                // denial shows the voice permission hint.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限申请成功
                    VoiceRetryState.retryCount = 0;
                    SiriUtil.gotoSiri("from_main_search", false, "from_click");
                } else {
                    showVoiceHint();
                }
                break;
            // The contacts and phone-call permissions a voice call asks for go back to its domain.
            case 13:
            case 14:
                VoiceController.getInstance().onPermissionResult(requestCode, grantResults);
                break;
            case 29:
                LocationPermissionHelper.showLocationPermissionTip(PermissionsUtil.isPermissionRequestFailedImmediate(requestCode, permissions, grantResults));
                break;
            case 50:
                BluetoothPermissionHelper.getInstance().onPermissionResult(requestCode, permissions, grantResults);
                break;
            default:
                break;
        }
    }

    /**
     * The permission dialog is shown, the voice panel play is queued on the voice module, and the
     * hint is spoken through TTS.
     */
    private void showVoiceHint() {
        VoiceTipHelper.showPermissionDialog();
        String text = "小度提醒您,使用语音需在系统设置中开启地图录音权限";
        LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask(400) {
            @Override
            public void run() {
                //show voice tip
                VoiceUIController.getInstance().play();
            }
        }, ScheduleConfig.forData());

        VoiceTTSPlayer.getInstance().playText(text);
    }

    private void refreshOrientation() {
        try {
            Window window = this.getWindow();
            if (null != window) {
                View decorView = window.getDecorView();
                // A decor wider than tall while portrait is requested, for example 2340 by 1080,
                // gets landscape and then portrait again to force the orientation to be applied;
                // any exception is swallowed.
                if (decorView.getWidth() > decorView.getHeight() && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } catch (Exception e) {
            //do nothing
        }
    }
}
