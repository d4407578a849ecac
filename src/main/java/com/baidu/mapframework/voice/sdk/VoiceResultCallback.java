/*
 * Single-method callback that receives a VoiceIntentResponse through onResult.
 */
package com.baidu.mapframework.voice.sdk;

import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;


public interface VoiceResultCallback {
    public void onResult(VoiceIntentResponse response);
}
