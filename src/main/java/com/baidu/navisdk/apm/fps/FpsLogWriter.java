/*
 * Stores monitor output as files under a per-session directory in the app's external files area.
 * writeLog appends to the single file set by open, so open must be called first. Stack texts from
 * addStack are grouped by name into one pending sample, which onSlowFrame writes to its own file
 * and then discards.
 */
package com.baidu.navisdk.apm.fps;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.apm.ApmConfig;
import com.baidu.navisdk.debug.SDKDebugFileUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import monitor.LogSink;

public class FpsLogWriter implements LogSink {

    private SDKDebugFileUtil fileWriter;

    private Context context;
    private String cachedDir = null;

    private String sessionName;
    private FpsSample current = null;

    public FpsLogWriter(Context cxt, String session) {
        context = cxt;
        sessionName = session;
    }

    private SDKDebugFileUtil openFile(String name) {
        return SDKDebugFileUtil.get(getDir(), name, false, false);
    }

    /**
     * Computed once. The session name is the last path segment, so each session gets its own
     * directory.
     */
    private String getDir() {
        if (cachedDir == null) {
            cachedDir = context.getExternalFilesDir("BaiduMap").getAbsolutePath() + "/bnav/apm/" + sessionName;
        }
        return cachedDir;
    }
    private static class FpsSample {
        private int count = 0;
        private long startMillis = 0;
        private long endMillis = 0;
        private int durationMs = 0;
        private String name = null;
        private String extra = null;
        private List<String> lines = new ArrayList<>();

    }

    /**
     * The file name is the formatted start time plus =b and the duration, so a 250 ms frame
     * appends =b250. Lines are queued in the order they were added.
     */
    private void flushSample(FpsSample sample) {
        String sname2 = ApmConfig.timestampFormat.format(new Date(sample.startMillis));
        sname2 += "=b" + sample.durationMs;
        SDKDebugFileUtil file = openFile(sname2);
        for (String s : sample.lines) {
            file.asyncAddV2(s);
        }
    }

    @Override
    public void setExtra(String extra, String ex) {
        current.extra = ex;
    }

    @Override
    public void onSlowFrame(String name, int duration) {
        // Without a pending sample nothing is written. The name argument is not compared with the
        // sample's name.
        if (current != null) {
            current.endMillis = System.currentTimeMillis();
            current.durationMs = duration;
            flushSample(current);
            current = null;
        }
    }

    @Override
    public void writeLog(String log) {
        fileWriter.asyncAddV2(log);
    }

    @Override
    public void addStack(String name, String log) {
        // A new name replaces the current sample without writing it, so only stacks for the most
        // recent name reach onSlowFrame.
        if (current == null || !TextUtils.equals(current.name, name)) {
            current = new FpsSample();
            current.startMillis = System.currentTimeMillis();
            current.name = name;
        }
        current.lines.add(log);
    }

    public void open(String name) {
        fileWriter = SDKDebugFileUtil.get(getDir(), name, false, false);
    }

    public void close() {
    }


}
