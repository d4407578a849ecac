/*
 * Runs speech synthesis through an online engine, an offline engine, or both, chosen by the mode
 * given to the constructor. In MIX mode a MixStrategy decides per request whether to try online
 * first, and certain network failures fall back to offline synthesis. Call setParam before initial
 * and synthesize, because both read the shared AllSynthesizerParams. Offline initialisation
 * failures are remembered so that loadModel and loadSuitedModel can retry initial with new model
 * paths. Each synthesis reports its errors and trace timings to TtsStatsInterceptor.
 */
package com.baidu.tts.bridge.engine.synthesizer;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.bridge.engine.SynthesizeListener;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.decodeservice.StreamDecoderService;
import com.baidu.tts.emstatistics.TtsStatsInterceptor;
import com.baidu.tts.enumtype.EngineEnum;
import com.baidu.tts.enumtype.TtsErrorEnum;
import com.baidu.tts.flyweight.error.TtsErrorPool;
import com.baidu.tts.flyweight.persistent.PersistentPool;
import com.baidu.tts.param.AllSynthesizerParams;
import com.baidu.tts.param.CustomResourceParams;
import com.baidu.tts.param.EnglishModelParams;
import com.baidu.tts.param.ModelParams;
import com.baidu.tts.param.ResponseBag;
import com.baidu.tts.param.TextParams;
import com.baidu.tts.tools.ResourceTools;

import java.util.HashMap;

/**
 * 多模合成器
 */
public class MultiModeSynthesizer extends ASynthesizer {

    /**
     * Log tag used for every LoggerProxy call in this class.
     */
    private static final String TAG = "MultiModeSynthesizer";
    // 多模参数集合
    private AllSynthesizerParams mAllSynthesizerParams = null;
    // 统一的在线引擎
    private OnlineSynthesizerChunk mOnlineSynthesizer = null;
    // 统一的离线引擎
    private OfflineSynthesizer mOfflineSynthesizer = null;
    // 负责混合策略
    private MixStrategy mMixStrategy = null;
    // 引擎代理接口
    private SynthesizeListener mListener = null;

    /**
     * Fixed at construction; it decides which engines exist and which branch initial, loadModel,
     * loadSuitedModel and synthesize take.
     */
    private EngineEnum mSynthesizerMode = null;

    /**
     * Result of the latest offline initial call; null while it has succeeded or never ran, which
     * lets the model-loading methods choose between loading directly and retrying initial.
     */
    private TtsError mOfflineInitialError = null;


    public MultiModeSynthesizer(EngineEnum mode) {
        mSynthesizerMode = mode;
        // Only data-arrived and finished callbacks are forwarded, to the base-class hooks
        // synthesizeDataArrived and synthesizeFinished; start, stop, pause and error are dropped
        // here. initial gives this same listener to both engines, so audio from either engine
        // reaches the same path.
        mListener = new SynthesizeListener() {

            @Override
            public void onSynthesizeStart(ResponseBag responseBag) {
            }

            @Override
            public void onSynthesizeDataArrived(ResponseBag responseBag) {
                synthesizeDataArrived(responseBag);
            }

            @Override
            public void onSynthesizeFinished(ResponseBag responseBag) {
                synthesizeFinished(responseBag);
            }

            @Override
            public void onSynthesizeStop(ResponseBag responseBag) {
            }

            @Override
            public void onSynthesizePaused(ResponseBag responseBag) {
            }

            @Override
            public void onError(ResponseBag responseBag) {
            }
        };

        // ONLINE builds only the online engine, OFFLINE only the offline one, and MIX builds both
        // plus a MixStrategy.
        if (mSynthesizerMode != EngineEnum.OFFLINE) {
            mOnlineSynthesizer = new OnlineSynthesizerChunk();
        }
        if (mSynthesizerMode != EngineEnum.ONLINE) {
            mOfflineSynthesizer = new OfflineSynthesizer();
        }
        if (mSynthesizerMode == EngineEnum.MIX) {
            mMixStrategy = new MixStrategy();
        }
    }

    /**
     * Stores the model paths in the offline params taken from mAllSynthesizerParams, so setParam
     * must have run first.
     */
    private void setOfflineSynthesizerParams(String textDatPath, String speechDatPath, String speechExtDatPath,
                                             String tacSubganSpeakerAttr) {
        OfflineSynthesizer.OfflineSynthesizerParams params = mAllSynthesizerParams.getOfflineSynthesizerParams();
        params.setTextDatPath(textDatPath);
        params.setSpeechDatPath(speechDatPath);
        params.setSpeechExtDatPath(speechExtDatPath);
        params.setTacSubganSpeakerAttr(tacSubganSpeakerAttr);
    }


