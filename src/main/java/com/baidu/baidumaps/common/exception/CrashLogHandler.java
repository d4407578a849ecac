/*
 * Handles uncaught exceptions: it prints the stack trace, passes the crash to the UI crash
 * collector and the safe-mode manager, writes a record to a rolling log file, then decides whether
 * to kill the process. Any Exception from the collectors is swallowed, and the log write sits in a
 * finally block, so it runs even when a collector throws. A crash on the main thread always kills
 * the process. A background crash whose root cause is a finalizer timeout or a missing ANR dump
 * method is left alive.
 */
package com.baidu.baidumaps.common.exception;

import android.os.Looper;
import android.os.Process;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.util.NativeDiagnostics;
import com.baidu.safemode.SafeModeManager;
import app.crash.ui.UiCrashCollector;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    private static final String LOG_FILE_NAME = "RemoteErrorLog.txt";

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();

        try {
            // Ui崩溃采集
            UiCrashCollector.INSTANCE.reportCrash(t, e);

            // 安全模式崩溃采集
            String processName = ProcessUtil.getProcessName(
                    BaiduMapApplication.getInstance(), Process.myPid());
            SafeModeManager.onCrash(processName, e);
            SafeModeManager.onProcessCrash(processName, e);
        } catch (Exception ignored) {
        } finally {
            // Runs in finally, so the log is written whether or not the collectors above
            // completed.
            saveErrorLog(e);
        }

        // When this returns false, the handler just returns and the failing thread ends without
        // killing the process.
        if (shouldKillProcess(t, e)) {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Follows getCause() to the deepest cause and returns it. It returns null only when t itself
     * is null.
     */
    private static Throwable rootCause(final Throwable t) {
        Throwable throwable = t;
        while (throwable != null && throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        return throwable;
    }

    /**
     * 判断崩溃后是否直接kill。Abort时需为true，Ignore时需为false。
     */
    private static boolean shouldKillProcess(final Thread t, final Throwable e) {
        boolean crashInUIThread;

        try {
            // If the main looper cannot be read, the crash is treated as a main-thread crash,
            // which leads to a kill.
            crashInUIThread = (t == Looper.getMainLooper().getThread());
        } catch (Throwable throwable) {
            crashInUIThread = true;
        }

        if (crashInUIThread) {
            return true;
        }

        // Finalizer timeouts and a missing ANR dump method do not kill the process
        try {
            // Any Throwable raised while inspecting the cause (for example a null e) is caught
            // below, and the method falls through to return true.
            final Throwable rootCause = rootCause(e);

            final String message = rootCause.getLocalizedMessage();

            if (rootCause instanceof TimeoutException
                    && message != null
                    && message.contains(".finalize() timed out after")) {
                return false;
            }

            if (rootCause instanceof NoSuchMethodError
                    && message != null
                    && message.contains("android.app.ANRAppManager.dumpMessageHistory")) {
                return false;
            }
        } catch (Throwable ignored) {
        }

        return true;
    }

    private static void saveErrorLog(Throwable throwable) {
        // Walks the cause chain like rootCause(), keeping the last non-null cause. rootCause stays
        // equal to throwable when there is no cause.
        Throwable rootCause = throwable;
        Throwable next = throwable;

        while (next != null) {
            next = next.getCause();
            rootCause = next != null ? next : rootCause;
        }

        final String errorMsg = NativeDiagnostics.describe(rootCause);
        File file = new File(SysOSAPIv2.getInstance().getOutputDirPath() + "/" + LOG_FILE_NAME);
        String existLog = "";
        if (file.exists()) {
            existLog = IOUitls.readFile(file, "utf8");
            // entries are separated by "_$_"; drop the oldest once five are stored
            String info[] = existLog.split("_\\u0024_");
            if (info.length >= 5) {
                existLog = existLog.substring(info[0].length() + 3, existLog.length());
            }
        } else {
            try {
                // A failed create is ignored; the later write has its own try block.
                file.createNewFile();
            } catch (IOException e) {
            }
        }

        // 拼装新增的crash数据
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("detail", errorMsg);
            jsonObj.put("time", new Date().toLocaleString());
            jsonObj.put("process", ProcessUtil.getProcessName(BaiduMapApplication.getInstance(), Process.myPid()));
        } catch (JSONException e) {
        }

        // 记录最近出现的5个crash
        try {
            // Every record is prefixed with the "_$_" separator that the split above relies on.
            // Write failures are dropped so the crash handler itself never throws here.
            IOUitls.writeToFile(file, existLog + "_$_" + jsonObj.toString(), "utf-8");
        } catch (Exception e) {

        }
    }
}
