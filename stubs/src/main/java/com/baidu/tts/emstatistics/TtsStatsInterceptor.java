// Stand-in for the TTS SDK's synthesis statistics; they are only logged.
package com.baidu.tts.emstatistics;

import android.util.Log;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.enumtype.EngineEnum;
import com.baidu.tts.param.AllSynthesizerParams;
import com.baidu.tts.param.TextParams;

public class TtsStatsInterceptor {
    private static final TtsStatsInterceptor INSTANCE = new TtsStatsInterceptor();
    private String mPid;

    public static TtsStatsInterceptor getInstance() {
        return INSTANCE;
    }

    public void init(String pid, boolean upload, Object extra) {
        mPid = pid;
    }

    public void send(EngineEnum mode, TtsError onlineError, TtsError offlineError, AllSynthesizerParams params,
                     TextParams textParams) {
        Log.d("TtsStats", "pid=" + mPid + " mode=" + mode + " online=" + (onlineError == null ? 0 : onlineError.getDetailCode())
                + " offline=" + (offlineError == null ? 0 : offlineError.getDetailCode()));
    }
}
