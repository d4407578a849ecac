/*
 * Gathers app, device and process facts into a string map that the caller supplies, and writes
 * crash reports as plain text files. putDeviceInfo and putProcessInfo only put entries into the
 * map they are given. writeCrashLog then prints a throwable's stack trace, a separator line and
 * one "key:value" line per map entry. writeLogFile writes the same thing without the trace. Both
 * writers replace any file already at the path and swallow every exception, so a failed write
 * gives the caller no signal.
 */
package com.baidu.mapframework.stable.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.baidu.android.common.util.CommonParam;
import com.baidu.baidumaps.AppContextHolder;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.util.NativeDiagnostics;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将崩溃信息写入文件工具类
 */
public class CrashInfoWriter {

    /**
     * 增加了app相关设备基础信息
     */
    public static void putDeviceInfo(@NonNull Map<String, String> infoMap) {
        infoMap.put("version_name", AppContextHolder.INSTANCE.getVersionName());
        infoMap.put("version_code", String.valueOf(AppContextHolder.INSTANCE.getVersionCode()));
        infoMap.put("real_version_name", AppContextHolder.INSTANCE.getRealVersionName());
        infoMap.put("map_flavor", AppContextHolder.INSTANCE.getMapFlavor());
        infoMap.put("titan_ver", AppContextHolder.INSTANCE.getTitanVersion());
        infoMap.put("needle_ver", AppContextHolder.INSTANCE.getNeedleVersion());
        infoMap.put("cuid", CommonParam.getCUID(AppContextProvider.getContext()));
        // tm is the wall-clock time in milliseconds at the moment this method runs.
        infoMap.put("tm", String.valueOf(System.currentTimeMillis()));
        // The storage lookups have their own try, so a failure skips only these keys and the Build
        // entries below are still added. If the first lookup throws, neither key is put; if the
        // second throws, rom_free_space is kept.
        try {
            long romFreeSpace = Environment.getDataDirectory().getFreeSpace();
            infoMap.put("rom_free_space", String.valueOf(romFreeSpace));
            long sdCardFreeSpace = Environment.getExternalStorageDirectory().getFreeSpace();
            infoMap.put("sdcard_free_space", String.valueOf(sdCardFreeSpace));
        } catch (Exception ignored) {}
        infoMap.put("osv", "Android" + Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        // A null Build field is stored as an empty string, so the entry never holds a null value.
        infoMap.put("model", model == null ? "" : model);
        String brand = Build.BRAND;
        infoMap.put("brand", brand == null ? "" : brand);
        String product = Build.PRODUCT;
        infoMap.put("product", product == null ? "" : product);
        String fingerPrint = Build.FINGERPRINT;
        infoMap.put("fingerprint", fingerPrint == null ? "" : fingerPrint);
        infoMap.put("cpu_abi", Build.CPU_ABI);
        infoMap.put("build_release", Build.VERSION.RELEASE);
    }

    /**
     * 增加了当前进程信息
     */
    public static void putProcessInfo(@NonNull Map<String, String> infoMap) {
        // Thread.activeCount gives an estimate of the live threads in the calling thread's group,
        // not of the whole process.
        infoMap.put("active_thread", String.valueOf(Thread.activeCount()));
        infoMap.put("net", SysOSAPIv2.getInstance().getNetType());

        // Any Throwable in the process-name lookup is swallowed, so only the keys put before the
        // failure remain; mem_info below is still attempted.
        try {
            int crashPid = android.os.Process.myPid();
            infoMap.put("crash_pid", String.valueOf(crashPid));

            boolean flag = false;
            ActivityManager mActivityManager = (ActivityManager) AppContextProvider.getContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager
                    .getRunningAppProcesses();
            // Finds the running process whose pid matches this one and records its name, stopping
            // at the first match.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                if (appProcess.pid == crashPid) {
                    flag = true;
                    String processName = appProcess.processName;
                    infoMap.put("processname", processName);
                    break;
                }
            }
            // When the pid is not among the reported running processes, the entry records
            // "pid:uid" instead. It also lists every pid of the package as "pid:name|" pairs, e.g.
            // "1234:main|1240:remote|", including the trailing bar.
            if (!flag) {
                String processInfo = crashPid + ":" + android.os.Process.myUid();
                infoMap.put("crash_pid_uid", processInfo);

                HashMap<Integer, String> pids = ProcessUtil
                        .getPidsByPackageName(AppContextProvider.getContext());
                if (pids.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (Integer pid : pids.keySet()) {
                        sb.append(pid).append(":").append(pids.get(pid)).append("|");
                    }
                    infoMap.put("pids", sb.toString());
                }
            }
        } catch (Throwable ignored) {}
        // mem_info sits outside the try, so it is added even when the process lookup failed.
        infoMap.put("mem_info", NativeDiagnostics.getMemInfo(AppContextProvider.getContext()));
    }

    /**
     * 将 crash 信息化写入文件
     */
    public static void writeCrashLog(String path, Throwable crashException,
                                     Map<String, String> domains) {

        // A null throwable returns at once, so no file is created or replaced.
        if(crashException == null) {
            return;
        }
        FileWriter fileWriter = null;
        PrintWriter printWriter = null;
        try {

            // Deleting and then creating the file makes it start empty, so the append-mode writer
            // below in effect writes a fresh file.
            File file=new File(path);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            boolean isNetWorkEx = false;
            // Walks the cause chain from the top throwable downward and stops at the first
            // UnknownHostException.
            Throwable curThrowable = crashException;
            while (curThrowable != null) {
                if (curThrowable instanceof UnknownHostException) {
                    isNetWorkEx = true;
                    break;
                }
                curThrowable = curThrowable.getCause();
            }

            fileWriter = new FileWriter(file, true);
            printWriter = new PrintWriter(fileWriter);
            // The trace goes through printWriter, which wraps fileWriter, so the separator and
            // entries written to fileWriter land after it in the same stream.
            crashException.printStackTrace(printWriter);

            // 添加分割线
            fileWriter.append("==================================").append("\n");

            // Entries come out in the map's iteration order. A null map throws here and the catch
            // swallows it, leaving a file with only the trace and separator.
            for (String k : domains.keySet()) {
                fileWriter.append(k).append(":").append(domains.get(k)).append("\n");
            }

        } catch (Exception ignored) {
        } finally {
            // Closing printWriter also closes the wrapped fileWriter; closing fileWriter again
            // afterwards has no further effect.
            if(printWriter != null) {
                try {
                    printWriter.close();
                } catch (Exception ignored) {}
            }

            if(fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception ignored) {}
            }
        }
    }



    /**
     * 只将 map 信息写入文件
     */
    public static void writeLogFile(String path, Map<String, String> domains) {

        // A null map returns before the file is touched, so any file already at path is kept as it
        // was.
        if(domains == null) {
            return;
        }
        FileWriter fileWriter = null;
        try {

            File file=new File(path);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            fileWriter = new FileWriter(file, true);

            // 添加分割线
            fileWriter.append("==================================").append("\n");

            for (String k : domains.keySet()) {
                fileWriter.append(k).append(":").append(domains.get(k)).append("\n");
            }

        } catch (Exception ignored) {
        } finally {

            if(fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception ignored) {}
            }
        }
    }
}
