// Stand-in for the maker's safe-mode SDK: it only logs the crashes it is told about.
package com.baidu.safemode;

import android.app.Application;
import android.util.Log;

public class SafeModeManager {

    private static final String TAG = "SafeModeManager";

    public static void init(Application application, String sdkVersion, int level, String dataPath,
                            boolean mainProcess) {
        Log.i(TAG, "init " + sdkVersion + " " + level + " " + dataPath + " main=" + mainProcess);
    }

    public static void onCrashStart(String processName) {
        Log.w(TAG, "crash starts in " + processName);
    }

    public static void onCrash(String processName, Throwable e) {
        Log.w(TAG, "crash in " + processName, e);
    }

    public static void onProcessCrash(String processName, Throwable e) {
        Log.w(TAG, "process crash in " + processName, e);
    }
}
