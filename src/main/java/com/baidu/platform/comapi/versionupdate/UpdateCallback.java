/*
 * Receives update messages, and UpdateMessageDispatcher chooses which method each message reaches.
 */
package com.baidu.platform.comapi.versionupdate;

public interface UpdateCallback {
    void onProgress(int what, int value);

    void onResult(int what, int code);

    void onCode(int code);

    void onMessage(int what, int status, int error);
}
