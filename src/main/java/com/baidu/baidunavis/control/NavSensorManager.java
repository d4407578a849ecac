/*
 * Feeds the device heading and orientation into the navigation map model from three sources: a
 * BMSensorManager listener, an OrientationSensor callback and, in the VDR mock debug mode, a
 * LocationDataDispatcher listener. All three funnel into handleAngleChange, whose shared 300 ms
 * throttle lets at most one update through per window, whichever source sent it. start() attaches
 * the listeners. onEnterNavi and onExitNavi then switch sources when
 * NavigationManager.useNavSensor() is true: entering starts OrientationSensor or mock sampling on
 * a worker and unregisters BMSensorManager's listeners, and exiting reverses this. When
 * useNavSensor() is false, entering and exiting only set and clear a BMSensorManager interval.
 */
package com.baidu.baidunavis.control;

import android.os.SystemClock;

import com.baidu.baidunavis.NavigationManager;
import com.baidu.baidunavis.model.NavMapModel;
import com.baidu.mapframework.common.sensor.BMSensorManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.cloudconfig.CloudConfigPrefs;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.logic.LocationDataDispatcher;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

import app.lifecycle2.AppState;

public class NavSensorManager {

    private NavSensorManager() {
    }

    private static final String TAG = "NavSensorManager";
    /**
     * Tag which source called handleAngleChange; the value only appears in its debug log.
     */
    private static final int SOURCE_SENSOR_LISTENER = 1;
    private static final int SOURCE_SENSOR_CALLBACK = 2;
    private static final int SOURCE_VDR_MOCK = 3;

    /**
     * elapsedRealtime of the last accepted update; one field for all sources, so an accepted
     * sample from any source blocks every source for the next 300 ms.
     */
    private long lastFilterTimeMs = 0L;
    /**
     * Cache for the cloud switch; configLoaded makes isNavSensorEnabled read the prefs only once.
     */
    private boolean navSensorEnabled = true;
    private boolean configLoaded = false;

    /**
     * Holder idiom: the JVM builds INSTANCE on the first getInstance call, and class
     * initialisation makes that creation happen once even with several threads.
     */
    private static final class InstanceHolder {
        private static final NavSensorManager INSTANCE = new NavSensorManager();
    }

    public static NavSensorManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private int sampleCount = 0;
    private long countWindowStartMs = 0L;

