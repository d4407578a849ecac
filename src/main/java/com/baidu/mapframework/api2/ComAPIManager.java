/*
 * Singleton entry point; getSystemAPI returns the shared SysOSAPIv2 instance on every call, and it
 * holds no state itself.
 */
package com.baidu.mapframework.api2;

import com.baidu.platform.comapi.util.SysOSAPIv2;

/**
 * Entry to the framework's APIs for components; the system API gives screen and device facts.
 */
public class ComAPIManager {
    private static final ComAPIManager INSTANCE = new ComAPIManager();

    public static ComAPIManager getComAPIManager() {
        return INSTANCE;
    }

    public SysOSAPIv2 getSystemAPI() {
        return SysOSAPIv2.getInstance();
    }
}
