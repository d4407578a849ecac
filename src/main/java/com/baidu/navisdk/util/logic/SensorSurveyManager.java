/*
 * When the FUNC_RECORD_SENSOR_DATA switch is on, init starts a background "SensorWatcher" thread
 * and registers one listener for accelerometer, gravity, orientation and both magnetic field
 * sensors, with callbacks delivered on that thread. While navigation is active, each event's
 * values are copied and forwarded per sensor type to BNRoutePlaner; otherwise events are dropped.
 * uninit quits the thread and unregisters the listener. A shared lock serialises init and uninit,
 * and the registered flag prevents double registration.
 */
package com.baidu.navisdk.util.logic;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.baidu.navisdk.comapi.base.BaseComponent;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.platform.comapi.util.SwitchableLog;
import config.FunctionSwitch;

public class SensorSurveyManager extends BaseComponent {

    private static final String TAG = "BNSysSensorSurveyManager";

    private static volatile SensorSurveyManager instance;

    /**
     * sensorThread, sensorLooper and sensorHandler are built together by startThread.
     * sensorHandler is passed to registerListener so that callbacks run on the SensorWatcher
     * thread, not on the caller's thread.
     */
    private HandlerThread sensorThread;
    private Looper sensorLooper;
    private Handler sensorHandler;

    /**
     * Serialises init against uninit. Calling startThread, registerSensors or unregisterSensors
     * directly bypasses it.
     */
    private Object lock = new Object();

    /**
     * Set only after all five registerListener calls return, and cleared by unregisterSensors. If
     * an exception interrupts registration, it stays false, so a later registerSensors call tries
     * again.
     */
    private boolean registered = false;

    /**
     * Fetched from the first Context passed to registerSensors and reused afterwards.
     * unregisterSensors does nothing while it is null.
     */
    private SensorManager sensorManager = null;

    // 状态
    private static final int STATUS_STOPPED = 0;
    /**
     * IDLE is an alias of STOPPED; both are 0.
     */
    private static final int STATUS_IDLE = STATUS_STOPPED;

    private static final int STATUS_RUNNING = 1;

    private static final int STATUS_PAUSED = 2;

    /**
     * A single listener instance serves every sensor, so one unregisterListener(sensorListener)
     * call detaches all of them.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            isNaviRunning();
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (!isNaviRunning()) {
                return;
            }

            // Copies event.values because Android may reuse SensorEvent objects and their arrays
            // after this callback returns.
            float[] data = ((float[]) event.values.clone());

            // Types without a case here, such as TYPE_ORIENTATION, reach no branch and are
            // ignored.
            switch (event.sensor.getType()) {// 获取当前传感器的类型
            case Sensor.TYPE_ACCELEROMETER:// 加速度传感器
                BNRoutePlaner.getInstance().setAccelerometerData(data[0], data[1], data[2]);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:// 地磁场传感器
                // Only the magnetic field branch also forwards the event's accuracy.
                int accuracy = event.accuracy;
                BNRoutePlaner.getInstance().setMagneticFieldData(data[0], data[1], data[2], accuracy);
                break;
            case Sensor.TYPE_GRAVITY:// 重力传感器
                BNRoutePlaner.getInstance().setGravityData(data[0], data[1], data[2]);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:// 未校准地磁场传感器
                BNRoutePlaner.getInstance().setUncalibratedMagneticFieldData(data[0], data[1], data[2]);
                break;
            }
        }
    };

    /**
     * Creates the instance on first call; because the constructor is private, this is the only way
     * to obtain one.
     */
    public static SensorSurveyManager getInstance() {
        if (instance == null) {
            instance = new SensorSurveyManager();
        }
        return instance;
    }

    private SensorSurveyManager() {
    }

    /**
     * Gates both init and uninit, so when the switch is off, neither starts nor stops anything.
     * Each check is also logged.
     */
    private boolean isEnabled() {
        FunctionSwitch function = FunctionSwitch.FUNC_RECORD_SENSOR_DATA;
        SwitchableLog.log(TAG, "enable=" + function.isEnabled());
        return function.isEnabled();
    }

