/*
 * Picks and holds the process object for the running process by comparing the current process name
 * with fixed names. initProcess stores the result of createProcess and getProcess returns it.
 * setProcess lets SafeModeAppProcess swap in a MainAppProcess later in the same run.
 */
package com.baidu.baidumaps.process;

import android.app.Application;

import com.baidu.baidumaps.basemode.BaseModeApplication;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;

public class ProcessManager {
  private static final String CARING_PROCESS = "com.baidu.maps.caring";
  private static final String MAP_VOICE_PROCESS = "com.baidu.maps.caring:MapVoiceProcess";
  public static final String BASE_MODE_PROCESS = "com.baidu.maps.caring:baseMode";
  private static final String SANDBOX_PROCESS = "com.baidu.maps.caring:SandBoxProcess";
  
  /**
   * Static holder; null until initProcess or setProcess is called.
   */
  private static AppProcess current;

  public static void initProcess(Application application) {
    current = createProcess(application);
  }

  public static AppProcess getProcess() {
    return current;
  }

  public static void setProcess(AppProcess process) {
      current = process;
  }

  public static AppProcess createProcess(Application application) {
    final String currentProcessName =
        ProcessUtil.getProcessName(application, android.os.Process.myPid());
    // The main package process goes through TermsHelper and gets SafeModeAppProcess when the terms
    // flow is needed, otherwise MainAppProcess; any name matching no branch gets
    // DefaultAppProcess.
    if (currentProcessName.equals(CARING_PROCESS)) {
      return TermsHelper.needsTermsFlow(application)
          ? new SafeModeAppProcess(application)
          : new MainAppProcess(application);
    } else if (currentProcessName.equals(MAP_VOICE_PROCESS)) {
      return new MapVoiceAppProcess(application);
    } else if (currentProcessName.equals(BASE_MODE_PROCESS)) {
     return new BaseModeApplication(application);
     }
    else {
      return new DefaultAppProcess(application);
    }
  }
}
