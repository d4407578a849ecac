/*
 * Decides from stored config, network state and a crash marker file whether startup must go
 * through the terms flow, and creates that marker when safe mode crashes. DefaultAppProcess reads
 * the static text fields at construction.
 */
package com.baidu.baidumaps.process;

import android.app.Application;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.platform.comapi.AppContextProvider;

import network.NetworkStateChecker;

import java.io.File;

public class TermsHelper {

  public static String primaryText = "";

  public static String secondaryText = "";

  public static void prepareTerms(Application application) {
  }

  /**
   * Initializes AppContextProvider before reading GlobalConfig. The main process needs the flow
   * only when the terms are not yet shown and no marker exists; other processes need it only when
   * the network check fails and no marker exists. Example: terms not shown but marker present
   * gives false.
   */
  public static boolean needsTermsFlow(Application application) {
    boolean isMainProcess = ProcessUtil.isMainProcess(application);
    AppContextProvider.init(application, isMainProcess, false, false, false);
    if (isMainProcess) {
      return !GlobalConfig.getInstance().isServiceTermsShwon() && !hasCrashMarker(application);
    } else {
      return !NetworkStateChecker.check(application) && !hasCrashMarker(application);
    }
  }

  public static boolean hasCrashMarker(Application application) {
    // markCrashBefore creates this path as a directory with mkdirs, and exists is true for a
    // directory, so the two methods agree.
    return new File(application.getCacheDir(), "crash/before/term").exists();
  }

  public static void markCrashBefore(Application application) {
    new File(application.getCacheDir(), "crash/before/term").mkdirs();
  }

  /**
   * Calls prepareTerms only when needsTermsFlow returns false; that check also initializes
   * AppContextProvider as a side effect.
   */
  public static void initIfNeeded(Application application) {
    if (!TermsHelper.needsTermsFlow(application)) {
      TermsHelper.prepareTerms(application);
    }
  }
}
