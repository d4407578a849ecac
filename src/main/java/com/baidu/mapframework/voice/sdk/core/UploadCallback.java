/*
 * Notified by VoiceAsrExecutor when a contacts upload returns a non-zero error code.
 */
package com.baidu.mapframework.voice.sdk.core;

public interface UploadCallback {

    void onUploadFailed();

}
