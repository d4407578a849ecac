/*
 * Answers process questions by scanning ActivityManager's running-process list. runningProcesses
 * turns a missing service or list into an empty list, so the lookups return null, false or an
 * empty map instead of failing.
 */
package com.baidu.mapframework.commonlib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Facts about the app's processes.
 */
public class ProcessUtil {

    /**
     * Linear scan; the first entry with a matching pid wins.
     */
    public static String getProcessName(Context context, int pid) {
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * The main process carries the package name as its process name.
     */
    public static boolean isMainProcess(Context context) {
        // A pid missing from the list gives a null name, and so false.
        return context.getPackageName().equals(getProcessName(context, Process.myPid()));
    }

    /**
     * pid to process name of every running process of this app.
     */
    public static HashMap<Integer, String> getPidsByPackageName(Context context) {
        HashMap<Integer, String> pids = new HashMap<>();
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            // The prefix match also takes secondary processes, such as the package name followed
            // by ":push", each keyed by its pid.
            if (info.processName != null && info.processName.startsWith(packageName)) {
                pids.put(info.pid, info.processName);
            }
        }
        return pids;
    }

    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        return list != null ? list : Collections.<ActivityManager.RunningAppProcessInfo>emptyList();
    }
}
