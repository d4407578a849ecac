/*
 * Singleton that starts the native indoor engine with a building's parameters, supplies it with
 * stored scene data and battery state, and streams barometer readings to it on a caller-supplied
 * Handler. start must receive non-null parameters for any of this to happen. stop undoes the
 * setup: it stops the battery monitor, unregisters the sensor and resets the native engine.
 */
package com.baidu.location.indoor.mapversion.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.baidu.location.LocationService;
import com.baidu.location.device.BatteryStatusMonitor;
import com.baidu.location.indoor.IndoorBuildingInfo;
import com.baidu.location.indoor.IndoorJniBridge;

public class PressureSensorManager implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor pressureSensor = null;
    private Handler handler;

    public static PressureSensorManager getInstance() {
        return SensorManagerHolder.instance;
    }

    /**
     * The SensorManager is cached, but the pressure sensor is looked up on every call. On a device
     * without one, no listener is registered and no readings arrive.
     */
    private void registerPressureSensor(Context context) {
        if (this.sensorManager == null) {
            this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        this.pressureSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (this.pressureSensor != null) {
            this.sensorManager.registerListener(this, this.pressureSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * The stored timestamp is passed on only when it is positive; the default is -1. Errors while
     * reading preferences are ignored so that battery setup still runs. The listener forwards
     * every later charging change to the native engine.
     */
    private void initSceneSettings() {
        try {
            Context ctx = LocationService.getServiceContext();
            SharedPreferences prefs = ctx.getSharedPreferences("Indoor-> SceneRecognitionManager", 0);
            long ts = prefs.getLong("baidu_location_service_indoor_gsot", -1L);
            if (ts > 0) {
                IndoorJniBridge.setLastHighGpsSpeedTimestamp(ts);
            }
        } catch (Exception ex) {
        }

        IndoorJniBridge.setBatteryStatus(BatteryStatusMonitor.getInstance().isCharging());
        BatteryStatusMonitor.getInstance().setListener(new BatteryStatusMonitor.Listener() {
            @Override
            public void onStatusChanged(boolean charging) {
                IndoorJniBridge.setBatteryStatus(charging);
            }
        });
    }

    /**
     * Clearing the manager makes the next registerPressureSensor fetch the system service again.
     */
    private void unregisterSensor() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
            this.sensorManager = null;
            this.pressureSensor = null;
        }
    }

    /**
     * The handler is stored before the null check, so it is replaced even when the parameters are
     * null and nothing else starts.
     */
    public void start(Handler handler, IndoorBuildingInfo params) {
        this.handler = handler;
        if (params == null) return;
        IndoorJniBridge.init(params.getEngineConfig(), params.getEngineModel(), params.getEngineOptions());
        initSceneSettings();
        registerPressureSensor(LocationService.getServiceContext());
        OfflineLocRecorder.getInstance().prepare();
    }

    public void stop() {
        BatteryStatusMonitor.getInstance().stop();
        unregisterSensor();
        IndoorJniBridge.reset();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            // The values are copied because Android may reuse SensorEvent objects after this
            // callback returns. Only values[0], the pressure, is sent, stamped with the time the
            // runnable runs rather than the event time.
            final float[] values = event.values.clone();
            try {
                // When no handler is set, the reading is dropped.
                if (this.handler != null) {
                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            IndoorJniBridge.setBarometers(values[0], System.currentTimeMillis());
                        }
                    });
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private static class SensorManagerHolder {
        private static final PressureSensorManager instance = new PressureSensorManager();
    }
}
