// Stand-in for the native traffic recognizer: starts only with a licence grant; has no model, so it recognizes nothing.
package com.baidu.location.traffic;

public class ApplicationProxy {
    private static String grant;
    private static String config;

    /** 100 when started with a grant, -1 without one. */
    public static int init(String authResult, String trafficConfig) {
        if (authResult == null || authResult.isEmpty()) {
            grant = null;
            return -1;
        }
        grant = authResult;
        config = trafficConfig;
        return 100;
    }

    /** Recognition result "status\ttype\tconfidence\tcontent"; without the native model there is none (null). */
    public static String recognize(String records, String ak) {
        return null;
    }

    public static void release() {
        grant = null;
        config = null;
    }
}
