/*
 * Global static state shared by all callers with no locking. hasPosition tells whether x, y, z and
 * id have been set since the last reset.
 */
package com.baidu.location.indoor.mapversion.navi;

/**
 * Position and navi info handed to the indoor map version: the matched point (x, y, z on the
 * floor with the given id) and the latest navi-link JSON.
 */
public class QuareToState {
    public static boolean hasPosition = false;
    public static double x;
    public static double y;
    public static double z;
    public static String id;
    public static String naviInfo;

    public static void setPosition(double px, double py, double pz, String pid) {
        x = px;
        y = py;
        z = pz;
        id = pid;
        hasPosition = true;
    }

    public static void setNaviInfo(String info) {
        naviInfo = info;
    }

    /**
     * Leaves the old coordinates in place, so readers must check hasPosition first.
     */
    public static void reset() {
        hasPosition = false;
        naviInfo = null;
    }
}