    @Override
    public int freeCustomResource(CustomResourceParams customResourceParams) {
        // Custom resources belong to the offline engine, so ONLINE mode returns -1.
        if (mOfflineSynthesizer == null) {
            return -1;
        }
        return mOfflineSynthesizer.freeCustomResource(customResourceParams);
    }

    public MixStrategy getMixStrategy() {
        return mMixStrategy;
    }

    /**
     * Initialises online then offline. In a single-engine mode that engine's failure returns its
     * own init error at once; in MIX both results are kept and combined below.
     */
    @Override
    public TtsError initial() {
        TtsError initialError = null;
        if (mOnlineSynthesizer != null) {
            mOnlineSynthesizer.setSynthesizeListener(mListener);
            initialError = mOnlineSynthesizer.initial();
            if (initialError != null && mSynthesizerMode == EngineEnum.ONLINE) {
                // 初始化失败，直接返回
                return TtsErrorPool.getInstance().getTtsError(TtsErrorEnum.ONLINE_ENGINE_INIT_FAILED);
            }
        }
        if (mOfflineSynthesizer != null) {
            mOfflineSynthesizer.setSynthesizeListener(mListener);
            mOfflineInitialError = mOfflineSynthesizer.initial();
            if (mOfflineInitialError != null && mSynthesizerMode == EngineEnum.OFFLINE) {
                // 初始化失败，直接返回
                return TtsErrorPool.getInstance().getTtsError(TtsErrorEnum.OFFLINE_ENGINE_INIT_FAILED);
            }
        }

        // Both errors can be non-null only in MIX, since each single mode creates just one engine.
        // Example: MIX with online failing and offline succeeding skips this branch, initialises
        // statistics, then returns MIX_ENGINE_ONLINE_INIT_FAILURE although offline synthesis is
        // still usable.
        if (initialError != null && mOfflineInitialError != null) {
            return TtsErrorPool.getInstance().getTtsError(TtsErrorEnum.MIX_ENGINE_BOTH_INIT_FAILURE);
        } else {
            // mAllSynthesizerParams is null unless setParam was called before initial.
            String productPid = mAllSynthesizerParams.getProductPid();
            TtsStatsInterceptor.getInstance().init(productPid, false, null);

            if (initialError != null) {
                return TtsErrorPool.getInstance().getTtsError(TtsErrorEnum.MIX_ENGINE_ONLINE_INIT_FAILURE);
            }
            if (mOfflineInitialError != null) {
                return TtsErrorPool.getInstance().getTtsError(TtsErrorEnum.MIX_ENGINE_OFFLINE_INIT_FAILURE);
            }
        }
        return null;
    }

    @Override
    public TtsError release() {
        if (mOnlineSynthesizer != null) {
            mOnlineSynthesizer.release();
        }
        if (mOfflineSynthesizer != null) {
            mOfflineSynthesizer.release();
        }
        if (mMixStrategy != null) {
            mMixStrategy.setAllSynthesizerParams(null);
        }
        return null;
    }

    @Override
    public int loadCustomResource(CustomResourceParams customResourceParams) {
        if (mOfflineSynthesizer == null) {
            return -1;
        }
        return mOfflineSynthesizer.loadCustomResource(customResourceParams);
    }

    @Override
    public int loadEnglishModel(EnglishModelParams englishModelParams) {
        if (mOfflineSynthesizer == null) {
            return -1;
        }
        return mOfflineSynthesizer.loadEnglishModel(englishModelParams);
    }

    @Override
    public int loadModel(ModelParams modelParams) {
        // ONLINE mode has no offline engine to load into.
        if (mSynthesizerMode == EngineEnum.ONLINE) {
            LoggerProxy.e(TAG, "current mode not support to use loadModel");
            return -1;
        }

        String textDatPath = modelParams.getTextModelPath();
        String speechDatPath = modelParams.getSpeechModelPath();
        String speechExtDatPath = modelParams.getSpeechExtModelPath();
        String tacSubganSpeakerAttr = modelParams.getTacSubganSpeakerAttr();
        int result = 0;
        // With a working offline engine the model loads directly, and the paths are recorded only
        // when the result is 0. After an earlier init failure the paths are stored first and
        // initial is retried instead; the result is the new error's detail code, or 0 on success,
        // and a success clears mOfflineInitialError so later loads take the direct path.
        if (mOfflineInitialError == null) {
            result = mOfflineSynthesizer.loadModel(textDatPath, speechDatPath, speechExtDatPath,
                    tacSubganSpeakerAttr);
            if (result == 0) {
                setOfflineSynthesizerParams(textDatPath, speechDatPath, speechExtDatPath, tacSubganSpeakerAttr);
            }
        } else {
            setOfflineSynthesizerParams(textDatPath, speechDatPath, speechExtDatPath, tacSubganSpeakerAttr);
            mOfflineInitialError = mOfflineSynthesizer.initial();
            if (mOfflineInitialError != null) {
                result = mOfflineInitialError.getDetailCode();
            }
        }

        return result;
    }