    /**
     * Called on the sensor thread for every event, so its cost is paid at the sampling rate.
     */
    private boolean isNaviRunning() {
        return app.norromex.NaviDataManager.getInstance().isNaviActive();
    }

    /**
     * The catch turns a null or shorter-than-three array into a log line instead of an exception.
     */
    private void logSensorData(float[] data, int sensorType) {
        try {
            SwitchableLog.log(TAG, "onSensorChanged type=" + sensorType + " data[0]=" + data[0] + " " + data[1] + " " + data[2]);
        } catch (Exception e) {
            SwitchableLog.log(TAG, "printSensorData exception");
        }
    }

    /**
     * Quits the looper and the thread and nulls both, so a later startThread builds fresh ones.
     */
    public void quitThreads() {
        if (sensorLooper != null) {
            sensorLooper.quit();
            sensorLooper = null;
        }

        if (sensorThread != null) {
            sensorThread.quit();
            sensorThread = null;
        }
    }

    /**
     * Starts the thread before registering so that sensorHandler exists when passed to
     * registerListener. With a null handler, Android would deliver events on the main looper.
     */
    public void init(final Context context) {
        synchronized (lock) {
            if (isEnabled()) {
                SwitchableLog.log(TAG, "try onCreateView");
                startThread(context);
                registerSensors(context);
            }
        }
    }

    /**
     * The period 30 * 1000 is in microseconds: 30,000 µs is a 30 ms sampling interval, roughly 33
     * samples per second.
     */
    public void registerSensors(Context context) {
        try {
            if (sensorManager == null) {
                // The Context is consulted only on the first call; later calls reuse the stored
                // manager.
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }

            if (!registered) {
                SwitchableLog.log(TAG, "startWatchSensor now");
                //加速
                Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(sensorListener, accelerometerSensor, 30 * 1000, sensorHandler);
                //重力
                Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
                sensorManager.registerListener(sensorListener, gravitySensor, 30 * 1000, sensorHandler);
                //方向
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
                sensorManager.registerListener(sensorListener, sensor, 30 * 1000, sensorHandler);
                //地磁场
                Sensor magneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                sensorManager.registerListener(sensorListener, magneticFieldSensor, 30 * 1000, sensorHandler);
                //未校准地磁场
                Sensor uncalibratedMagneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
                sensorManager.registerListener(sensorListener, uncalibratedMagneticFieldSensor, 30 * 1000, sensorHandler);
                registered = true;
            } else {
                SwitchableLog.log(TAG, "already startWatchSensor");
            }
        } catch (Exception e) {
            SwitchableLog.log(TAG, "initSensor Exception");
        }
    }

    public void startThread(Context context) {
        try {
            // getLooper blocks until the new thread has prepared its looper, so sensorHandler is
            // bound to a live looper.
            sensorThread = new HandlerThread("SensorWatcher");
            sensorThread.start();
            sensorLooper = sensorThread.getLooper();
            sensorHandler = new Handler(sensorLooper);
        } catch (Exception e) {
            SwitchableLog.log(TAG, "initThread exception");
        }
    }

    /**
     * Runs under the same lock as init and mirrors it: it quits the sensor thread, then removes
     * the listener.
     */
    public void uninit() {
        synchronized (lock) {
            if (isEnabled()) {
                SwitchableLog.log(TAG, "try unInit");
                quitThreads();
                unregisterSensors();
            }
        }
    }

    public void unregisterSensors() {
        try {
            if (sensorManager != null && registered) {
                SwitchableLog.log(TAG, "[system] uninitSensor");
                // One call removes the listener from every sensor it was registered on, and
                // resetting registered lets registerSensors register again later.
                sensorManager.unregisterListener(sensorListener);
                registered = false;
            }
        } catch (Exception e) {
            SwitchableLog.log(TAG, "uninitSensor Exception");
        }
    }
}
