/*
 * Helpers for leaving the guide. A path under the app's files directory marks a crash in base
 * mode. startMainMap kills the base-mode process and relaunches the main activity from the guide's
 * intent. recordAppVersion stores the installed version code. The guarded steps catch their
 * failures and either drop or log them.
 */
package com.baidu.baidumaps.guide;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;

import java.io.File;

public class GuideUtils {

    public static void clearBaseModeCrashFlag(Application app) {
        // The flag is the existence of this path; markBaseModeCrash creates it as a directory with
        // mkdirs, and File.delete removes a directory only while it is empty.
        File flagFile = new File(app.getFilesDir(), "crash/in/basemode");
        if (flagFile.exists()) {
            try {
                flagFile.delete();
            } catch (Exception e) {

            }
        }
    }

    public static boolean hasBaseModeCrashFlag(Application app) {
        File flagFile = new File(app.getFilesDir(), "crash/in/basemode");
        return flagFile.exists();
    }

    private static void killBaseModeProcess(Activity activity) {
        try {
            ActivityManager manager =
                    (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first process with exactly this name is killed, because the loop stops
            // there.
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.processName.equals("com.baidu.maps.caring:baseMode")) {
                    Process.killProcess(info.pid);
                    break;
                }
            }
        } catch (Exception e) {

        }
    }

    public static void markBaseModeCrash(Application app) {
        File flagFile = new File(app.getFilesDir(), "crash/in/basemode");
        flagFile.mkdirs();
    }

    public static void startMainMap(Activity activity, Intent intent) {
        try {
            killBaseModeProcess(activity);
            // Copying keeps the caller's intent unchanged while its data and extras carry over to
            // the main activity.
            Intent intent1 = new Intent(intent);
            intent1.setClassName(activity, MapsActivity.class.getName());
            intent1.putExtra("from_launcher_key", false);
            intent1.putExtra("from_user_guide", true);
            activity.startActivity(intent1);
            // The task manager stack is cleared after the new activity has started and this one
            // has finished.
            activity.finish();
            GuideUtils.recordAppVersion();
            TaskManagerFactory.getTaskManager().clear();
        } catch (Exception e) {
            ControlLogStatistics.getInstanceV1().addLog(LogEventType.RD,
                    "GuideUtils.startMainMap.Exception");
        }
    }

    public static void recordAppVersion() {
        PackageManager packageManager =
                BaiduMapApplication.getInstance().getApplicationContext().getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(
                    BaiduMapApplication.getInstance().getApplicationContext().getPackageName(), 0);
            // The version is saved and traffic turned on only if the package lookup succeeds; a
            // failure skips both.
            GlobalConfig.getInstance().setLastAppVersionCode(packageInfo.versionCode);
            MapViewConfig.getInstance().setShouldTurnOnTraffic(true);
        } catch (Exception e) {
        }
    }
}
