/*
 * Measures wall-clock milliseconds from start() to report() and puts a success or failed status
 * and the elapsed time into a JSONObject.
 */
package app.timing;

import org.json.JSONObject;

/**
 * 耗时记录器
 */
public class TimingRecorder {
    /**
     * Stays 0 until start runs, so calling report first gives the full epoch time as the elapsed
     * value.
     */
    private long startTime;

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void report(boolean successed) {
        long diff = System.currentTimeMillis() - startTime;

        try {
            JSONObject extParams = new JSONObject();
            extParams.put("status", successed ? "success" : "failed");
            // Any exception while building the JSON is swallowed.
            extParams.put("time", diff);
        } catch (Exception e) {
        }
    }
}
