/*
 * Reports a voice report's outcome as either success or failure.
 */
package com.baidu.navisdk.module.ugc.report.voice;

public interface VoiceReportCallback {
    void onReportSuccess();

    void onReportFailed();
}
