/*
 * A singleton that sends a bundle through ClientDispatcher to LocationDispatcher. Every registered
 * client Handler then gets it as message 806, with the bundle as both obj and data.
 */
package com.baidu.location.core;

import android.os.Bundle;

/**
 * Hands a log bundle to the clients (message 806), which upload it with their own logs.
 */
public class LogUploader {
    private static final LogUploader INSTANCE = new LogUploader();
    public static final int MSG_LOG = 806;

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    public void uploadBundle(Bundle bundle) {
        ClientDispatcher.getInstance().sendToClients(bundle, MSG_LOG);
    }
}
