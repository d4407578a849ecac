/*
 * Contract for receiving the Application lifecycle callbacks.
 */
package com.baidu.baidumaps;

import android.content.Context;

/**
 * The Application callbacks that MapApplication hands on to the process object.
 */
public interface AppLifecycleContract {
    void attachBaseContext(Context base);

    void onCreate();

    void onLowMemory();

    void onTrimMemory(int level);
}
