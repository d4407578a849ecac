/*
 * Gives each named recorder its own FpsLogWriter, opened under that name with the Context and run
 * timestamp from construction, so recorders of one run share the timestamp.
 */
package com.baidu.navisdk.apm;

import android.content.Context;

import com.baidu.navisdk.apm.fps.FpsLogWriter;

import monitor.LogSink;
import perf.PerfRecorderFactory;

public class ApmDataProvider implements PerfRecorderFactory {
    private Context context;
    private String timestamp;

    public ApmDataProvider(Context ctx, String timestamp) {
        this.context = ctx;
        this.timestamp = timestamp;
    }

    @Override
    public LogSink createRecorder(String name) {
        FpsLogWriter mLogWriter = new FpsLogWriter(this.context,
                this.timestamp);
        mLogWriter.open(name);
        return mLogWriter;
    }
}