    @Override
    public int loadSuitedModel(HashMap<String, String> params) {
        if (mSynthesizerMode == EngineEnum.ONLINE) {
            LoggerProxy.e(TAG, "current mode not support to use loadModel");
            return -1;
        }

        String textDatPath = params.get(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE);
        String speechDatPath = params.get(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE);
        String speechExtDatPath = params.get(SpeechSynthesizer.PARAM_TTS_EXT_SPEECH_MODEL_FILE);
        String tacSubganSpeakerAttr = params.get(SpeechSynthesizer.PARAM_TTS_TAC_SUBGAN_SPEAKER_ATTR);

        int result = 0;
        if (mOfflineInitialError == null) {
            result = mOfflineSynthesizer.loadSuitedModel(textDatPath, speechDatPath, speechExtDatPath,
                    tacSubganSpeakerAttr);
            if (result == 0) {
                setOfflineSynthesizerParams(textDatPath, speechDatPath, speechExtDatPath, tacSubganSpeakerAttr);
            }
        } else {
            setOfflineSynthesizerParams(textDatPath, speechDatPath, speechExtDatPath, tacSubganSpeakerAttr);
            mOfflineInitialError = mOfflineSynthesizer.initial();
            if (mOfflineInitialError != null) {
                result = mOfflineInitialError.getDetailCode();
            }
        }

        return result;
    }

    public void setMixStrategy(MixStrategy strategy) {
        // Outside MIX the strategy stays null, because synthesize consults it only in MIX mode.
        if (mSynthesizerMode != EngineEnum.MIX) {
            return;
        }
        this.mMixStrategy = strategy;
    }

    @Override
    public <AllSynthesizerParams> void setParam(AllSynthesizerParams params) {
        mAllSynthesizerParams = (com.baidu.tts.param.AllSynthesizerParams) params;
        if (mOnlineSynthesizer != null) {
            OnlineSynthesizer.OnlineSynthesizerParams onlineParams = mAllSynthesizerParams.getOnlineSynthesizerParams();
            // Online requests get 3 retries with an interval of 500 before the params are handed
            // to the engine.
            onlineParams.setRetry(3);
            onlineParams.setRetryTimeInterval(500);
            mOnlineSynthesizer.setParam(onlineParams);
        }
        if (mOfflineSynthesizer != null) {
            OfflineSynthesizer.OfflineSynthesizerParams offlineParams = mAllSynthesizerParams.getOfflineSynthesizerParams();
            mOfflineSynthesizer.setParam(offlineParams);
        }
        // The strategy receives the whole parameter set, while each engine gets only its own part.
        if (mMixStrategy != null) {
            mMixStrategy.setAllSynthesizerParams(mAllSynthesizerParams);
        }
    }

