/*
 * A singleton sensor listener that keeps the 10 most recent sensor types, taking at most one
 * sample per whole second. getLastSample gives LocationTraceRecorder the newest type for each
 * location sample. buildTrace serializes the queue from newest to oldest as "type,interval" pairs
 * separated by semicolons.
 */
package com.baidu.wnplatform.location;

import com.baidu.mapframework.common.sensor.BMSensorManager;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * 传感器数据记录
 */
public class SensorTraceRecorder implements BMSensorManager.BMSensorListenerEx {

    /**
     * When the queue is full, the oldest sample is dropped for each new one.
     */
    private static final int MAX_SAMPLES = 10;
    private long lastSampleTime = 0L;
    private boolean enabled = false;
    private SensorSample lastSample = null;
    private LinkedList<SensorSample> samples = new LinkedList<SensorSample>();

    private String formatSample(SensorSample ss) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(ss.type).append(",").append((int) ss.interval);
        return buffer.toString();
    }

    public static SensorTraceRecorder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static final SensorTraceRecorder INSTANCE = new SensorTraceRecorder();
    }

    public SensorSample getLastSample() {
        return lastSample;
    }

    /**
     * endTimestamp is compared with seconds-based timestamps, so it must also be in seconds. An
     * empty queue gives "".
     */
    public String buildTrace(long endTimestamp) {
        StringBuffer sb = new StringBuffer();
        if (samples == null || samples.isEmpty()) {
            return sb.toString();
        } else {
            int last = samples.size() - 1;
            SensorSample current = samples.get(last);
            // The newest entry's interval is measured from endTimestamp. This writes into the
            // stored sample itself.
            current.interval = current.timestamp - endTimestamp;
            sb.append(formatSample(current));
            for (int i = last - 1; i >= 0; i--) {
                SensorSample ss = samples.get(i);
                // Each older sample gets a zero or negative interval relative to its newer
                // neighbour. Unlike the location trace, all stored samples are included.
                ss.interval = ss.timestamp - current.timestamp;
                sb.append(";");
                sb.append(formatSample(ss));
                current = ss;
            }
            return sb.toString();
        }
    }

    public void enable() {
        this.enabled = true;
    }

    public void disable() {
        this.enabled = false;
    }

    @Override
    public void onSensorChanged(int type, float[] floats) {
        // Whole seconds since the epoch, so several events within the same second share one value.
        long timeTmp = Calendar.getInstance().getTimeInMillis() / 1000l;

        //与上一次感应器数据间隔1s记录
        if (timeTmp - this.lastSampleTime >= 1L) {
            SensorSample sm = new SensorSample();
            sm.type = type;
            sm.timestamp = timeTmp;
            this.lastSampleTime = timeTmp;
            this.lastSample = sm;
            //记录10条，先删后存
            if (samples.size() >= MAX_SAMPLES) {
                if (samples.poll() != null) {
                    samples.offer(sm);
                }
            } else {
                samples.offer(sm);
            }
        }
    }

    @Override
    public void onSensorChanged(int type) {

    }

}
