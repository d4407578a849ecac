/*
 * Collects key and event-name strings for speech recognition and wake-up, plus a few int codes and
 * two reply texts. Final fields are compile-time constants copied into callers. Fields without
 * final are read at run time and can be reassigned by any code, with every reader seeing the
 * change.
 */
package com.baidu.mapframework.voice.sdk;

public class VoiceConstant {

    /**
     * Values in the "decoder-server" group mostly put a dot after the prefix, but PTC below uses a
     * hyphen; copy values exactly.
     */
    public static String APP_NAME = "decoder-server.app";
    public static String APP_KEY = "key";
    public static String URL = "decoder-server.url";
    public static String AUTH = "decoder-server.auth";
    public static String UID = "decoder-server.uid";
    public static String VER = "decoder-server.ver";
    public static String PFM = "decoder-server.pfm";
    /**
     * Same value as VoiceParams.PID.
     */
    public static String PID = "pid";
    public static final String CALLBACK_EVENT_ASR_SERIALNUMBER = "asr.sn";
    public static String WAKEUP_LOAD_ENGINE = "wp.load";
    public static String WAKEUP_UNLOAD_ENGINE = "wp.unload";
    public static String ASR_START = "asr.start";
    public static String ASR_STOP = "asr.stop";
    /**
     * Same string as CALLBACK_EVENT_ASR_CANCEL, so a command and an event can't be told apart by
     * value alone.
     */
    public static String ASR_CANCEL = "asr.cancel";
    public static String WAKEUP_START = "wp.start";
    /**
     * Grouped with the commands and not final, unlike the other callback event names.
     */
    public static String CALLBACK_EVENT_WAKEUP_ONESHOT = "wp.oneshot";
    public static String WAKEUP_STOP = "wp.stop";
    public static String PROP = "prop";
    public static String PU = "pu";
    public static String PTC = "decoder-server-ptc";
    public static String FRM = "frm";
    public static String EARLY_RETURN = "early-return";
    /**
     * Same value as VoiceParams.ENABLE_EARLY_RETURN.
     */
    public static String ENABLE_EARLY_RETURN = "enable-early-return";
    public static String VAD = "vad";
    public static String COK = "cok";
    public static String RSV = "rsv";
    public static String NLU = "nlu";
    public static String SERVER_VAD = "server-vad";
    public static String BUA = "bua";


    public static final String WP_DAT_FILEPATH = "wakeup_dat_filepath";

    public static final String WP_WORDS_FILE = "kws-file";

    public static final String ASR_BASR_FILE_PATH = "asr-base-file-path";
    public static final String LANGUAGE = "language";
    public static final String LICENSE_FILE_PATH = "license-file-path";
    public static final String LM_RES_FILE_PATH = "lm-res-file-path";

    /**
     * This value uses a dot, while the neighboring keys use hyphens or underscores.
     */
    public static final String ENABLE_LONG_SPEECH = "enable.long-speech";
    public static final String DISABLE_PUNCTUATION = "disable-punctuation";
    public static final String SLOT_DATA = "slot-data";
    public static final String OFF_GRAMM_LM = "off_gramm_lm";
    public static final String GRAMM = "grammar";
    public static final String DECODER = "decoder";

    public static final String MODEL_VAD_DAT_FILE = "model-vad_dat_filepath";

    public static final String WP_WORDS = "words";

    /**
     * The value ends in ".int", unlike the other keys in this block.
     */
    public static final String OFFLINE_ENGINE = "kws_param_key_type.int";

    public static final String APP_CODE = "appcode";

    public static final int ONEPOI = 1;
    public static final int MOREPOI = 2;
    public static final int MOREPOIONLY = 3;
    /**
     * Written as Unicode escapes, so the text does not depend on the source file's encoding.
     */
    public static final String ONEREPLAY = "\u9700\u8981\u5bfc\u822a\u5417\uff1f";
    public static final String MOREREPLAY = "\u5bfc\u822a\u53bb\u7b2c\u51e0\u4e2a";

    public static final String SOUND_START = "sound_start";
    public static final String SOUND_END = "sound_end";
    public static final String SOUND_SUCCESS = "sound_success";
    public static final String SOUND_ERROR = "sound_error";
    public static final String SOUND_CANCEL = "sound_cancel";

    /**
     * Recognition events all start with "asr." and wake-up events with "wp.", the same prefixes
     * the commands above use.
     */
    public static final String CALLBACK_EVENT_ASR_READY = "asr.ready";
    public static final String CALLBACK_EVENT_ASR_BEGIN = "asr.begin";
    public static final String CALLBACK_EVENT_ASR_END = "asr.end";
    public static final String CALLBACK_EVENT_ASR_FINISH = "asr.finish";
    public static final String CALLBACK_EVENT_ASR_CANCEL = "asr.cancel";
    public static final String CALLBACK_EVENT_ASR_ERROR = "asr.error";

    public static final String CALLBACK_EVENT_ASR_LOADED = "asr.loaded";
    public static final String CALLBACK_EVENT_ASR_UNLOADED = "asr.unloaded";

    public static final String CALLBACK_EVENT_ASR_AUDIO = "asr.audio";
    public static final String CALLBACK_EVENT_ASR_PARTIAL = "asr.partial";
    public static final String CALLBACK_EVENT_ASR_EXIT = "asr.exit";
    public static final String CALLBACK_EVENT_ASR_LOG = "asr.log";
    public static final String CALLBACK_EVENT_ASR_VOLUME = "asr.volume";


    public static final String CALLBACK_EVENT_WAKEUP_AUDIO = "wp.audio";
    /**
     * Several wake-up event names don't match their values: SUCCESS is "wp.data", STOPED is
     * "wp.exit" and STARTED is "wp.enter".
     */
    public static final String CALLBACK_EVENT_WAKEUP_SUCCESS = "wp.data";
    public static final String CALLBACK_EVENT_WAKEUP_ERROR = "wp.error";
    public static final String CALLBACK_EVENT_WAKEUP_STOPED = "wp.exit";
    public static final String CALLBACK_EVENT_WAKEUP_STARTED = "wp.enter";
    public static final String CALLBACK_EVENT_WAKEUP_READY = "wp.ready";
    public static final String CALLBACK_EVENT_WAKEUP_LOADED = "wp.loaded";
    public static final String CALLBACK_EVENT_WAKEUP_UNLOADED = "wp.unloaded";


    /**
     * The only event name here with the "uploader." prefix.
     */
    public static final String CALLBACK_EVENT_UPLOAD_FINISH = "uploader.finish";

}
