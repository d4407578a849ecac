/*
 * init obtains the SensorManager, then setNativeHeading or setEnabled registers this listener with
 * the chosen sensor. Each sensor event turns the rotation vector into an azimuth stored in
 * heading. heading is volatile so getHeading needs no lock, while registration changes are
 * synchronized. stop unregisters the listener and returns heading to -1.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Device heading from the rotation-vector sensor (native heading) or the game rotation vector,
 * in degrees 0..360; -1 while unknown.
 */
public class OrientationSensorManager implements SensorEventListener {
    private static final OrientationSensorManager INSTANCE = new OrientationSensorManager();

    private SensorManager sensorManager;
    private boolean nativeHeading;
    private boolean registered;
    private volatile float heading = -1f;
    private final float[] rotation = new float[9];
    private final float[] angles = new float[3];

    public static OrientationSensorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Later calls keep the first manager; a null context leaves sensing unavailable.
        if (sensorManager == null && context != null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
    }

    private Sensor sensor(boolean useNative) {
        return sensorManager == null ? null : sensorManager.getDefaultSensor(
                useNative ? Sensor.TYPE_ROTATION_VECTOR : Sensor.TYPE_GAME_ROTATION_VECTOR);
    }

    /** Whether the sensor of the given heading mode exists. */
    public synchronized boolean isReady(boolean useNative) {
        return sensor(useNative) != null;
    }

    /** Chooses the heading mode and starts sensing in it. */
    public synchronized void setNativeHeading(boolean useNative) {
        // Switching mode while registered must unregister first, because setEnabled(true) does
        // nothing when already registered.
        if (registered && nativeHeading != useNative) {
            setEnabled(false);
        }
        nativeHeading = useNative;
        setEnabled(true);
    }

    public synchronized void setEnabled(boolean enabled) {
        if (enabled && !registered) {
            Sensor s = sensor(nativeHeading);
            if (s != null) {
                // registered follows registerListener's result, so a refused registration leaves
                // it false and a later call can retry.
                registered = sensorManager.registerListener(this, s, SensorManager.SENSOR_DELAY_GAME);
            }
        } else if (!enabled && registered) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    /** Starts the heading estimate over; with calibrate set the sensor is (re)started as well. */
    public synchronized void setCalibrating(boolean calibrate) {
        // Readers see -1 until the next sensor event arrives.
        heading = -1f;
        if (calibrate) {
            setEnabled(true);
        }
    }

    public void reset() {
        heading = -1f;
    }

    public synchronized void stop() {
        setEnabled(false);
        reset();
    }

    public float getHeading() {
        return heading;
    }

    /** 1 while sensing, else 0. */
    public synchronized int getStatus() {
        // Reports registration, not whether any events have arrived.
        return registered ? 1 : 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Rotation matrix first, then orientation; angles[0] is the azimuth in radians, from -pi
        // to pi.
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, angles);
        float deg = (float) Math.toDegrees(angles[0]);
        // A negative azimuth is shifted up, e.g. -90 degrees becomes 270, keeping the range
        // 0..360.
        heading = deg < 0 ? deg + 360f : deg;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
