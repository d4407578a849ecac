// Stand-in for the native engine's network-state module: there is no engine to tell about network changes.
package com.baidu.platform.comapi.network;

public class NetworkStateManager {
    private static final NetworkStateManager INSTANCE = new NetworkStateManager();

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void onAppReady() {
    }

    public void onForeground() {
    }

    public void destroy() {
    }
}
