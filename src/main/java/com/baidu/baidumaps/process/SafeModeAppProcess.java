/*
 * Runs the main process in a reduced mode while the terms flow is pending, counting started
 * activities so the count survives a later handover. The constructor installs a crash handler that
 * leaves a marker before killing the process, so the next launch skips this mode. onCreate
 * registers activity callbacks and crash monitoring. switchToMainProcess then replaces this object
 * in ProcessManager and replays the startup hooks on a new MainAppProcess.
 */
package com.baidu.baidumaps.process;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.platform.comapi.AppContextProvider;

import crash.CrashMonitor;
import com.baidu.baidumaps.common.crash.CrashReporter;

/**
 * Represents a safe mode application process.
 */
public class SafeModeAppProcess extends AbstractAppProcess implements Application.ActivityLifecycleCallbacks {
  /**
   * Started minus stopped activities while in this mode; copied into MainAppProcess.activityCount
   * on switch.
   */
  private int startedActivityCount;
  protected SafeModeAppProcess(Application application) {
    super(application);
    // Trace: a crash creates the marker directory under the cache dir, so on restart
    // hasCrashMarker is true, needsTermsFlow returns false, and ProcessManager builds
    // MainAppProcess instead.
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        TermsHelper.markCrashBefore(application);
        CrashReporter.report(application, e);
        e.printStackTrace();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
      }
    });
  }

  /**
   * Empty, so none of the base-context setup runs in this mode; switchToMainProcess calls
   * attachBaseContext on the new object itself.
   */
  @Override
  public void attachBaseContext(Context base) {}

  /**
   * Unregisters first so later stops are counted only by MainAppProcess, and the copied count lets
   * its onActivityStopped reach zero correctly. attachBaseContext runs before onCreate because
   * onCreate uses fields it sets, such as startupTasks; MainAppProcess's crash handler then
   * replaces the one installed here.
   */
  public void switchToMainProcess() {
    BaiduMapApplication.getInstance().unregisterActivityLifecycleCallbacks(this);

    MainAppProcess mainAppProcess = new MainAppProcess(BaiduMapApplication.getInstance());
    mainAppProcess.activityCount = startedActivityCount;

    ProcessManager.setProcess(mainAppProcess);
    ProcessManager.getProcess().attachBaseContext(AppContextProvider.getContext());
    ProcessManager.getProcess().onCreate();
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    startedActivityCount++;
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
    startedActivityCount--;
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
  }

  @Override
  public void onCreate() {
    // This registration is what lets startedActivityCount track activities; switchToMainProcess
    // undoes it.
    BaiduMapApplication.getInstance().registerActivityLifecycleCallbacks(this);
    CrashMonitor.install(BaiduMapApplication.getInstance());
  }

  @Override
  public void onLowMemory() {
  }

  @Override
  public void onTrimMemory(int level) {
  }
}
