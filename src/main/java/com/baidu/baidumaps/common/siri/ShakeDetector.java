/*
 * Detects phone shakes from acceleration samples and tells one listener about them on a module
 * looper. The lazily built singleton picks the linear-acceleration sensor, or the plain
 * accelerometer if that is absent, and lowers the shared static thresholds on matched device
 * models. start() registers the listener on its own handler thread at the fastest rate, and stop()
 * unregisters it and quits that thread. With linear acceleration, strong samples collect per-axis
 * peaks in a ShakeState, and the end of each burst is judged against the thresholds. With the
 * plain accelerometer, any single strong sample fires at once.
 */
package com.baidu.baidumaps.common.siri;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContextProvider;

public class ShakeDetector {
    private double magnitude;
    private ShakeListener shakeListener;
    /**
     * Replaced by a fresh instance when a new shake cycle starts or after a successful detection,
     * so it is never reset field by field.
     */
    public ShakeState shakeState;
    private Sensor sensor;
    private SensorManager sensorManager;
    private HandlerThread sensorThread;
    private Handler sensorHandler;
    /**
     * Used only in the plain-accelerometer branch, where it is compared with the magnitude's
     * distance from 9.8.
     */
    private static int flatAccelThreshold = 22;
    /**
     * This value and the five below are lowered in initSensors on matched devices; they are
     * static, so the change lasts for the whole process.
     */
    private static int accelThreshold = 15; //加速度阈值
    private static int shakeCountMin = 15; //晃动次数阈值
    private static int stillCountLimit = 18; //静止次数阈值
    private static float axisThreshold = 10; //每个轴的边界阈值
    private static float axisDeltaThreshold = 30; //每个轴的极差阈值
    private static float totalDeltaThreshold = 55; //3个轴的极差总和阈值

    public static ShakeDetector instance;
    /**
     * Selects which branch of onSensorChanged handles each sample.
     */
    private boolean usingLinearAccel = true;
    /**
     * These axis values are written on the sensor thread for every event.
     */
    private float lastX;
    private float lastY;
    private float lastZ;

    public interface ShakeListener {
        void onShake();
    }

    /**
     * Reached only through getInstance, so sensors are looked up once per process.
     */
    private ShakeDetector() {
        shakeState = new ShakeState();
        initSensors();
    }

    private void initSensors() {
        sensorManager = (SensorManager) AppContextProvider.getContext().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);

        if (sensorManager == null) {
            sensorManager = (SensorManager) BaiduMapApplication.getInstance().getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensor == null) {
            // A plain accelerometer reading includes gravity, which is why the fallback branch
            // subtracts 9.8 before comparing.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // 没有线性加速度传感器时改用普通加速度传感器
            usingLinearAccel = false;
        } else {
            usingLinearAccel = true;
        }

