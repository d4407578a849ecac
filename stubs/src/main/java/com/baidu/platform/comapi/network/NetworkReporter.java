// Stand-in for the native engine's network reporter: there is no engine to report the signal strength to.
package com.baidu.platform.comapi.network;

public class NetworkReporter {
    private static final NetworkReporter INSTANCE = new NetworkReporter();

    public static NetworkReporter getInstance() {
        return INSTANCE;
    }

    public void reportSignalStrength(String netMode, int level) {
    }
}
