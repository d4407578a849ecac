// Stand-in for the vendor RTK correction SDK (native); no correction stream without the vendor library.
package com.cmcc.sy.hap.sdk;

public class JniLib {
    private static String deviceId;
    private static String user;
    private static String password;
    private static ICallback callback;
    private static String lastGGA;

    public static String getSdkVersion() {
        return "0";
    }

    public static void setDeviceID(String id) {
        deviceId = id;
    }

    public static void setRtcmUserInfo(String u, String p) {
        user = u;
        password = p;
    }

    public static void startSdk(ICallback cb) {
        callback = cb;
    }

    public static void stopSdk() {
        callback = null;
    }

    public static void sendGGA(String gga) {
        lastGGA = gga;
    }
}