        // Only the six detection thresholds change here; flatAccelThreshold stays 22.
        if (isLowSensitivityDevice()) {
            accelThreshold = 10;
            shakeCountMin = 10;
            stillCountLimit = 10;
            axisThreshold = 8;
            axisDeltaThreshold = 20;
            totalDeltaThreshold = 35;
        }

    }

    /**
     * The first call creates the instance and queries the sensors. Later calls return that same
     * object.
     */
    public static ShakeDetector getInstance() {
        if (instance == null) {
            instance = new ShakeDetector();
        }
        return instance;
    }

    /**
     * Uses exact, case-sensitive equality against one fixed brand and five model strings.
     */
    private boolean isLowSensitivityDevice() {
        if (Build.BRAND.equals("Huawei")) {
            if (Build.MODEL.equals("PE-TL10")
                    || Build.MODEL.equals("PE-CL00")
                    || Build.MODEL.equals("PE-TL00M")
                    || Build.MODEL.equals("PE-TL20")
                    || Build.MODEL.equals("PE-UL00")) {
                return true;
            }
        }
        return false;
    }

    public void start() {
        // Reuses a running thread. After stop() has set it to null, a new thread is created.
        if (sensorThread == null) {
            sensorThread = new HandlerThread("Thread-ShakeSensor");
            sensorThread.start();
        }
        // Events arrive on this thread, so onSensorChanged and every ShakeState update run off the
        // main thread.
        sensorHandler = new Handler(sensorThread.getLooper());
        // Counts such as shakeCountMin and stillCountLimit are sample counts, so the real time
        // they span depends on the device's fastest rate.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST, sensorHandler);
    }

    /**
     * Sets the shake listener
     */
    public void setListener(ShakeListener listener) {
        this.shakeListener = listener;
    }

    /**
     * Unregister first so no further events target the looper being quit. A later start creates a
     * fresh thread.
     */
    public void stop() {
        sensorManager.unregisterListener(sensorListener, sensor);
        if (sensorThread != null) {
            sensorThread.quit();
            sensorThread = null;
        }
        sensorHandler = null;
    }


    private SensorEventListener sensorListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            if (usingLinearAccel) {
                lastX = event.values[0];
                lastY = event.values[1];
                lastZ = event.values[2];
                // Euclidean norm. For example, (3, 4, 12) gives 13, which passes the
                // low-sensitivity threshold of 10 but not the default 15.
                magnitude = Math.sqrt((lastX * lastX) + (lastY * lastY) + (lastZ * lastZ));
                magnitude = Math.abs(magnitude);

                if (magnitude > accelThreshold) { // 如果此次检测到达到晃动阀值
                    // Example with defaults: after 18 weak samples in a row, the next strong
                    // sample discards the old peaks and totalShakes.
                    if (shakeState.idleCount >= stillCountLimit) { // 设备静止后再晃动，表示是新的晃动周期，晃动状态还原
                        shakeState = new ShakeState();
                    } else if (shakeState.idleCount != 0) {
                        shakeState.idleCount = 0; // 连续晃动中，静止时间为0
                    }
                    // Peaks are recorded before the count is raised, so every counted sample also
                    // feeds the peaks.
                    shakeState.recordAxisValues(lastX, lastY, lastZ);
                    shakeState.shakeCount++; // 此次晃动次数递增
                } else { // 未达到晃动阀值，进入静止计数
                    // A nonzero count means the previous sample was strong, so this is the first
                    // weak sample after a burst.
                    if (shakeState.shakeCount != 0) { // 一段晃动刚结束，判断是否为有效晃动
                        // isShakeDetected adds shakeCount into totalShakes. A burst that fails
                        // keeps its peaks and total, so bursts separated by fewer than
                        // stillCountLimit idle samples add up.
                        if (shakeState.isShakeDetected()) { // 晃动检测成功，执行客户代码并还原晃动状态
                            // The callback is posted to the module looper instead of running on
                            // the sensor thread.
                            LooperManager.executeTask(Module.SIRI_MODULE, new LooperTask() {
                                @Override
                                public void run() {
                                    shakeListener.onShake();
                                }
                            }, ScheduleConfig.forData());
                            // A fresh state means the same peaks cannot trigger a second
                            // detection.
                            shakeState = new ShakeState();
                        }
                        shakeState.shakeCount = 0; // 重置晃动次数
                    }
                    // This also runs right after a reset, so a new state begins with an idle count
                    // of 1.
                    shakeState.idleCount++;
                }
            } else {
                lastX = event.values[0];
                lastY = event.values[1];
                lastZ = event.values[2];
                magnitude = Math.sqrt((lastX * lastX) + (lastY * lastY) + (lastZ * lastZ));
                // Removes gravity. At rest the result is about 0, and a raw magnitude of 35 gives
                // 25.2, which is above 22 and fires.
                magnitude = magnitude - 9.8;
                magnitude = Math.abs(magnitude);
                double test = magnitude;
                if (magnitude > flatAccelThreshold) {
                    // No ShakeState is kept in this branch, so each qualifying sample posts its
                    // own callback.
                    LooperManager.executeTask(Module.SIRI_MODULE, new LooperTask() {
                        @Override
                        public void run() {
                            shakeListener.onShake();
                        }
                    }, ScheduleConfig.forData());
                }
            }
        }
    };

    /**
     * "用户捣鼓一下手机"维度的状态表示
     */
    class ShakeState {
        /**
         * 设备静止次数，在非静止状态下此次数重置为0
         */
        public int idleCount = 0;
        /**
         * 晃动次数，在设备静止后此次数重置为0
         */
        public int shakeCount = 0;

        /**
         * 用户一次"捣鼓一下手机"的总晃动次数
         */
        public int totalShakes = 0;

        /**
         * 每个轴的正负加速度峰值
         */
        public float maxX = 0;
        /**
         * Minimums start at 0 and only take negative readings, and maximums only take positive
         * ones, so an axis that never goes negative keeps a minimum of 0.
         */
        public float minX = 0;
        public float maxY = 0;
        public float minY = 0;
        public float maxZ = 0;
        public float minZ = 0;

        // 时间窗口内是否有XYZ方向的晃动
        public boolean hasXShake = false;
        /**
         * These flags are set but never cleared inside one state, so a swing seen in an earlier
         * burst still counts.
         */
        public boolean hasYShake = false;
        public boolean hasZShake = false;

        /**
         * 每个轴的极差（峰值减谷值）及其总和
         */
        public float deltaX = 0;
        /**
         * The spreads are recomputed on every call to isShakeDetected from the current peaks.
         */
        public float deltaY = 0;
        public float deltaZ = 0;
        public float totalDelta = 0;

        /**
         * 根据XYZ各轴相关参数综合判断是否为“捣鼓一下手机”行为，规则如下：
         * 1. 总晃动次数超过晃动次数阈值
         * 2. XYZ任意一轴正负峰值均超过边界阈值，表示有XYZ任意一方向的晃动
         * 3. XYZ任意一轴的极差超过极差阈值，或总极差超过极差总和阈值，如此可保证准确判断用户有使劲捣鼓手机，以免误触
         */
        public boolean isShakeDetected() {
            // An axis counts as shaken only when it swings past the boundary in both directions,
            // for example maxX 11 and minX −12 with the default of 10.
            if (maxX > axisThreshold && minX < -axisThreshold) {
                hasXShake = true;
            }
            if (maxY > axisThreshold && minY < -axisThreshold) {
                hasYShake = true;
            }
            if (maxZ > axisThreshold && minZ < -axisThreshold) {
                hasZShake = true;
            }

            // Example: maxX 12 and minX −14 give deltaX 26, below 30. Adding deltaY 20 and deltaZ
            // 10 gives a total of 56, which is above 55, so this rule passes.
            deltaX = maxX - minX;
            deltaY = maxY - minY;
            deltaZ = maxZ - minZ;
            totalDelta = deltaX + deltaY + deltaZ;

            // This is called once per burst end, so repeated calls build up the total across the
            // bursts of one cycle.
            totalShakes += shakeCount;
            // The comparison is strict, so with the default of 15 at least 16 strong samples are
            // needed across the cycle.
            return (totalShakes > shakeCountMin)
                    && (hasXShake || hasYShake || hasZShake)
                    && (deltaX > axisDeltaThreshold || deltaY > axisDeltaThreshold || deltaZ > axisDeltaThreshold || totalDelta > totalDeltaThreshold);
        }

        /**
         * 记录各轴峰值
         */
        public void recordAxisValues(float x, float y, float z) {
            // Only readings past zero in the matching direction can move a peak.
            if (x > 0 && x > maxX) {
                maxX = x;
            }
            if (x < 0 && x < minX) {
                minX = x;
            }
            if (y > 0 && y > maxY) {
                maxY = y;
            }
            if (y < 0 && y < minY) {
                minY = y;
            }
            if (z > 0 && z > maxZ) {
                maxZ = z;
            }
            if (z < 0 && z < minZ) {
                minZ = z;
            }
        }
    }
}
