/*
 * Tracks whether barometric pressure is falling. While started, readings from the default pressure
 * sensor pass through an exponential filter. Roughly once per second the filtered value goes into
 * a three-entry history, and detectTrend turns that history into the value getTrend returns. start
 * resets all state and registers the listener; stop unregisters it and forces the trend back to 0.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.location.LocationService;

import java.util.ArrayList;
import java.util.List;

public class PressureTrendDetector implements SensorEventListener {
    private float lastReading = 0.0F;
    private float lastTrend = 0.0F;
    private SensorManager sensorManager;
    private float filteredValue = 0.0F;
    private int trendState = 0;

    private boolean running = false;
    private long lastSampleTime = 0;
    /**
     * Holds at most three filtered values, oldest first. Because detectTrend needs all three, the
     * trend stays 0 for about the first three seconds after start.
     */
    private List<Double> history = new ArrayList<Double>();

    private PressureTrendDetector() {
    }

    private static class SingletonHolder {
        public static final PressureTrendDetector INSTANCE = new PressureTrendDetector();
    }

    public static PressureTrendDetector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void registerSensor() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) LocationService.getServiceContext()
                    .getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager != null) {
            List<Sensor> sensors = new ArrayList<Sensor>();
            // If the device has no pressure sensor, nothing is registered, yet running stays true
            // and the trend stays 0.
            sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE));

            if (sensors.get(0) != null) {
                sensorManager.registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    // Returns 1 when the last three filtered readings drop steadily, otherwise 0.
    public int detectTrend(List<Double> data) {
        if (data == null || data.size() != 3) {
            return 0;
        }

        // Example: 1013.10, 1013.07, 1013.03 gives differences -0.03 and -0.04, both below -0.025,
        // so the result is 1. A step of -0.02 in either place gives 0.
        double diff1 = data.get(1) - data.get(0);
        double diff2 = data.get(2) - data.get(1);

        if (diff1 < -0.025 && diff2 < -0.025) {
            return 1;
        } else {
            return 0;
        }
    }

    public void processSample(float value) {
        long currentTime = System.currentTimeMillis();

        // Readings below 500 are discarded before the running check, so they never reach the
        // filter.
        if (value < 500) {
            return;
        }

        if (!running) {
            return;
        }

        // Each new value weighs 10%. On the first sample after start, this blend is overwritten by
        // the raw value to seed the filter.
        filteredValue = filteredValue * 0.9f + value * 0.1f;

        if (lastSampleTime == 0) {
            lastSampleTime = System.currentTimeMillis();
            lastReading = value;
            filteredValue = value;
        } else if (currentTime - lastSampleTime > 990) {
            lastSampleTime = System.currentTimeMillis();
            lastReading = value;
            history.add((double) filteredValue);
            // Adding and then trimming at four keeps the latest three entries.
            if (history.size() == 4) {
                history.remove(0);
            }
            trendState = detectTrend(history);
            lastTrend = filteredValue;
        }
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        lastReading = 0.0F;
        lastTrend = 0.0F;
        filteredValue = 0.0F;
        lastSampleTime = 0;
        history.clear();
        registerSensor();
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Forcing 0 here makes getTrend report no trend while stopped; history is cleared only by
        // the next start.
        trendState = 0;
        unregisterSensor();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PRESSURE) {
            float value = sensorEvent.values[0];
            processSample(value);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public int getTrend() {
        return trendState;
    }
}
