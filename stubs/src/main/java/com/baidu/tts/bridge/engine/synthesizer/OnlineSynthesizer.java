// Stand-in for the TTS SDK's online engine.
package com.baidu.tts.bridge.engine.synthesizer;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.param.TextParams;

public class OnlineSynthesizer extends ASynthesizer {

    public static class OnlineSynthesizerParams {
        private int mRetry;
        private int mRetryTimeInterval;
        private String mRequestMode;
        private String mProxyHost;
        private int mProxyPort;
        private String mUrl;

        public void setRetry(int retry) {
            mRetry = retry;
        }

        public void setRetryTimeInterval(int interval) {
            mRetryTimeInterval = interval;
        }

        public String getRequestMode() {
            return mRequestMode;
        }

        public String getProxyHost() {
            return mProxyHost;
        }

        public int getProxyPort() {
            return mProxyPort;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    protected OnlineSynthesizerParams mParams;

    @Override
    public TtsError initial() {
        return null;
    }

    @Override
    public TtsError release() {
        return null;
    }

    @Override
    public <T> void setParam(T params) {
        mParams = (OnlineSynthesizerParams) params;
    }

    @Override
    public TtsError synthesize(TextParams textParams) {
        // Nothing is requested from the url or proxy in mParams; the SDK's online engine fetches
        // its speech from a server.
        return synthesizeText(textParams);
    }
}
