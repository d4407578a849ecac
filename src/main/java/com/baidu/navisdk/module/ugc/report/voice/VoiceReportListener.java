/*
 * Declares the two outcomes of a voice report upload, each given the caller's VoiceReportCallback
 * and a source type, returning a boolean.
 */
package com.baidu.navisdk.module.ugc.report.voice;

/**
 * 语音上报流程监听
 */
public interface VoiceReportListener {

	boolean onUploadFailed(int errorCode, int uploadStatus, VoiceReportCallback callback, int sourceType);

	boolean onUploadSuccess(int errorCode, String uploadResult, String uploadUrl, String voiceWords, int sourceType, VoiceReportCallback callback, int comefrom);
}
