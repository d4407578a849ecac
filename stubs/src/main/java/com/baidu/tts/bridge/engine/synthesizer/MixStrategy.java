// Stand-in for the TTS SDK's online/offline choice: online while the last network check found one.
package com.baidu.tts.bridge.engine.synthesizer;

import com.baidu.tts.param.AllSynthesizerParams;

public class MixStrategy {
    private AllSynthesizerParams mParams;

    public void setAllSynthesizerParams(AllSynthesizerParams params) {
        mParams = params;
    }

    public boolean isOnlineValid() {
        return mParams != null && mParams.isNetworkAvailable();
    }
}
