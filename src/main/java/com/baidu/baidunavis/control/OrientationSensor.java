/*
 * Turns orientation sensor events into a heading in degrees and pushes it, with the angle array,
 * to registered listeners. start schedules startSensors as a background task, which starts a
 * dedicated handler thread and registers for the rotation vector sensor, or the legacy orientation
 * sensor as a fallback. stop unregisters and quits that thread. Events arrive on that thread, are
 * throttled, adjusted by the display rotation and dispatched. The lock guards the listening flag
 * and thread setup, while listeners live in a copy-on-write list.
 */
package com.baidu.baidunavis.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.mapframework.common.sensor.SensorUtil;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContextProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrientationSensor implements SensorEventListener {
    /**
     * Minimum gap in milliseconds between handled events; closer events are dropped in
     * onSensorChanged.
     */
    private static final int EVENT_THRESHOLD = 200;
    private static OrientationSensor instance;
    private final Context context;
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    private WindowManager windowManager;
    /**
     * Azimuth, pitch and roll in radians, filled from rotation vector events and reused across
     * events.
     */
    private final float[] orientationAngles = new float[3];
    private final float[] rotationMatrix = new float[9];
    /**
     * True while a sensor registration is active; changed only under lock.
     */
    private boolean listening;
    private final Object lock = new Object();
    private Handler handler;
    private HandlerThread handlerThread;
    private final List<OrientationListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Applied only to the legacy orientation sensor's azimuth, never to rotation vector readings.
     */
    private final app.sensor3.AngleFilter azimuthFilter;
    /**
     * Time of the last handled event in elapsed realtime; starting at 0 lets the first event
     * through.
     */
    private long lastEventTime = 0L;

    /**
     * Any failure during lookup leaves all three services null, and a null sensorManager makes
     * onSensorChanged ignore every event. Here orientationSensor only gates the rotation vector
     * math.
     */
    public OrientationSensor(Context context) {
        this.context = context;
        this.azimuthFilter = new app.sensor3.AngleFilter();
        try {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        } catch (Exception e) {
            sensorManager = null;
            windowManager = null;
            orientationSensor = null;
        }
        listening = false;
    }

    /**
     * degree is the computed heading; values holds azimuth, pitch and roll in radians.
     */
    public interface OrientationListener {
        void onOrientationChanged(int degree, float[] values);
        void onStatusChanged(int status);
    }

    /**
     * Lazily creates one shared instance on the application context; the public constructor can
     * still build separate instances.
     */
    public static OrientationSensor getInstance() {
        if (instance == null) {
            synchronized (OrientationSensor.class) {
                if (instance == null) {
                    instance = new OrientationSensor(AppContextProvider.getAppContext());
                }
            }
        }
        return instance;
    }

    // Devices on which the rotation vector sensor is not used
    private boolean isExcludedDevice() {
        // Huawei needs an exact brand and model match, while Meizu matches the brand
        // case-insensitively for every model.
        String brand = Build.BRAND;
        if("Huawei".equals(brand)) {
            String model = Build.MODEL;
            if ("PE-TL10".equals(model) || "PE-CL00".equals(model) || "PE-TL00M".equals(model)
                    || "PE-TL20".equals(model) || "PE-UL00".equals(model)) {
                return true;
            }
        }
        return "Meizu".equalsIgnoreCase(brand);
    }

    /**
     * Needs handler set by startThread first, so callbacks land on that thread. The legacy sensor
     * is tried only when the rotation vector was absent, excluded or failed to register. Returns
     * whether either registration succeeded.
     */
    private boolean registerSensors() {
        SensorManager sm = null;
        try {
            sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        } catch (Exception e) {
        }
        if (sm == null) {
            return false;
        }
        boolean vector = false;
        boolean raw = false;
        Sensor rotationVectorSensor = sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        Sensor legacyOrientationSensor = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        if (rotationVectorSensor != null && !isExcludedDevice()) {
            try {
                vector = sm.registerListener(this, rotationVectorSensor,
                        SensorManager.SENSOR_DELAY_NORMAL, handler);
            } catch (Exception e) {
            }
        }
        // Fall back to the orientation sensor
        if (!vector && legacyOrientationSensor != null) {
            try {
                raw = sm.registerListener(this, legacyOrientationSensor,
                        SensorManager.SENSOR_DELAY_NORMAL,
                        handler);
            } catch (Exception e) {
            }
        }
        return vector || raw;
    }

    /**
     * A repeat call while listening returns true without starting another thread. If nothing
     * registers, the thread just started is quit.
     */
    private boolean startSensors() {
        synchronized (lock) {
            if (listening) {
                return true;
            }
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm == null) {
                return false;
            }
            startThread();
            listening = registerSensors();
            if (!listening) {
                handlerThread.quit();
            }
            return listening;
        }
    }

    /**
     * Sensor callbacks are delivered on this thread's looper through handler.
     */
    private void startThread() {
        try {
            handlerThread = new HandlerThread("NavSensorThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        } catch (Exception e) {
        }
    }

    /**
     * The thread is quit even when not listening. Unregistering happens only if listening and at
     * least one of the two sensor types exists, and the flag is cleared so a later start can
     * register again.
     */
    private void releaseSensors() {
        synchronized (lock) {
            if (handlerThread != null) {
                handlerThread.quit();
            }

            if (!listening) {
                return;
            }
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm == null) {
                return;
            }
            Sensor legacyOrientationSensor = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            Sensor rotationVectorSensor = sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (legacyOrientationSensor == null && rotationVectorSensor == null) {
                return;
            }
            listening = false;
            try {
                sm.unregisterListener(this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 添加指南针回调
     *
     * @param listener
     *            指南针回调
     */
    public void addListener(OrientationListener listener) {
        // Duplicates are kept, so a listener added twice is called twice per event; removeListener
        // drops one occurrence.
        listeners.add(listener);
    }

    public void start() {
        // Returns before any sensor is registered, and the result of startSensors is discarded.
        ConcurrentManager.executeTask(Module.SENSOR_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                startSensors();
            }
        }, ScheduleConfig.forSetupData());
    }

    /**
     * 删除指南针回调
     *
     * @param listener
     *            指南针回调
     */
    public void removeListener(OrientationListener listener) {
        listeners.remove(listener);
    }

    /**
     * 停止传感器
     */
    public void stop() {
        // Runs synchronously on the caller's thread, unlike start.
        releaseSensors();
    }

    @Override
    public void onAccuracyChanged(Sensor s, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION
                || event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            if (sensorManager != null) {
                long current = SystemClock.elapsedRealtime();
                // With the last handled event at 1000 ms, events at 1150 and 1199 ms are skipped
                // and one at 1200 ms is handled.
                if (current - lastEventTime < EVENT_THRESHOLD) {
                    return;
                }
                lastEventTime = SystemClock.elapsedRealtime();
                int sensorType = event.sensor.getType();
                // Only rotation vector events recompute the angles; legacy events leave
                // orientationAngles at its previous values.
                if (orientationSensor != null) {
                    if (Sensor.TYPE_ROTATION_VECTOR == sensorType) {
                        SensorUtil
                            .getRotationMatrixFromVector(rotationMatrix, event.values);
                        SensorManager.getOrientation(rotationMatrix, orientationAngles);
                    }
                }
                int windowsOrientation = 0;

                if(windowManager != null){
                    try {
                        Display display = windowManager.getDefaultDisplay();
                        if(display != null) {
                            // getRotation gives 0 to 3 quarter turns, so this yields 0, 90, 180 or
                            // 270.
                            windowsOrientation = display.getRotation() * 90;
                        }
                    }catch (Exception e){
                        windowsOrientation = 0;
                    }
                }

                int result = 0;
                if (Sensor.TYPE_ORIENTATION == sensorType) {
                    // The filtered azimuth plus display rotation is not wrapped into 0 to 359 on
                    // this path.
                    result = (int) azimuthFilter.filter(event.values[0]) + windowsOrientation;
                }else if(Sensor.TYPE_ROTATION_VECTOR == sensorType) {
                    // In natural orientation the heading is azimuth minus roll; when rotated it is
                    // azimuth minus pitch, converted to degrees and offset by the display
                    // rotation.
                    result = (windowsOrientation == 0
                        ? (int) Math
                        .toDegrees(orientationAngles[0] - orientationAngles[2])
                        : (int) Math
                            .toDegrees(orientationAngles[0] - orientationAngles[1]))
                        + windowsOrientation;
                    // Wraps into 0 to 359: -30 becomes 330, and 300 + 90 = 390 becomes 30.
                    result = (result + 360) % 360;
                }
                // Listeners get their own copy, so later events don't overwrite what they hold.
                // For legacy events the copy is replaced by the event's three values converted to
                // radians.
                float[] angles = orientationAngles.clone();
                if (Sensor.TYPE_ORIENTATION == sensorType) {
                    for (int i = 0; i < angles.length; i++) {
                        angles[i] = (float) Math.toRadians(event.values[i]);
                    }
                }
                // The copy-on-write list iterates a snapshot, so listeners added or removed during
                // dispatch take effect from the next event.
                for (OrientationListener listener : listeners) {
                    if (listener instanceof OrientationListener) {
                        OrientationListener orientationListener = listener;
                        orientationListener.onOrientationChanged(result, angles);
                    }
                }
            }
        }
    }

    public int getNoValue() {
        return -1;
    }
}
