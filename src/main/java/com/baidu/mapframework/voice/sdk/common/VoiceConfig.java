/*
 * Holds fixed settings for the voice module: switch values, model names, the app package, a buffer
 * size, and service URLs and product ids that are read from the URL provider when the class is
 * first loaded.
 */
package com.baidu.mapframework.voice.sdk.common;

import com.baidu.platform.comapi.newsearch.UrlProviderFactory;

/**
 * VoiceConfig
 * 语音设置
 */
public class VoiceConfig {
    public static final boolean ENABLED_FLAG = true;
    public static final int ENABLED_VALUE = 1;
    /**
     * These four provider values are fetched once, during class initialization, so they reflect
     * the provider at the first access of any VoiceConfig field and are never refreshed afterward.
     */
    public static final String VOICE_URL = UrlProviderFactory.getUrlProvider().getVoiceUrl();
    public static final String VOICE_AGENT_DM_URL = UrlProviderFactory.getUrlProvider().getVoiceAgentDMUrl();

    public static final int VOICE_PID = UrlProviderFactory.getUrlProvider().getVoicePID();

    public static final int VOICE_CAR_PID = UrlProviderFactory.getUrlProvider().getVoiceCarPID();

    public static final int MODE_FLAGS = 31;
    public static final String DNN_MODEL = "dnn";
    public static final String MFE_MODEL = "mfe";
    public static final String VAD_MODEL = "model-vad";
    public static final String APP_PACKAGE = "com.baidu.BaiduMap";
    public static final String ZERO_STR = "0";
    @Deprecated
    public static final String ONE_STR = "1";
    public static final int BUFFER_SIZE = 500;
}
