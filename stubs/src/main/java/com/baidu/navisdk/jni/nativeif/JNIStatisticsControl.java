// Stand-in for the car navigation engine's statistics hooks (native side).
package com.baidu.navisdk.jni.nativeif;

public class JNIStatisticsControl {
    public static final JNIStatisticsControl sInstance = new JNIStatisticsControl();

    private String pageStatus;

    /** The engine only records which client page is showing. */
    public void setMapClientPageStatistics(String status) {
        pageStatus = status;
    }
}
