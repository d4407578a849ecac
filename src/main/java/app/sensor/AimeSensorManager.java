/*
 * Singleton that collects motion data. It registers a linear-acceleration sensor and a
 * rotation-vector sensor, falling back to the orientation sensor, with callbacks on a background
 * HandlerThread. It throttles each channel to one reading per 200 ms and forwards the values to
 * AimeReporter. start and stop share a lock and the two registration flags: start registers only
 * what is missing, and stop tears everything down. A dev-config crash flag or the
 * "aimeSetSensorClose" cloud switch makes start do nothing.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.mapframework.common.cloudcontrol.switchcloudcontrol.SwitchCloudController;
import com.baidu.mapframework.common.sensor.SensorUtil;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.DevConfig;

/**
 * 传感器数据采集
 *
 */
public class AimeSensorManager implements SensorEventListener {

    /**
     * Created on the first getInstance call; getInstance itself is not synchronized.
     */
    private static AimeSensorManager instance;

    private Handler handler;

    private HandlerThread handlerThread;

    private SensorManager sensorManager;

    /**
     * Readings arriving within 200 ms of the last forwarded one on the same channel are dropped.
     * For example, with the last reading at 1000, a reading at 1150 is dropped and one at 1201 is
     * forwarded. The test is strictly greater, so a reading exactly 200 ms later is also dropped.
     */
    private static final int SENSOR_INTERVAL_MS = 200;

    private long lastPrimaryTime = 0;
    /**
     * Shared by the rotation-vector and orientation readings, so both feed one throttled
     * orientation channel.
     */
    private long lastSecondaryTime = 0;

    /**
     * Guards start and stop so that registration, thread creation and teardown do not interleave.
     */
    private final Object lock = new Object();

    /**
     * Set only from registerListener results, so a failed registration stays false and is retried
     * on the next start().
     */
    private boolean registeredPrimary = false;
    /**
     * True when either the rotation-vector sensor or the orientation fallback is registered.
     */
    private boolean registeredSecondary = false;

    private AimeSensorManager() {
        sensorManager = (SensorManager) AppContextProvider.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public static AimeSensorManager getInstance() {
        if (instance == null) instance = new AimeSensorManager();
        return instance;
    }

    /**
     * Registers each sensor only if the device has it and it is not registered yet, so calling
     * this again after a partial failure retries only what is missing. Passing the handler
     * delivers callbacks on the handler thread.
     */
    private void registerSensors() {
        Sensor linearAccel = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        Sensor rotVec = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        if (linearAccel != null && !this.registeredPrimary) {
            boolean ok = sensorManager.registerListener(this, linearAccel, SensorManager.SENSOR_DELAY_NORMAL, handler);
            this.registeredPrimary = ok;
        }

        if (rotVec != null && !this.registeredSecondary) {
            boolean ok = sensorManager.registerListener(this, rotVec, SensorManager.SENSOR_DELAY_NORMAL, handler);
            this.registeredSecondary = ok;
        }

        // Falls back to the orientation sensor when the rotation vector is absent or failed to
        // register.
        if (!this.registeredSecondary) {
            Sensor fallbackOrientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (fallbackOrientation != null) {
                this.registeredSecondary = sensorManager.registerListener(this, fallbackOrientation, SensorManager.SENSOR_DELAY_NORMAL, handler);
            }
        }
    }

    public void start() {
        synchronized (lock) {
            if (DevConfig.getInstance().isCrashEnabled() || SwitchCloudController.getInstance().isSwitchOn("aimeSetSensorClose")) {
                return;
            }
            // Both channels are already active, so nothing is done and no new handler is made.
            if (registeredSecondary && registeredPrimary) return;

            // Reuses the thread left running by an earlier start that registered only one channel.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("Thread-AimeAccMgr");
                handlerThread.start();
            }

            // A new Handler is made on each call, but always on the same thread's looper.
            this.handler = new Handler(handlerThread.getLooper());

            registerSensors();

            // With nothing registered, the idle thread is quit, and the next start makes a new
            // one.
            if (!registeredSecondary && !registeredPrimary) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            // Nothing was registered, so there is nothing to undo.
            if (!registeredSecondary && !registeredPrimary) return;

            // Removes this listener from every sensor it was registered on, in one call.
            sensorManager.unregisterListener(this);

            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
            // Clearing the flags lets a later start register both channels again.
            handler = null;
            registeredSecondary = false;
            registeredPrimary = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Runs on the handler thread; wall-clock time is the basis for the throttle.
        long timeInMillis = System.currentTimeMillis();

        if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
            if ((timeInMillis - lastPrimaryTime) > SENSOR_INTERVAL_MS) {
                lastPrimaryTime = timeInMillis;
                AimeReporter.recordAcceleration(event.values[0], event.values[1], event.values[2]);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            if ((timeInMillis - lastSecondaryTime) > SENSOR_INTERVAL_MS) {
                lastSecondaryTime = timeInMillis;
                AimeReporter.recordOrientation(event.values[0], event.values[1], event.values[2]);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            if ((timeInMillis - lastSecondaryTime) > SENSOR_INTERVAL_MS) {
                lastSecondaryTime = timeInMillis;
                // Fresh arrays are allocated for each forwarded rotation-vector reading.
                float[] rotationMatrix = new float[9];
                float[] orientation = new float[3];
                SensorUtil.getRotationMatrixFromVector(rotationMatrix, event.values);
                SensorManager.getOrientation(rotationMatrix, orientation);
                // getOrientation fills azimuth, pitch and roll in radians; here they are passed as
                // azimuth, pitch, roll in degrees.
                AimeReporter.recordOrientation((float) Math.toDegrees(orientation[0]),
                        (float) Math.toDegrees(orientation[1]), (float) Math.toDegrees(orientation[2]));
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
