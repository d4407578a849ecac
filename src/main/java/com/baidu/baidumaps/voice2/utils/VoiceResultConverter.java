/*
 * Declares a single conversion from the SDK's VoiceResult to a VoiceResultModel.
 */
package com.baidu.baidumaps.voice2.utils;

import com.baidu.mapframework.voice.sdk.model.VoiceResult;

import voice.model.VoiceResultModel;

public interface VoiceResultConverter {

    VoiceResultModel convert(VoiceResult voiceResult);

}
