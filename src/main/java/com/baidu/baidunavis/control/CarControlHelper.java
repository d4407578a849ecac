/*
 * Holds two flags. Page visibility is kept statically: setPageVisible sets it, and it is cleared
 * when the page view is destroyed. Whether the car control entry is shown is kept on INSTANCE and
 * toggled by showCarControl and hideCarControl.
 */
package com.baidu.baidunavis.control;

/**
 * Keeps whether the car route result page is on screen and whether the car control entry is
 * shown.
 */
public class CarControlHelper {
    public static final CarControlHelper INSTANCE = new CarControlHelper();

    /**
     * Static, so shared by all instances, whereas carControlShown belongs to each instance.
     */
    private static boolean pageVisible;
    private boolean carControlShown;

    public static void setPageVisible(boolean visible) {
        pageVisible = visible;
    }

    public static void onPageViewDestroyed() {
        pageVisible = false;
    }

    public void showCarControl() {
        carControlShown = true;
    }

    public void hideCarControl() {
        carControlShown = false;
    }
}
