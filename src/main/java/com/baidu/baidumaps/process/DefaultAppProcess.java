/*
 * Performs the setup shared by the process classes that extend it, and is the handler for
 * processes that match no dedicated name in ProcessManager. The constructor records launch
 * timestamps, creates the stats callback and decides whether this is the main process.
 * attachBaseContext then uses that flag to set up safe mode, crash collection and session
 * tracking. onCreate adds crash handling, IPC and a per-process WebView directory, but only for
 * non-main processes. Subclasses override these hooks, must call super, and later read the
 * protected timestamps and callbacks.
 */
package com.baidu.baidumaps.process;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentManager;

import com.baidu.baidumaps.AppContextHolder;
import com.baidu.baidumaps.common.exception.CrashLogHandler;
import com.baidu.baidumaps.common.util.SessionManager;
import com.baidu.baidumaps.process.callback.NaCrashCallback;
import com.baidu.baidumaps.process.callback.VersionLogCallback;
import com.baidu.map.host.ipc.IpcManager;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.os.LaunchTimeRecorder;
import com.baidu.safemode.SafeModeManager;

public class DefaultAppProcess extends AbstractAppProcess {
  /**
   * Elapsed-realtime timestamp taken in the constructor; MainAppProcess uses it as the starting
   * point for its launch timers.
   */
  protected final long createTime;
  protected Application application;
  /**
   * Set at the start of attachBaseContext; MainAppProcess records it as the AppAttachBaseContext
   * passing point.
   */
  protected long attachTime;
  /**
   * Created in attachBaseContext, so it stays null until that hook runs; MainAppProcess adds it to
   * its lifecycle list without a null check.
   */
  protected NaCrashCallback startupTasks;
  protected VersionLogCallback statsCallback;

  /**
   * Computed once in the constructor and reused by attachBaseContext and onCreate to choose
   * between main and secondary process behavior.
   */
  private boolean mainProcess;

  public DefaultAppProcess(Application application) {
    super(application);
    // The TermsHelper text fields are read here at construction, so any values they need must be
    // assigned before the process object is created.
    AppContextHolder.INSTANCE.init("1.1.5", "15.7.101", 29, false, "pubX64", TermsHelper.primaryText, TermsHelper.secondaryText);
    this.application = application;
    createTime = SystemClock.elapsedRealtime();
    // Wall-clock time, unlike createTime, which uses elapsedRealtime.
    LaunchTimeRecorder.markStartTime(System.currentTimeMillis());
    statsCallback = new VersionLogCallback(TermsHelper.primaryText, TermsHelper.secondaryText);

    // The assignment inside the call stores the main-process flag before AppContextProvider is
    // initialized with it; attachBaseContext later reads the process name through this provider's
    // context.
    AppContextProvider.init(application, mainProcess = ProcessUtil.isMainProcess(application), false, false, false);
  }

  @CallSuper
  @Override
  public void attachBaseContext(Context base) {
    attachTime = SystemClock.elapsedRealtime();

    SysOSAPIv2.setContext(application);

    FrameworkContext.getInstance().setContext(application);

    // init SafeModeManager
    SafeModeManager.init(
      application,
      "1.1.5",
      29,
      MapViewConfig.getInstance().getAppSdcardPath(),
      mainProcess
    );

    String processName = ProcessUtil.getProcessName(application, android.os.Process.myPid());

    // crash reporting
    (startupTasks = new NaCrashCallback(application)).initCrashCollector();
    // A crash collector is set up in every process, but reporting starts only when the process
    // name ends in none of :na, :patch or :safemode; for example, a name ending in :patch gets a
    // collector but no reporting.
    if (
      !ProcessUtil
        .getProcessName(AppContextProvider.getContext(), android.os.Process.myPid())
        .endsWith(":na") &&
        !ProcessUtil
          .getProcessName(AppContextProvider.getContext(), android.os.Process.myPid())
          .endsWith(":patch") &&
        !ProcessUtil
          .getProcessName(AppContextProvider.getContext(), android.os.Process.myPid())
          .endsWith(":safemode")
    ) {
      startupTasks.startCrashReporting(mainProcess, processName);
    }

    // session manager
    SessionManager.getInstance().init(application, mainProcess);
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Only secondary processes replace the default uncaught-exception handler here; a main process
    // keeps the handler installed earlier, such as the one MainAppProcess sets before calling
    // super.attachBaseContext.
    if (!mainProcess) {
      Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler());
      IpcManager.getInstance().init(application);
      // setDataDirectorySuffix exists from API 28 and must run before any WebView is created in
      // the process; a null or empty process name leaves the default directory in place.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        String processName = ProcessUtil.getProcessName(application, android.os.Process.myPid());
        if (!TextUtils.isEmpty(processName)) {
          //give WebView a different suffix for the data directory for each process to avoid using
          // the same WebView data directory in different processes.
          WebView.setDataDirectorySuffix(processName.trim());
        }
      }
    }

    // Runs in every process, including the main one, after the branch above.
    FragmentManager.enableNewStateManager(false);
  }

  /**
   * Empty here, but CallSuper still obliges overriding subclasses such as MainAppProcess to call
   * through.
   */
  @CallSuper
  @Override
  public void onLowMemory() {
  }

  @CallSuper
  @Override
  public void onTrimMemory(int level) {
  }
}
