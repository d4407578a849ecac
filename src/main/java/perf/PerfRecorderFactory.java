/*
 * Factory that makes one LogSink for each named monitoring run.
 */
package perf;

import monitor.LogSink;

/**
 * Makes the log sink that records one monitoring run.
 */
public interface PerfRecorderFactory {

    LogSink createRecorder(String name);
}
