/*
 * Collects crash and exception details into string maps, hands them to ActionStatistics, and keeps
 * a small rotating error log file. reportCrash and both report overloads build the map
 * synchronously on the calling thread. reportError and reportException build it in a
 * ConcurrentManager task and then add the log from a LooperManager task, both scheduled with the
 * shared scheduleConfig. buildCrashInfo is the common collector, covering the reason, the root
 * cause's stack trace, network type, process identity, memory and CPU data. appendErrorLog writes
 * to a file instead and keeps at most five entries.
 */
package com.baidu.baidumaps.common.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.DataTaskType;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.nirvana.schedule.ScheduleTag;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.util.NativeDiagnostics;

import com.baidu.mapframework.statistics.ActionStatistics;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReporter {

    private static final String TAG = "com.baidu.baidumaps.common.crash.a";

    private static final String ERROR_LOG_FILE = "errorLog.txt";

    private static final Module logModule = Module.LOG_STATISTICS_MODULE;

    /**
     * Shared by every queued task in this class, covering both the collection step and the looper
     * step that adds the log.
     */
    private static ScheduleConfig scheduleConfig = new ScheduleConfig(DataTaskType.forStatictics(), ScheduleTag.NULL);

    /**
     * Fills param in place and returns the root cause's stack trace; reason must be non-null
     * because its toString is called outside the guarded blocks.
     */
    private static String buildCrashInfo(Thread t, Throwable reason, @NonNull Map<String, String> param) {
        Throwable tt = reason;
        Throwable rootCause = tt;
        // Walks getCause to the deepest throwable, so for a chain A caused by B caused by C the
        // detail is C's stack trace while reason still names A.
        while (tt != null) {
            rootCause = tt;
            tt = tt.getCause();
        }
        String crashDetail = NativeDiagnostics.getStackTrace(rootCause);
        StringBuilder reasonStringBuilder = new StringBuilder();
        try {
            // Builds a suffix such as ## active_thread:42 current_thread:main; an exception here
            // is swallowed, and whatever was appended before it is still used.
            reasonStringBuilder.append("##");
            reasonStringBuilder.append(" active_thread:").append(Thread.activeCount());
            int activeThreadCount = Thread.activeCount();
            // Thread details and the open descriptor count are added only when the reason's text
            // contains OutOfMemoryError.
            if (reason.toString().contains("OutOfMemoryError")) {
                reasonStringBuilder.append(" thread_info:").append(NativeDiagnostics.getThreadInfo(activeThreadCount));
                reasonStringBuilder.append(" fd_count:").append(NativeDiagnostics.getFdCount());
            }
            if (t != null) reasonStringBuilder.append(" current_thread:").append(t.getName());
        } catch (Exception e) {
        }
        param.put("reason", reason.toString() + reasonStringBuilder.toString());
        param.put("detail", crashDetail);
        param.put("net", SysOSAPIv2.getInstance().getNetType());

        boolean find = false;
        // Looks up the current pid among the running app processes to get a process name; a
        // failure in the lookup is ignored and the fields below are still filled.
        try {
            int mypid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) AppContextProvider.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == mypid) {
                    find = true;
                    param.put("processname", appProcess.processName);
                    break;
                }
            }
            // When the pid is not listed, pid:uid is sent instead, plus each pid of the package as
            // key:value| pairs. For example, {101:a, 102:b} gives 101:a|102:b| in the map's
            // iteration order.
            if (!find) {
                param.put("crash_pid_uid", mypid + ":" + android.os.Process.myUid());
                //将主进程与子进程的pid对应关系回报服务端
                HashMap<Integer, String> pids = ProcessUtil.getPidsByPackageName(AppContextProvider.getContext());
                if (pids.size() > 0) {
                    String pid = "";
                    for (int key : pids.keySet()) {
                        pid += key + ":" + pids.get(key) + "|";
                    }
                    param.put("pids", pid);
                }
            }
        } catch (Throwable e) {
        }
        param.put("mem_info", NativeDiagnostics.getMemInfo(AppContextProvider.getContext()));
        param.put("cpu_abi", Build.CPU_ABI);
        param.put("cpu_abi2", Build.CPU_ABI2);
        param.put("active_thread", String.valueOf(Thread.activeCount()));

        return crashDetail;
    }

    private static void fillExceptionInfo(Throwable reason, @NonNull Map<String, String> param) {
        String crashDetail = NativeDiagnostics.getStackTrace(reason);

        param.put("reason", reason.toString());
        param.put("detail", crashDetail);
    }

    /**
     * Collects the crash map on the calling thread, adds each optional field only when it is
     * non-empty, logs the map under crashlog, and returns the root cause's stack trace.
     */
    public static String reportCrash(Thread t, Throwable reason, String pid, String pageLog, String interText, String
            x, String y, String titanRev, String needleRev, String interval) {
        Map<String, String> param = new HashMap<String, String>();
        String crashDetail = buildCrashInfo(t, reason, param);
        if (!TextUtils.isEmpty(pageLog)) param.put("pages", pageLog);
        if (!TextUtils.isEmpty(interText)) param.put("app", interText);
        if (!TextUtils.isEmpty(interval)) param.put("interval", interval);
        // Stored even when pid is null or empty, unlike the optional fields around it.
        param.put("coms_info", pid);
        // Location is sent only as a pair; if either coordinate is empty, neither is sent.
        if (!TextUtils.isEmpty(y) && !TextUtils.isEmpty(x)) {
            param.put("locx", x);
            param.put("locy", y);
        }
        if (!TextUtils.isEmpty(titanRev)) {
            param.put("titan_ver", titanRev);
        }
        if (!TextUtils.isEmpty(needleRev)) {
            param.put("needle_ver", needleRev);
        }
        ActionStatistics.getInstance().addLog("crashlog", param);
        return crashDetail;
    }

    /**
     * Records a crash of the given process on the calling thread, with no page or location details.
     */
    public static void report(Context context, Throwable reason) {
        report(reason);
    }

    /**
     * Passes the current thread and pid with every optional field null, so only the collected
     * crash data and coms_info are logged.
     */
    public static void report(Throwable reason) {
        reportCrash(Thread.currentThread(), reason, String.valueOf(android.os.Process.myPid()), null, null,
                null, null, null, null, null);
    }

    public static void reportError(final String type, final Throwable reason) {
        // The type crashlog is dropped here and never queued.
        if (TextUtils.equals(type, "crashlog")) {
            return;
        }
        ConcurrentManager.executeTask(logModule, new ConcurrentTask() {
            @Override
            public void run() {
                final Map<String, String> param = new HashMap<String, String>();
                // Collection runs in the concurrent task, then the map goes to a looper task for
                // addLog and is not touched again here; a null thread leaves out current_thread.
                buildCrashInfo(null, reason, param);
                param.put("exception_type", "error");
                LooperManager.executeTask(logModule, new LooperTask() {
                    @Override
                    public void run() {
                        ActionStatistics.getInstance().addLog(type, param);
                    }
                }, scheduleConfig);

            }
        }, scheduleConfig);
    }


    public static void reportException(final Throwable reason) {
        ConcurrentManager.executeTask(logModule, new ConcurrentTask() {
            @Override
            public void run() {
                final Map<String, String> param = new HashMap<String, String>();
                // Records only the reason's string and its own stack trace, without following
                // causes or adding the process and device fields.
                fillExceptionInfo(reason, param);
                param.put("exception_type", "error");
                LooperManager.executeTask(logModule, new LooperTask() {
                    @Override
                    public void run() {
                        ActionStatistics.getInstance().addLog("exceptionlog", param);
                    }
                }, scheduleConfig);

            }
        }, scheduleConfig);
    }

    /**
     * Appends the root cause's stack trace and the local time as a JSON entry to a text file in
     * the output directory, with _$_ before each entry.
     */
    public static void appendErrorLog(Throwable reason) {
        String log = "";
        Throwable tt = reason;
        Throwable rootCause = tt;
        while (tt != null) {
            rootCause = tt;
            tt = tt.getCause();
        }
        log = NativeDiagnostics.getStackTrace(rootCause);
        File logFile = new File(SysOSAPIv2.getInstance().getOutputDirPath() + "/" + ERROR_LOG_FILE);
        String oldString = "";
        String newString = "";
        if (logFile.exists()) {
            oldString = IOUitls.readFile(logFile, "utf8");
            // 保留最近的记录，超过时丢弃最早的一条
            String[] arr = oldString.split("_\\u0024_");
            if (arr.length >= 5) {
                oldString = oldString.substring(arr[0].length() + 3, oldString.length());
            }
        } else {
            // A failed create is ignored; the write below is still attempted, and a failure there
            // is ignored too.
            try {
                logFile.createNewFile();
            } catch (IOException e) {
            }
            oldString = "";
        }
        JSONObject jsonNew = new JSONObject();
        try {
            jsonNew.put("detail", log);
            jsonNew.put("time", new Date().toLocaleString());
        } catch (JSONException e) {
        }
        newString = oldString + "_$_" + jsonNew.toString();

        try {
            IOUitls.writeToFile(logFile, newString, "utf-8");
        } catch (Exception e) {
        }
    }
}
