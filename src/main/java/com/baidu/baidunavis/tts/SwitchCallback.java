/*
 * Callback carrying one boolean, true when the operation succeeded and false otherwise.
 */
package com.baidu.baidunavis.tts;

public interface SwitchCallback {
    void onResult(boolean success);
}
