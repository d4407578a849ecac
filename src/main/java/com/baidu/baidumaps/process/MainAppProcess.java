/*
 * Drives the main process's startup and its foreground/background transitions, and fans each
 * transition out to an ordered list of module callbacks. attachBaseContext installs the crash
 * handler and arms two deferred tasks that share a one-count latch. onCreate builds the terms and
 * module callbacks, starts the boot thread that receives that latch, and fills the callback list.
 * Activity start/stop counting turns the first start after a background period into onDestroy,
 * which is the return-to-foreground hook here, and turns the last stop into onLeave. A BusMapEvent
 * triggers onExit, and a LaunchReadyEvent dispatches the startup gate.
 */
package com.baidu.baidumaps.process;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.DeferredTask;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.common.exception.BMUncaughtExceptionHandler;
import com.baidu.baidumaps.process.callback.AimeModuleCallback;
import com.baidu.baidumaps.process.callback.AppBootTask;
import com.baidu.baidumaps.process.callback.AppExitCallback;
import com.baidu.baidumaps.process.callback.CloudControlCallback;
import com.baidu.baidumaps.process.callback.ComPlatformCallback;
import com.baidu.baidumaps.process.callback.ConnectivityCheckCallback;
import com.baidu.baidumaps.process.callback.DataUsageCallback;
import com.baidu.baidumaps.process.callback.LatchAwaitTask;
import com.baidu.baidumaps.process.callback.LocationCallback;
import com.baidu.baidumaps.process.callback.MapEngineCallback;
import com.baidu.baidumaps.process.callback.MapViewCallback;
import com.baidu.baidumaps.process.callback.NavModuleCallback;
import com.baidu.baidumaps.process.callback.NetworkCallback;
import com.baidu.baidumaps.process.callback.PhoneStateCallback;
import com.baidu.baidumaps.process.callback.RouteModuleCallback;
import com.baidu.baidumaps.process.callback.SecureCallback;
import com.baidu.baidumaps.process.callback.SensorCallback;
import com.baidu.baidumaps.process.callback.TaskManagerCallback;
import com.baidu.baidumaps.secure.SecureManager;
import com.baidu.mapframework.app.fpstack.PageNavigator;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpClient;
import com.baidu.mapframework.nirvana.NirvanaConfig;
import com.baidu.mapframework.nirvana.NirvanaExceptionHandler;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ApplicationTimer;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.util.cache.CacheManager;
import com.baidu.mapframework.widget.GlideImgManager;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.network.DnsProxy;
import com.baidu.platform.comapi.util.AppStageTracker;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.mapskin.MapSkinManager;
import com.baidu.platform.comapi.util.os.LaunchTimeRecorder;

