// Stand-in for the TTS SDK's offline engine: it starts once its text and speech model files exist.
package com.baidu.tts.bridge.engine.synthesizer;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.enumtype.TtsErrorEnum;
import com.baidu.tts.flyweight.error.TtsErrorPool;
import com.baidu.tts.param.TextParams;

import java.io.File;

public class OfflineSynthesizer extends ASynthesizer {

    public static class OfflineSynthesizerParams {
        private String mTextDatPath;
        private String mSpeechDatPath;
        private String mSpeechExtDatPath;
        private String mTacSubganSpeakerAttr;

        public void setTextDatPath(String path) {
            mTextDatPath = path;
        }

        public void setSpeechDatPath(String path) {
            mSpeechDatPath = path;
        }

        public void setSpeechExtDatPath(String path) {
            mSpeechExtDatPath = path;
        }

        public void setTacSubganSpeakerAttr(String attr) {
            mTacSubganSpeakerAttr = attr;
        }
    }

    private OfflineSynthesizerParams mParams = new OfflineSynthesizerParams();

    @Override
    public TtsError initial() {
        return models(mParams.mTextDatPath, mParams.mSpeechDatPath) ? null
                : TtsErrorPool.getInstance().getTtsError(TtsErrorEnum.OFFLINE_ENGINE_INIT_FAILED);
    }

    @Override
    public TtsError release() {
        return null;
    }

    @Override
    public <T> void setParam(T params) {
        mParams = (OfflineSynthesizerParams) params;
    }

    public int loadModel(String textDatPath, String speechDatPath, String speechExtDatPath, String speakerAttr) {
        return models(textDatPath, speechDatPath) ? 0 : -1;
    }

    public int loadSuitedModel(String textDatPath, String speechDatPath, String speechExtDatPath, String speakerAttr) {
        return loadModel(textDatPath, speechDatPath, speechExtDatPath, speakerAttr);
    }

    @Override
    public TtsError synthesize(TextParams textParams) {
        return synthesizeText(textParams);
    }

    private static boolean models(String textDatPath, String speechDatPath) {
        return textDatPath != null && speechDatPath != null
                && new File(textDatPath).isFile() && new File(speechDatPath).isFile();
    }
}