    /**
     * Tallies events per window: once more than 1000 ms have passed since the window began, it
     * logs the tally, resets it to 0 and starts a new window at now. Otherwise it adds one.
     */
    private void countSensorEvent() {
        long now = SystemClock.elapsedRealtime();
        long lastTime = now;
        if (lastTime - countWindowStartMs > 1000) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "count :" + sampleCount);
            }
            sampleCount = 0;
            countWindowStartMs = now;
        } else {
            sampleCount += 1;
        }
    }


    /**
     * Throttle shared by all sources: with samples at 0, 100, 250 and 310 ms, only 0 and 310 pass
     * (100 and 250 are under 300 ms after 0). The value is the heading; v[1] and v[2] are read as
     * radians for pitch and roll.
     */
    private void handleAngleChange(int value, float[] v, int sensorType) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastFilterTimeMs < 300L) {
            return;
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "onSensorChanged filter angle:" + value + ", source = " + sensorType);
        }
        lastFilterTimeMs = SystemClock.elapsedRealtime();
        updateAngle(value);

        // With a null array only the heading is sent; a non-null one must hold at least three
        // entries.
        if (v != null) {
            float pitch = (float) Math.toDegrees(v[1]);
            float roll = (float) Math.toDegrees(v[2]);
            // The int heading is widened to float and used as the yaw.
            updateModelOrientation(value, pitch, roll);
        }

    }

    /**
     * Only orientation changes are used; status changes are ignored.
     */
    private void registerSensorCallback() {
        OrientationSensor.getInstance().addListener(new OrientationSensor.OrientationListener() {
            @Override
            public void onOrientationChanged(int value, float[] v) {
                handleAngleChange(value, v, SOURCE_SENSOR_CALLBACK);
            }

            @Override
            public void onStatusChanged(int status) {
            }
        });
    }

    private void registerBmSensorListener() {
        BMSensorManager.getInstance().addListener(new BMSensorManager.BMSensorListenerEx() {
            @Override
            public void onSensorChanged(int value, float[] v) {
                // Counting runs only while debug logging is on, so it costs nothing otherwise.
                if (SwitchableLog.LOGGABLE) {
                    countSensorEvent();
                }
                // BMSensorManager gives degrees; handleAngleChange reads radians.
                float[] radians = new float[v.length];
                // The array is dereferenced unguarded, so this listener needs a non-null v.
                for (int i = 0; i < v.length; i++) {
                    radians[i] = (float) Math.toRadians(v[i]);
                }
                handleAngleChange(value, radians, SOURCE_SENSOR_LISTENER);
            }

            @Override
            public void onSensorChanged(int value) {
            }
        });
    }

    private void registerMockListener() {
        LocationDataDispatcher.getInstance().addListener(new LocationDataDispatcher.DataListener() {
            @Override
            public void onDataReceived(int value, float[] v) {
                // Passed on unchanged, so mock data must already be in radians.
                handleAngleChange(value, v, SOURCE_VDR_MOCK);
            }
        });
    }

    /**
     * Reads "use_nav_sensor_on" (default true) on the first call only; later changes to the pref
     * are not seen.
     */
    public boolean isNavSensorEnabled() {
        if (!configLoaded) {
            navSensorEnabled = CloudConfigPrefs.getInstance().getBoolean("use_nav_sensor_on", true);
            configLoaded = true;
        }
        return navSensorEnabled;
    }

    public void onEnterNavi(int naviType) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "onEnterNavi : " + naviType);
        }


        // The choice follows NavigationManager, not isNavSensorEnabled; naviType is only logged.
        if (NavigationManager.getInstance().useNavSensor()) {
            WorkerCenter.getInstance().submitTask(new WorkerTask<String, String>("onEnterNavi", null) {
                @Override
                protected String execute() {
                    // The sampling source is chosen from the debug flag at entry time, which
                    // should match the flag used when start() registered the listeners.
                    if (BNSettingManager.isVDRMockForDebugEnabled()) {
                        LocationDataDispatcher.getInstance().startSampling();
                    } else {
                        OrientationSensor.getInstance().start();
                    }
                    // Runs after the start call above, so a navigation source is already sampling
                    // when BMSensorManager's listeners are unregistered.
                    BMSensorManager.getInstance().unregisterAllSensorListener();
                    return null;
                }
            }, new WorkerConfig(99, 0));

        } else {
            // Without the navigation sensor, BMSensorManager keeps feeding updates with an
            // interval of 200; onExitNavi clears it.
            BMSensorManager.getInstance().setInterval(200);
        }

    }

    public void onExitNavi(int naviType) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "onExitNavi = " + naviType);
        }

        if (NavigationManager.getInstance().useNavSensor()) {
            WorkerCenter.getInstance().submitTask(new WorkerTask<String, String>("onExitNavi", null) {
                @Override
                protected String execute() {
                    // In the background BMSensorManager's listeners stay unregistered after
                    // navigation ends.
                    if (AppState.getCurrent() != AppState.BACKGROUND) {
                        BMSensorManager.getInstance().registerAllSensorListener();
                    }
                    // Both sources are stopped, whichever one onEnterNavi started.
                    OrientationSensor.getInstance().stop();
                    LocationDataDispatcher.getInstance().stopSampling();
                    return null;
                }
            }, new WorkerConfig(99, 0));
        } else {
            BMSensorManager.getInstance().clearInterval();
        }
    }

    /**
     * Only attaches listeners; sampling begins in onEnterNavi.
     */
    public void start() {
        registerBmSensorListener();
        registerSensorCallback();
        // 仅测试灌包模式注册
        if (BNSettingManager.isVDRMockForDebugEnabled()) {
            registerMockListener();
        }
    }

    public void updateAngle(int angle) {
        // Updates that arrive before InitManager reports initialised are dropped, not queued.
        if (InitManager.getInstance().isInitialized()) {
            NavMapModel.getInstance().updateAngle(angle);
        }
    }

    public void updateRoutePlanner(int angle) {
        if (InitManager.getInstance().isInitialized()) {
            // Passes the angle with a fixed second argument of 1.0.
            BNRoutePlaner.getInstance().updateCarAngle(angle, 1.0);
        }

    }

    public void updateModelOrientation(float yaw, float pitch, float roll) {
        if (InitManager.getInstance().isInitialized()) {
            NavMapModel.getInstance().updateOrientation(yaw, pitch, roll);
        }
    }

}
