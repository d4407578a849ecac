package com.baidu.speech.utils;

/**
 * Holds process-wide feature switches as static booleans that any code can read or change; only
 * the offline-collection switch is private and is reached through its getter and setter.
 */
public final class ConfigUtil {

    private static boolean enableOfflineCollection = true;

    public static boolean useTurbonet = true;

    public static boolean useQuic = true;

    public static boolean enableIPC = true;

    public static boolean enableAEC = true;

    public static boolean enableOriAudUpload = false; // default disabled

    public static boolean enableRomSocket = false; // default disabled

    // enable DCI feature
    public static boolean supportDCI = false; // default disabled

    // save DCI feature data
    public static boolean saveDCIData = false; // default disabled

    // default enabled
    public static boolean VAD_BEGIN_SEND_TO_SIGNAL = true;

    // default disabled
    public static boolean sinkRom = false;

    /**
     * The private constructor prevents instances, since every member is static.
     */
    private ConfigUtil(){

    }

    public static boolean isEnableOfflineCollection() {
        return enableOfflineCollection;
    }

    public static void setEnableOfflineCollection(boolean enableOfflineCollection) {
        ConfigUtil.enableOfflineCollection = enableOfflineCollection;
    }
}
