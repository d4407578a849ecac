// Stand-in for the TTS SDK's synthesizer: "speaks" each text on a worker thread, reporting start, per-character progress and end to its listener (on the main looper).
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.flyweight.persistent.PersistentPool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeechSynthesizer {
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_CITYID = "city_id";
    public static final String PARAM_OPEN_XML = "open_xml";
    public static final String PARAM_CUSTOM_SYNTH = "custom_synth";
    public static final String PARAM_KEY_ENABLE_UPLOG = "enable_uplog";
    public static final String PARAM_VOCODER_OPTIM_LEVEL = "vocoder_optim_level";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";
    public static final String PARAM_TTS_EXT_SPEECH_MODEL_FILE = "ext_speech_model_file";
    public static final String PARAM_TTS_TAC_SUBGAN_SPEAKER_ATTR = "tac_subgan_speaker_attr";
    public static final String PARAM_TTS_LICENCE_FILE = "licence_file";

    private static SpeechSynthesizer sInstance;

    private final Map<String, String> mParams = new HashMap<String, String>();
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener mListener;
    private boolean mReady;
    private boolean mPaused;
    private int mGeneration;
    private int mNextId;

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        return sInstance;
    }

    public void setContext(Context context) {
        PersistentPool.getInstance().setContext(context);
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    /**
     * The app id is ignored and 0 is always returned, unlike the Baidu TTS SDK, which keeps it for
     * the authorization that initTts performs.
     */
    public int setAppId(String appId) {
        return 0;
    }

    public int setParam(String key, String value) {
        mParams.put(key, value);
        return 0;
    }

    /**
     * Both values are ignored here, while the Baidu TTS SDK applies them to the audio player it
     * uses for playback.
     */
    public int setAudioAttributes(int usage, int contentType) {
        return 0;
    }

    /** 0 once the text and speech model files given as params are valid. */
    public int initTts(TtsMode mode) {
        mReady = SynthesizerTool.verifyModelFile(mParams.get(PARAM_TTS_TEXT_MODEL_FILE))
                && SynthesizerTool.verifyModelFile(mParams.get(PARAM_TTS_SPEECH_MODEL_FILE));
        return mReady ? 0 : -1;
    }

    public int loadModel(String speechModelPath, String textModelPath) {
        if (!SynthesizerTool.verifyModelFile(speechModelPath) || !SynthesizerTool.verifyModelFile(textModelPath)) {
            return -1;
        }
        mParams.put(PARAM_TTS_SPEECH_MODEL_FILE, speechModelPath);
        mParams.put(PARAM_TTS_TEXT_MODEL_FILE, textModelPath);
        return 0;
    }

    public int loadCustomResource(String path) {
        return SynthesizerTool.verifyModelFile(path) ? 0 : -1;
    }

    public int freeCustomResource() {
        return 0;
    }

    public int speak(String text) {
        return speak(text, String.valueOf(mNextId++));
    }

    public synchronized int speak(final String text, final String utteranceId) {
        if (!mReady) {
            return -1;
        }
        final int generation = mGeneration;
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                play(text, utteranceId, generation);
            }
        });
        return 0;
    }

    public synchronized int pause() {
        mPaused = true;
        return 0;
    }

    public synchronized int resume() {
        mPaused = false;
        notifyAll();
        return 0;
    }

    /** Drops the text being spoken and any queued. */
    public synchronized int stop() {
        mGeneration++;
        mPaused = false;
        notifyAll();
        return 0;
    }

    public int release() {
        stop();
        mReady = false;
        return 0;
    }

    /** Reports to the listener on the main looper, in order, as the app's players take the engine's reports. */
    private void play(final String text, final String id, int generation) {
        final SpeechSynthesizerListener l = mListener;
        if (l == null || !proceed(generation)) {
            return;
        }
        mMain.post(new Runnable() {
            public void run() {
                l.onSynthesizeStart(id);
                // The data callback always carries an empty buffer and nothing is played, unlike
                // the Baidu TTS SDK, whose callbacks carry synthesized audio and whose player
                // sounds it.
                l.onSynthesizeDataArrived(id, new byte[0], text.length(), 0);
                l.onSynthesizeFinish(id);
                l.onSpeechStart(id);
            }
        });
        for (int i = 1; i <= text.length(); i++) {
            if (!proceed(generation)) {
                return;
            }
            final int progress = i;
            mMain.post(new Runnable() {
                public void run() {
                    l.onSpeechProgressChanged(id, progress);
                }
            });
        }
        mMain.post(new Runnable() {
            public void run() {
                l.onSpeechFinish(id);
            }
        });
    }

    /** Waits out a pause; false once stop() has dropped this text. */
    private synchronized boolean proceed(int generation) {
        while (mPaused && generation == mGeneration) {
            try {
                wait();
            } catch (InterruptedException e) {
                return false;
            }
        }
        return generation == mGeneration;
    }
}