import crash.CrashMonitor;
import app.event.ActionEvent;
import event.ApplicationStartupEvent;
import app.event.BusMapEvent;
import app.event.EmptyActionEvent;
import event.LaunchReadyEvent;
import app.module.lifecycle.ModuleLifecycle;
import network.NetworkStateChecker;
import runner.TaskRunner;
import app.lifecycle2.AppState;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class MainAppProcess extends DefaultAppProcess implements
    ModuleLifecycle, Application.ActivityLifecycleCallbacks, BMEventBus.OnEvent {

  /**
   * Holds a StartupTaskRunnable set in attachBaseContext; it is dispatched when a LaunchReadyEvent
   * arrives.
   */
  private final DeferredTask appStartupGate = new DeferredTask();
  /**
   * Holds a LatchAwaitTask built on the same latch; it is dispatched on every onActivityCreated.
   */
  private final DeferredTask locationGate = new DeferredTask();
  /**
   * Single-count latch passed to the boot thread, the startup runnable and the location task,
   * which ties the background boot work to both gates.
   */
  private final CountDownLatch asyncTaskDoneLatch = new CountDownLatch(1);
  /**
   * Order matters: onEnter and onDestroy walk the list front to back, while onLeave and onExit
   * walk it back to front. The LinkedList casts in those methods depend on this concrete type.
   */
  private final List<ModuleLifecycle> lifecycleTasks = new LinkedList<>();

  /**
   * Built in onCreate from the terms-shown flag and shared between the boot thread and the
   * callback list.
   */
  private LocationCallback termsCallback;
  private AimeModuleCallback initCallback;
  /**
   * False until the first activity start, which only marks the app as foreground; any later start
   * from a zero count counts as a return from background.
   */
  private boolean foregroundInitDone;
  /**
   * Public so SafeModeAppProcess can carry its started-activity count over when it hands off to
   * this class mid-session.
   */
  public int activityCount;

  public MainAppProcess(Application application) {
    super(application);
  }

  /**
   * Must run after onCreate has assigned termsCallback and initCallback, and after
   * attachBaseContext has created startupTasks, because all three are added unchecked; only
   * statsCallback is null-checked.
   */
  private void registerCallbacks() {
    lifecycleTasks.add(new AppExitCallback());

    lifecycleTasks.add(new MapEngineCallback());
    lifecycleTasks.add(new PhoneStateCallback());
    lifecycleTasks.add(new CloudControlCallback());
    lifecycleTasks.add(new MapViewCallback());
    lifecycleTasks.add(new TaskManagerCallback());
    lifecycleTasks.add(new SensorCallback());
    lifecycleTasks.add(termsCallback);

    lifecycleTasks.add(new NetworkCallback(application));
    lifecycleTasks.add(new ConnectivityCheckCallback(application));
    lifecycleTasks.add(new SecureCallback());
    lifecycleTasks.add(new NavModuleCallback());
    lifecycleTasks.add(new ComPlatformCallback());
    lifecycleTasks.add(new RouteModuleCallback());

    lifecycleTasks.add(startupTasks);

    lifecycleTasks.add(new DataUsageCallback());
    if (statsCallback != null) {
      lifecycleTasks.add(statsCallback);
    }
    lifecycleTasks.add(initCallback);
  }

  /**
   * Frees in-memory image and data caches; called from onLowMemory, and from onTrimMemory only at
   * the COMPLETE level.
   */
  private void clearCaches() {
    CacheManager.clearMemoryCache();
    GlideImgManager.clearMemoryCache(BaiduMapApplication.getInstance().getApplicationContext());
    final MapSurfaceView view = MapViewFactory.getInstance().getCachedMapView();
    if (view != null) {
      view.getController();
    }
  }

  /**
   * A BusMapEvent first unregisters this object from the bus and then tears down every callback
   * through onExit. A LaunchReadyEvent dispatches the gate holding StartupTaskRunnable and
   * notifies the stage tracker.
   */
  private void onEventMainThread(final ActionEvent action) {
    if (action instanceof BusMapEvent) {
      BMEventBus.getInstance().unregist(this);
      onExit();
    } else if (action instanceof LaunchReadyEvent) {
      appStartupGate.dispatch(false);
      AppStageTracker.onLaunchReady();
    }
  }

  @Override
  public void onEnter() {
    // Each callback's onEnter is submitted to TaskRunner as its own Runnable, in list order; the
    // loop variable is final so the anonymous class can capture it.
    for (final ModuleLifecycle module : lifecycleTasks) {
      TaskRunner.run(new Runnable() {
        @Override
        public void run() {
          module.onEnter();
        }
      });
    }
  }

  /**
   * implements
   * {@link ModuleLifecycle#onLeave()}
   */
  @Override
  public void onLeave() {
    // reverse iteration
    final LinkedList<ModuleLifecycle> tasks = new LinkedList<>();
    // descendingIterator relies on lifecycleTasks being the LinkedList created in its declaration;
    // the last registered callback is submitted first.
    Iterator<ModuleLifecycle> iterator = ((LinkedList<ModuleLifecycle>) lifecycleTasks).descendingIterator();
    while (iterator.hasNext()) {
      final ModuleLifecycle module = iterator.next();
      TaskRunner.run(new Runnable() {
        @Override
        public void run() {
          module.onLeave();
        }
      });
    }

    // The state is written only when it actually changes.
    if (AppState.getCurrent() != AppState.BACKGROUND) {
      AppState.setCurrent(AppState.BACKGROUND);
    }

    ControlLogStatistics.getInstance().addLog("app_go_background");
  }

  @Override
  public Module getModule() {
    return Module.BASE_FRAMEWORK_MODULE;
  }

  /**
   * Acts as the return-to-foreground hook. onActivityStarted calls it when the started count goes
   * from 0 to 1 after launch, and StartupTaskRunnable calls it after onEnter unless the state is
   * BACKGROUND. It forwards onDestroy to each callback through TaskRunner, marks the app
   * FORGROUND, and schedules the theme id and foreground log through ConcurrentManager instead of
   * writing them inline.
   */
  @Override
  public void onDestroy() {
    for (final ModuleLifecycle module : lifecycleTasks) {
      TaskRunner.run(new Runnable() {
        @Override
        public void run() {
          module.onDestroy();
        }
      });
    }
    if (AppState.getCurrent() != AppState.FORGROUND) {
      AppState.setCurrent(AppState.FORGROUND);
    }
    ConcurrentManager
        .executeTask(Module.BASE_FRAMEWORK_MODULE, new ConcurrentTask() {
          @Override
          public void run() {
            ControlLogStatistics.getInstance()
                .addArg("themeId", MapSkinManager.getInstance().getThemeId());
            ControlLogStatistics.getInstance().addLog("app_go_foreground");
          }
        }, ScheduleConfig.forSetupData());
  }

  /**
   * Dispatches the location gate, which holds a LatchAwaitTask built on asyncTaskDoneLatch, each
   * time an activity is created.
   */
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    TaskManagerFactory.getTaskManager().onActivityCreated(activity);
    locationGate.dispatch(false);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    activityCount++;
    // Trace: at launch, the first start only marks foreground. Later, with activities A and B
    // started, stopping A and then B brings the count to 0 and calls onLeave; restarting A brings
    // it to 1 and calls onDestroy.
    if (!foregroundInitDone) {
      foregroundInitDone = true;
      if (AppState.getCurrent() != AppState.FORGROUND) {
        AppState.setCurrent(AppState.FORGROUND);
      }
    } else {
      if (activityCount == 1) {
        onDestroy();
      }
    }

  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Decrements pair with the increments in onActivityStarted; reaching zero means no started
    // activity remains, so the app is treated as backgrounded.
    activityCount--;
    if (activityCount == 0) {
      onLeave();
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    TaskManagerFactory.getTaskManager().onActivityDestroyed(activity);
  }

  /**
   * The main handler is installed before super runs, so it is already in place during the base
   * setup; DefaultAppProcess.onCreate replaces it only when mainProcess is false.
   */
  @Override
  public void attachBaseContext(Context base) {
    Thread.setDefaultUncaughtExceptionHandler(new BMUncaughtExceptionHandler());
    super.attachBaseContext(base);
    PerformanceMonitor.getInstance().addStartTime("New_LaunchTime", SystemClock.elapsedRealtime());
    ApplicationTimer.get().set(createTime);

    // Both gates are armed here, before onCreate starts the boot thread, so they wait on the same
    // latch the boot task receives.
    appStartupGate.setTask(new StartupTaskRunnable(this, asyncTaskDoneLatch));

    locationGate.setTask(new LatchAwaitTask(asyncTaskDoneLatch));
    PerformanceMonitor.getInstance().addStartTime("LocationTimeGPS", System.currentTimeMillis());
  }

  @Override
  public void onCreate() {
    // The base onCreate runs first, so secondary-process crash handling, IPC and the WebView
    // suffix are settled before the main setup.
    super.onCreate();

    //ActivityLifecycleCallbacks
    application.registerActivityLifecycleCallbacks(this);

    if (GlobalConfig.getInstance().isAppFirstLaunch()) {
      GlobalConfig.getInstance().setStorageInside(true);
    }

    // Taken at the start of onCreate and recorded later as the AppOnCreate passing point of the
    // multi-step launch timer.
    long start = SystemClock.elapsedRealtime();
    NirvanaConfig.setDebug(false);
    // Exceptions reported to this handler are dropped.
    NirvanaConfig.setExceptionHandler(new NirvanaExceptionHandler() {
      @Override
      public void onException(String str, Exception ex) {
      }
    });
    // Provider base, OS API and provider config are initialized in this order, ahead of the
    // GlobalConfig reads that follow.
    AppContextProvider.initBase();

    SysOSAPIv2.getInstance().init(application);

    AppContextProvider.initConfig();

    // Both callbacks must exist before the boot thread starts and before registerCallbacks adds
    // them to the list.
    initCallback = new AimeModuleCallback();

    termsCallback = new LocationCallback(GlobalConfig.getInstance().isServiceTermsShwon());
    if (GlobalConfig.getInstance().isServiceTermsShwon()) {
      NetworkStateChecker.update(AppContextProvider.getContext());
    }

    // Boot work runs on its own named thread with the shared latch, so onCreate returns without
    // waiting; only StartupTaskRunnable and the location task wait on it.
    new Thread(new AppBootTask(application, asyncTaskDoneLatch, termsCallback, initCallback),
        "ApplicationAsyncTaskThread").start();


    AccountManager.getInstance().setDebugMode(false);

    // The bduid is refreshed only for a logged-in account with a non-empty cookie.
    if (AccountManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(AccountManager.getInstance().getCookie())) {
    	SysOSAPIv2.getInstance().updateBduid(AccountManager.getInstance().getCookie());
    }

    SecureManager.getInstance().init();

    // Events arrive through onEvent, which forwards only ActionEvent instances.
    BMEventBus.getInstance().regist(this, Module.BASE_FRAMEWORK_MODULE,
        ActionEvent.class,
        ApplicationStartupEvent.class,
        BusMapEvent.class,
        LaunchReadyEvent.class,
        EmptyActionEvent.class);
    // TaskRunner is initialized before the callback list is filled; onEnter, onLeave and onDestroy
    // submit their work to it.
    TaskRunner.init();

    registerCallbacks();

    TaskManagerFactory.getTaskManager().registerRootTask(MapsActivity.class.getName());
    PageNavigator.registerPersistPageTypes(MainMapPage.class);

    // The launch and location timers start from createTime, taken in the constructor, not from
    // this point in onCreate.
    PerformanceMonitor pm = PerformanceMonitor.getInstance();
    pm.addStartTime("LaunchTime", createTime);
    pm.addStartTime("LocationStart", createTime);

    MapViewFactory.getInstance().preCreateMapViewInstance();

    LaunchTimeRecorder.markCreateTime(System.currentTimeMillis());

    AsyncHttpClient.setDNSProxy(DnsProxy.getInstance());

    // Three points of one launch trace: construction, attachBaseContext and the start of onCreate.
    PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_LaunchTime", "AppStartUp", createTime);
    PerformanceMonitorForMultiSteps.getInstance().addPassingPoint("Perf_MS_LaunchTime", "AppAttachBaseContext", attachTime);
    PerformanceMonitorForMultiSteps.getInstance().addPassingPoint("Perf_MS_LaunchTime", "AppOnCreate", start);

    CrashMonitor.install(application);

    AppStageTracker.enterStage(AppStageTracker.LAUNCH);
  }

  @Override
  public void onEvent(Object e) {
    if (e instanceof ActionEvent) {
      onEventMainThread((ActionEvent) e);
    }
  }

  /**
   * Unlike the other fan-outs, this runs on the calling thread without TaskRunner. It first calls
   * every callback's onLeave in reverse order, then every onExit in reverse order, so all
   * callbacks have left before any of them exits.
   */
  @Override
  public void onExit() {
    // reverse iteration
    Iterator<ModuleLifecycle> leaveIterator = ((LinkedList<ModuleLifecycle>) lifecycleTasks).descendingIterator();
    while (leaveIterator.hasNext()) {
      leaveIterator.next().onLeave();
    }
    Iterator<ModuleLifecycle> exitIterator = ((LinkedList<ModuleLifecycle>) lifecycleTasks).descendingIterator();
    while (exitIterator.hasNext()) {
      exitIterator.next().onExit();
    }
  }

  /**
   * Always clears caches, unlike onTrimMemory.
   */
  @Override
  public void onLowMemory() {
    super.onLowMemory();
    SwitchableLog.log("OOM", "onLowMemory");
    ControlLogStatistics.getInstance().addLog("onLowMemory");
    clearCaches();
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    SwitchableLog.log("OOM", "onTrimMemory:" + level);
    // Only TRIM_MEMORY_COMPLETE clears caches; lower levels such as TRIM_MEMORY_UI_HIDDEN are only
    // logged.
    if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
      clearCaches();
    }
  }
}
