/*
 * A singleton that passes each bundle and message code to LocationDispatcher.dispatch. That method
 * posts the bundle to every registered client Handler.
 */
package com.baidu.location.core;

import android.os.Bundle;

/**
 * Sends recognition results to the clients; backgroundState is 1 while the app runs in the
 * background, else 0.
 */
public class ClientDispatcher {
    /**
     * A public mutable static that any class may change; nothing in this class moves it from 0.
     */
    public static int backgroundState = 0;
    private static final ClientDispatcher INSTANCE = new ClientDispatcher();

    public static ClientDispatcher getInstance() {
        return INSTANCE;
    }

    public void sendToClients(Bundle data, int what) {
        LocationDispatcher.getInstance().dispatch(data, what);
    }
}
