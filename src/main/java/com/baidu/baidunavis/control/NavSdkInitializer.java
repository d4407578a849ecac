/*
 * Runs SDK setup at most once, gated by InitManager's state. A call made while initialized or
 * initializing returns at once without touching the listener. Otherwise the listener sees onStart,
 * then onRequestStarted with a new id, then onResult after the setting and location managers are
 * set up on the application context.
 */
package com.baidu.baidunavis.control;

import android.content.Context;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.util.logic.NaviLocationManager;

import app.navi.ui.NaviInitListener;

/**
 * Initialises the navigation SDK once: settings and location, then reports the result.
 */
public class NavSdkInitializer {
    private static final NavSdkInitializer INSTANCE = new NavSdkInitializer();

    /**
     * Counts only the calls that got past the guard, so the first request id handed to the
     * listener is 1.
     */
    private int requestId;

    public static NavSdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, NaviInitListener listener) {
        InitManager initManager = InitManager.getInstance();
        if (initManager.isInitialized() || initManager.isInitializing()) {
            return;
        }
        listener.onStart();
        initManager.setState(InitManager.STATE_INITIALIZING);
        listener.onRequestStarted(++requestId);
        Context appContext = context.getApplicationContext();
        BNSettingManager.init(appContext);
        NaviLocationManager.init(appContext);
        initManager.setEngineInitSuccess(true);
        initManager.setState(InitManager.STATE_INITIALIZED);
        // The result passed here is always true; none of these steps reports a failure.
        listener.onResult(true);
    }
}
