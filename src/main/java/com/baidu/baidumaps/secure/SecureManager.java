/*
 * An eagerly created singleton. init fetches the stats manager for the application context and
 * asks it to upload when needed, doing nothing if no manager is returned.
 */
package com.baidu.baidumaps.secure;

import com.baidu.platform.comapi.AppContextProvider;

import map.stats.FdmManager;

/**
 * Starts the device risk reporting at application start.
 */
public class SecureManager {
    private static final SecureManager INSTANCE = new SecureManager();

    public static SecureManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        FdmManager manager = FdmManager.getInstance(AppContextProvider.getContext());
        if (manager != null) {
            manager.uploadIfNeeded();
        }
    }
}
