// Stand-in for the TTS SDK's engine base: reports text as synthesized (start, one data packet, finish) with no audio.
package com.baidu.tts.bridge.engine.synthesizer;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.bridge.engine.SynthesizeListener;
import com.baidu.tts.param.CustomResourceParams;
import com.baidu.tts.param.EnglishModelParams;
import com.baidu.tts.param.ModelParams;
import com.baidu.tts.param.ResponseBag;
import com.baidu.tts.param.TextParams;

import java.util.HashMap;

public abstract class ASynthesizer {
    protected SynthesizeListener mSynthesizeListener;

    public void setSynthesizeListener(SynthesizeListener listener) {
        mSynthesizeListener = listener;
    }

    public abstract TtsError initial();

    public abstract TtsError release();

    public abstract <T> void setParam(T params);

    public abstract TtsError synthesize(TextParams textParams) throws InterruptedException;

    public int loadModel(ModelParams modelParams) {
        return -1;
    }

    public int loadSuitedModel(HashMap<String, String> params) {
        return -1;
    }

    public int loadCustomResource(CustomResourceParams params) {
        return 0;
    }

    public int freeCustomResource(CustomResourceParams params) {
        return 0;
    }

    public int loadEnglishModel(EnglishModelParams params) {
        return 0;
    }

    protected void synthesizeDataArrived(ResponseBag responseBag) {
        if (mSynthesizeListener != null) {
            mSynthesizeListener.onSynthesizeDataArrived(responseBag);
        }
    }

    protected void synthesizeFinished(ResponseBag responseBag) {
        if (mSynthesizeListener != null) {
            mSynthesizeListener.onSynthesizeFinished(responseBag);
        }
    }

    protected TtsError synthesizeText(TextParams textParams) {
        ResponseBag bag = new ResponseBag();
        if (mSynthesizeListener != null) {
            mSynthesizeListener.onSynthesizeStart(bag);
        }
        bag.setAudioData(new byte[0]);
        bag.setProgress(textParams.getText() == null ? 0 : textParams.getText().length());
        synthesizeDataArrived(bag);
        textParams.setUnsynthesizedText(null);
        synthesizeFinished(bag);
        return null;
    }
}
