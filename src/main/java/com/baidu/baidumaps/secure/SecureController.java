/*
 * A single shared instance whose refresh asks the device reporter, built on the application
 * context, to run its mismatch check.
 */
package com.baidu.baidumaps.secure;

import com.baidu.platform.comapi.AppContextProvider;

import device.report.DeviceReporter;

/**
 * Brings the security SDK's device id in line after the device ids change.
 */
public class SecureController {
    private static final SecureController INSTANCE = new SecureController();

    public static SecureController getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        DeviceReporter.getInstance(AppContextProvider.getContext()).checkMismatch();
    }
}
