/*
 * Keeps one helper per activity: getInstance replaces the stored instance whenever a different
 * activity is passed, so the singleton holds the last page's activity. start and stop forward to
 * the navigator's sensor manager, and start passes it a handler on the main looper.
 */
package com.baidu.wnplatform.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.walknavi.WNavigator;

/**
 * Starts and stops the navigator's heading sensor for a page.
 */
public class SensorHelper {
    private static SensorHelper instance;
    private final Activity activity;

    private SensorHelper(Activity activity) {
        this.activity = activity;
    }

    public static synchronized SensorHelper getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new SensorHelper(activity);
        }
        return instance;
    }

    public void start() {
        WNavigator.getInstance().getSensorManager().start(activity, new Handler(Looper.getMainLooper()));
    }

    public void stop() {
        WNavigator.getInstance().getSensorManager().stop();
    }
}
