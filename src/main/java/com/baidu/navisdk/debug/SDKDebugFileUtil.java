/*
 * Hands out one writer per directory and name, cached in a static map, and each writer appends
 * timestamped lines to name.txt while SwitchableLog.LOGGABLE is on. Writes are synchronized on the
 * File. asyncAddV2 queues writes on a single shared background thread, so they run off the
 * caller's thread in the order they were submitted. The short get overloads use the bnav/debug
 * folder under the app's files directory.
 */
package com.baidu.navisdk.debug;

import android.content.Context;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 调试日志文件：调试日志打开时，每行加时间戳追加到文件
 */
public class SDKDebugFileUtil {
    private static final Map<String, SDKDebugFileUtil> FILES = new HashMap<>();
    /**
     * One thread is shared by all writers, so a slow write delays queued lines for every file.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();
    private static final String DEFAULT = "navi_debug";

    private final File file;

    private SDKDebugFileUtil(File file) {
        this.file = file;
    }

    private static String defaultDir() {
        Context c = AppContextProvider.getContext();
        return new File(c.getFilesDir(), "bnav/debug").getAbsolutePath();
    }

    public static SDKDebugFileUtil getInstance() {
        return get(DEFAULT);
    }

    public static SDKDebugFileUtil get(String name) {
        return get(defaultDir(), name, true, false);
    }

    /** 同一目录同名的文件只建一个；fresh 为 true 时清掉旧内容 */
    public static synchronized SDKDebugFileUtil get(String dir, String name, boolean append, boolean fresh) {
        // The key combines dir and name, so the same name in two directories gives two writers.
        String key = dir + "/" + name;
        SDKDebugFileUtil f = FILES.get(key);
        if (f == null) {
            f = new SDKDebugFileUtil(new File(dir, name + ".txt"));
            // fresh deletes the old file only when the writer is first created; later lookups with
            // fresh true keep existing content.
            if (fresh) {
                f.file.delete();
            }
            FILES.put(key, f);
        }
        return f;
    }

    /** 核心日志是否输出 */
    public boolean isShowCoreLog(int level, int module, int state, String tag, String msg) {
        return SwitchableLog.LOGGABLE;
    }

    public void add(String line) {
        if (!SwitchableLog.LOGGABLE) {
            return;
        }
        synchronized (file) {
            // The directory is created on every write, so a folder removed at runtime is
            // recreated.
            file.getParentFile().mkdirs();
            // The file is opened in append mode and closed after each line, so each line is on
            // disk before the lock is released.
            try (FileWriter w = new FileWriter(file, true)) {
                // Example line: "14:03:07.250 route ok", with the time in 24-hour format including
                // milliseconds.
                w.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line + "\n");
            } catch (IOException e) {
                SwitchableLog.e("SDKDebugFileUtil", e.toString());
            }
        }
    }

    public void asyncAddV2(final String line) {
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                add(line);
            }
        });
    }
}