    @Override
    public TtsError synthesize(TextParams textParams) throws InterruptedException {
        // Rejects the request before any trace info is added when the stream decoder reports
        // overload.
        if (StreamDecoderService.getInstance().isOverLoad()) {
            return TtsErrorPool.getInstance().getTtsError(TtsErrorEnum.TTS_DATA_TOO_MUCH);
        }

        TextParams params = textParams;
        // 增加operator的字段
        String operator = ResourceTools.getNetworkOperatorName(PersistentPool.getInstance().getContext());
        params.addTraceInfoPublic("operator", operator);

        // OFFLINE: use_online is 0, timestamps bracket the call, and the error is reported in the
        // offline slot of the statistics.
        if (mSynthesizerMode == EngineEnum.OFFLINE) {
            params.addTraceInfoPublic("syn_stime", System.currentTimeMillis());
            params.addTraceInfoPublic("use_online", 0);
            TtsError error = mOfflineSynthesizer.synthesize(params);
            params.addTraceInfoPublic("syn_etime", System.currentTimeMillis());
            TtsStatsInterceptor.getInstance().send(mSynthesizerMode, null, error, mAllSynthesizerParams,
                    params);

            return error;
        } else if (mSynthesizerMode == EngineEnum.ONLINE) {

            // 预检查网络状态
            mAllSynthesizerParams.detectNetwork();

            params.addTraceInfoPublic("syn_stime", System.currentTimeMillis());
            params.addTraceInfoPublic("use_online", 1);
            TtsError error = mOnlineSynthesizer.synthesize(params);
            params.addTraceInfoPublic("syn_etime", System.currentTimeMillis());
            TtsStatsInterceptor.getInstance().send(mSynthesizerMode, error, null, mAllSynthesizerParams, params);
            return error;
        } else {

            // 预检查网络状态
            mAllSynthesizerParams.detectNetwork();

            // MIX: the strategy decides whether online synthesis is worth trying for this request.
            boolean isuseonline = mMixStrategy.isOnlineValid();
            LoggerProxy.d(TAG, "isuseonline=" + isuseonline);
            TtsError onlineError = null;
            TtsError offlineError = null;

            boolean isSwitch = false;
            if (isuseonline) {
                params.addTraceInfoPublic("syn_stime", System.currentTimeMillis());
                params.addTraceInfoPublic("use_online", 1);
                onlineError = mOnlineSynthesizer.synthesize(params);
                if (onlineError != null) {

                    LoggerProxy.d(TAG, "online synthesize tts error=" + onlineError.getDetailMessage());
                    // Online error details go into the trace, not the public trace info, whether
                    // or not a fallback happens.
                    params.addTraceInfo("online_ecode", onlineError.getDetailCode());
                    params.addTraceInfo("online_msg", onlineError.getDetailMessage());


                    TtsErrorEnum errorEnum = onlineError.getErrorEnum();
                    LoggerProxy.d(TAG, "ttserror enum=" + errorEnum);

                    // Only these connection, timeout, host and socket failures trigger fallback;
                    // any other online error is logged and returned unchanged.
                    if (errorEnum == TtsErrorEnum.ONLINE_ENGINE_HTTP_REQUEST_FAILURE
                            || errorEnum == TtsErrorEnum.ONLINE_ENGINE_GET_TIMEOUT
                            || errorEnum == TtsErrorEnum.ONLINE_AUTH_TIMEOUT_EXCEPTION
                            || errorEnum == TtsErrorEnum.ONLINE_ENGINE_SERVER_IP_IS_NULL
                            || errorEnum == TtsErrorEnum.ONLINE_ENGINE_GET_UNKNOWN_HOST
                            || errorEnum == TtsErrorEnum.ONLINE_ENGINE_GET_CONNECT_EXCEPTION
                            || errorEnum == TtsErrorEnum.ONLINE_ENGINE_GET_SOCKET_EXCEPTION
                            || errorEnum == TtsErrorEnum.ONLINE_ENGINE_GET_READ_ERROR
                            || errorEnum == TtsErrorEnum.ONLINE_ENGINE_GET_WEBSOCKET_CLOSING
                            ) {
                        // ---> switch to offline
                        String text = params.getUnsynthesizedText();
                        // Fallback happens only when getUnsynthesizedText is non-null, and the
                        // offline engine receives the same params object.
                        if (text != null) {
                            LoggerProxy.d(TAG, "mix_a ---> switch to offline synth " + text + ", sn="
                                    + onlineError.getSN());
                            isSwitch = true;
                            offlineError = mOfflineSynthesizer.synthesize(params);
                        }
                    } else {
                        LoggerProxy.e(TAG, "---> errorenum=" + errorEnum);
                    }
                }
                // Statistics receive both errors, with offlineError null when no switch happened.
                params.addTraceInfoPublic("syn_etime", System.currentTimeMillis());
                TtsStatsInterceptor.getInstance().send(mSynthesizerMode, onlineError, offlineError,
                        mAllSynthesizerParams, params);
                // After a switch the caller sees the offline result (null on success) instead of
                // the network error that caused it.
                if (isSwitch) {
                    return offlineError;
                }
                return onlineError;
            } else { // 不使用在线，直接离线合成
                params.addTraceInfoPublic("syn_stime", System.currentTimeMillis());
                params.addTraceInfoPublic("use_online", 0);
                LoggerProxy.d(TAG, "mix_a ---> directly to offline synth " + params.getText());
                // Despite its name, onlineError holds the offline engine's result in this branch.
                onlineError = mOfflineSynthesizer.synthesize(params);
                params.addTraceInfoPublic("syn_etime", System.currentTimeMillis());

                TtsError onlineErrorTmp = null;
                // A pooled MODEL_INACTIVITY_NETWORK error fills the online slot of the statistics
                // to record that online was skipped; its SN is reset before reporting.
                onlineErrorTmp = TtsErrorPool.getInstance().getTtsError(TtsErrorEnum.MODEL_INACTIVITY_NETWORK);
                onlineErrorTmp.setSN("");

                TtsStatsInterceptor.getInstance().send(mSynthesizerMode, onlineErrorTmp, onlineError,
                        mAllSynthesizerParams, params);
                return onlineError;
            }
        }

    }
}
