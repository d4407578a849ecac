/*
 * Builds the lifecycle delegate that MapApplication forwards to, always a BaiduMapApplication.
 */
package com.baidu.baidumaps;

import android.app.Application;

public final class ApplicationProxyFactory {
    public static AppLifecycleContract create(Application application) {
        return new BaiduMapApplication(application);
    }
}
