/*
 * A singleton that appends one JSON object per line to the app-private "statistics.log". addLog
 * and addRecord share one write path and differ only in the "kind" value. write is synchronized so
 * lines written through this instance never interleave. It returns false instead of throwing when
 * there is no context or on an IO or JSON error.
 */
package com.baidu.platform.comapi.logstatistics;

import android.content.Context;

import com.baidu.platform.comapi.AppContextProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Statistics store: each log or record entry becomes one JSON line in the app's
 * "statistics.log" file, ready for upload.
 */
public class LogStatisticsManager {
    private static final LogStatisticsManager instance = new LogStatisticsManager();

    public static LogStatisticsManager getInstance() {
        return instance;
    }

    public boolean addLog(int eventType, int level, String sid, String json) {
        return write("log", eventType, level, sid, json);
    }

    public boolean addRecord(int recordType, int level, String tag, String json) {
        return write("record", recordType, level, tag, json);
    }

    /**
     * Called when the map engine shuts down. Entries are written as they come, so nothing is
     * left to flush.
     */
    public void release() {
    }

    private synchronized boolean write(String kind, int type, int level, String name, String json) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return false;
        }
        // Append mode keeps the earlier lines, and try-with-resources closes the writer, flushing
        // it, on every path.
        try (FileWriter out = new FileWriter(context.getFileStreamPath("statistics.log"), true)) {
            // "data" stores the caller's json as a string, not a nested object, and is left out
            // when json is null; "time" is in epoch milliseconds.
            JSONObject line = new JSONObject().put("kind", kind).put("type", type).put("level", level)
                    .put("name", name).put("time", System.currentTimeMillis());
            if (json != null) {
                line.put("data", json);
            }
            out.write(line.toString());
            out.write('\n');
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }
}
