// Stand-in for the native offline (international) search engine: it holds no offline data, so no place is covered.
package com.baidu.offlineEngine;

public class OfflineEngine {
    private static final OfflineEngine INSTANCE = new OfflineEngine();

    public static OfflineEngine getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(double x, double y, int cityCode) {
        return false;
    }

    public boolean isCovered(double x, double y, int cityCode) {
        return isSupported(x, y, cityCode);
    }

    public boolean isOfflineAvailable(double x, double y, int cityCode) {
        return isSupported(x, y, cityCode);
    }
}
