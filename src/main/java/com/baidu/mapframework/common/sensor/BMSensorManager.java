/*
 * Turns rotation vector readings into a compass heading and passes it to registered listeners
 * through one shared instance. registerAllSensorListener starts the readings and
 * unregisterAllSensorListener stops them. Each reading goes from onSensorChanged to a rotation
 * matrix, then to orientation angles, then to whole degrees. A reading is dispatched only if the
 * heading changed and enough time has passed since the last dispatch, and getAngle returns the
 * last dispatched heading.
 */
package com.baidu.mapframework.common.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.baidu.platform.comapi.AppContextProvider;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device heading from the rotation vector sensor, handed to listeners in whole degrees
 * (0-359, clockwise from north) whenever it changes.
 */
public class BMSensorManager implements SensorEventListener {

    public interface BMSensorListener {
        void onSensorChanged(int angle);
    }

    /**
     * Also gets azimuth, pitch and roll in degrees.
     */
    public interface BMSensorListenerEx extends BMSensorListener {
        void onSensorChanged(int angle, float[] values);
    }

    /**
     * A copy-on-write list lets listeners be added or removed from any thread, even inside a
     * callback, without disturbing a dispatch loop that is already running.
     */
    private final CopyOnWriteArrayList<BMSensorListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * This matrix and the orientation array are reused for every reading, so they are not
     * allocated per event.
     */
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    private boolean registered;
    /**
     * Holds the last heading given to listeners, not the last one measured. Readings dropped
     * because they are unchanged or too soon leave it as it was.
     */
    private int angle;
    /**
     * Zero lets every changed reading through. lastDispatchTime starts at 0, so the first changed
     * reading normally passes any interval.
     */
    private long interval;
    private long lastDispatchTime;

    public static BMSensorManager getInstance() {
        return Holder.instance;
    }

    private BMSensorManager() {
    }

    public void addListener(BMSensorListener listener) {
        // The contains check keeps a listener from being added twice and then called twice for
        // each change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BMSensorListener listener) {
        listeners.remove(listener);
    }

    public int getAngle() {
        return angle;
    }

    /**
     * Listeners are told at most once per given number of milliseconds.
     */
    public void setInterval(int millis) {
        interval = millis;
    }

    public void clearInterval() {
        interval = 0;
    }

    /**
     * The lock and the registered flag make repeated calls harmless. registered takes the result
     * of registerListener, so if there is no rotation vector sensor or registration fails it stays
     * false and a later call tries again.
     */
    public synchronized void registerAllSensorListener() {
        if (registered) {
            return;
        }
        SensorManager manager = sensorManager();
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            registered = manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Removes this object from every sensor it listens to and clears the flag, so a later register
     * call can run again.
     */
    public synchronized void unregisterAllSensorListener() {
        if (!registered) {
            return;
        }
        SensorManager manager = sensorManager();
        if (manager != null) {
            manager.unregisterListener(this);
        }
        registered = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorUtil.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        // A new array is made for each reading because it is passed to listeners, which may keep
        // it.
        float[] degrees = new float[3];
        for (int i = 0; i < 3; i++) {
            degrees[i] = (float) Math.toDegrees(orientation[i]);
        }
        // The azimuth from getOrientation lies between -180 and 180. The cast truncates toward
        // zero, and adding 360 before the modulo folds negatives into 0-359: -90.7 becomes -90,
        // then 270, and 45.3 becomes 45.
        int newAngle = ((int) degrees[0] + 360) % 360;
        long now = SystemClock.elapsedRealtime();
        // Drops a reading whose whole-degree heading equals the last one dispatched, or that comes
        // less than interval milliseconds after the last dispatch. A dropped reading changes
        // neither angle nor the dispatch time.
        if (newAngle == angle || now - lastDispatchTime < interval) {
            return;
        }
        angle = newAngle;
        lastDispatchTime = now;
        for (BMSensorListener listener : listeners) {
            // Extended listeners also get azimuth, pitch and roll in degrees; the others get only
            // the heading.
            if (listener instanceof BMSensorListenerEx) {
                ((BMSensorListenerEx) listener).onSensorChanged(newAngle, degrees);
            } else {
                listener.onSensorChanged(newAngle);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static SensorManager sensorManager() {
        return (SensorManager) AppContextProvider.getAppContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * The holder class creates the instance on the first getInstance call, and class loading makes
     * that creation thread-safe.
     */
    private static class Holder {
        static final BMSensorManager instance = new BMSensorManager();
    }
}
