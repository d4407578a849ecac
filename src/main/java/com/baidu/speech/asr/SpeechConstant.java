/*
 * Holds only string constants, so changing a value changes the parameter key sent to the engine or
 * the event name callers compare with. The parameter keys come first, and the callback event names
 * follow.
 */
package com.baidu.speech.asr;

/**
 * Parameter keys and callback event names of the speech engine.
 */
public class SpeechConstant {
    public static final String APP_ID = "appid";
    public static final String DECODER = "decoder";
    public static final String VAD_ENDPOINT_TIMEOUT = "vad.endpoint-timeout";
    public static final String ASR_PARAM_KEY_MAX_WAIT_DURATION = "max-wait-duration";
    public static final String ASR_PARAM_KEY_END_BACK_FRAME = "end-back-frame";
    public static final String ASR_LSTM_VAD_RES_PATH = "lstm-vad-res-path";
    public static final String ASR_LSTM_VAD_NEAR_FIELD_RES_PATH = "lstm-vad-near-field-res-path";
    public static final String ONESHOT_BEGIN_FRAME = "oneshot-begin-frame";
    public static final String ONESHOT_END_FRAME = "oneshot-end-frame";

    /**
     * The three wake-up callback names share the wp. prefix.
     */
    public static final String CALLBACK_EVENT_WAKEUP_SUCCESS = "wp.data";
    public static final String CALLBACK_EVENT_WAKEUP_ONESHOT = "wp.oneshot";
    public static final String CALLBACK_EVENT_WAKEUP_ANGLE = "wp.angle";
}
