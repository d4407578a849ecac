/*
 * String keys and option names shared by the voice module. They cover bundle and message keys,
 * road-condition fields for an address and two corner coordinates, and option names for the speech
 * SDK, plus nested classes that group help-page keys. Each constant is the exact string used as a
 * key, so changing a value changes which key is read or written.
 */
package com.baidu.baidumaps.voice2.common;

/**
 * 常量 
 */
public class VoiceConstants {
    
    // "key"参数用于和其他模块通信
    public static final String KEY_PARAM = "key";
    
    // 语音操作模式
    public static final String TOUCH_MODE = "touch";
    
    // 服务页展示
    public static final String OVERLAY_JSON = "overlayJson";
    
    // tts展示
    public static final String TTS_TIPS = "ttstips";
    
    // 路况title
    public static final String ROAD_CONDITION_TITLE = "road_condition_title";
    
    // 路况地址
    public static final String ROAD_CONDITION_ADDRESS = "road_condition_address";
    
    // 路况地址类型
    public static final String ROAD_CONDITION_ADDRESS_TYPE = "road_condition_address_type";
    
    // 路况左下角x坐标
    public static final String ROAD_CONDITION_LEFT_BOTTOM_X = "road_condition_left_bottom_x";
    
    // 路况左下角y坐标
    public static final String ROAD_CONDITION_LEFT_BOTTOM_Y = "road_condition_left_bottom_y";
    
    // 路况右下角x坐标
    public static final String ROAD_CONDITION_RIGHT_BOTTOM_X = "road_condition_right_bottom_x";
    
    // 路况右下角y坐标
    public static final String ROAD_CONDITION_RIGHT_BOTTOM_Y = "road_condition_right_bottom_y";
    
    // 播放模式
    public static final String PLAY_MODE = "playMode";
    
    // 切换唤醒模式
    public static final String RESET_VOICE_MODE = "resetVoiceMode";

    // service
    public static final String SERVICE_TAG = "MapVoiceService";
    
    // 错误码
    public static final String WP_ERROR = "wp.error";
    
    // tts播报结束时间
    public static final String TTS_END_TIME = "tts_end_time";
    
    /**
     * VR SDK内容
     */
    public static final String DECODER_SERVER_UID = "decoder-server.uid";
    
    /**
     * Values from here on keep the SDK's own spelling, with dots, hyphens, underscores and mixed
     * case kept as they are, for example "NearField".
     */
    public static final String MIC_VOLUME_FREQ = "mic.volume-freq";
    
    public static final String VAD_NO_SPEECH_SIZE_MAP = "vad.no-speech-size.map";
    
    public static final String VAD_RES_TYPE = "vad.res-type";
    
    /**
     * Has the same value, "key", as KEY_PARAM, so in one map both names address the same entry.
     */
    public static final String KEY_OPTION = "key";
    
    public static final String ENABLE_EARLY_RETURN = "enable-early-return";
    
    public static final String DECODER_SERVER_URL = "decoder-server.url";
    
    public static final String WAKEUP_WORDS = "wakeup_words";

    public static final String WAKEUP_STATUS = "wakeup_status";
    
    public static final String WP_CONTENT = "wp_content";
    
    public static final String AUDIO_COMPRESSION_TYPE = "audio_compression_type";
    
    public static final String INFILE = "infile";
    
    public static final String ONESHOT_VAD_MODE = "oneshot_vad_mode";
    
    public static final String ASR_START_TIME = "asr_start_time";
    
    public static final String CONTACT = "contact";
    
    public static final String LOG_LEVEL = "log_level";
    
    /**
     * Uses camel case, "wakeupTime", unlike the underscore style of the keys around it.
     */
    public static final String WAKEUP_TIME = "wakeupTime";
    
    public static final String TRIGGER_MODE = "trigger-mode";
    
    public static final String DECODER_SERVER_DEP_PAM = "decoder-server-dep.pam";
    
    public static final String REALTIME_DATA = "realtime-data";
    
    public static final String AUTH = "auth";
    
    public static final String DECODER_SERVER_PAM = "decoder-server.pam";
    
    public static final String NEAR_FIELD = "NearField";
    
    /**
     * 语音help界面引导界面入口来源
     */
    public static class EntrySourceKeys {
        /**
         * Values naming where the voice help page was entered from.
         */
        public static final String FROM_YELLOW_BAR = "from_yellow_bar";
        
        public static final String FROM_MAIN_PAGE = "from_main_page";
    }
    
    /**
     * 界面入口信息
     */
    public static class HelpPreferenceKeys {
        
        /**
         * Keys for help-page entry information. VoiceResultAdapter puts FIRST_IN into the bundle
         * it passes to buildConfigParams, as the boolean true.
         */
        public static final String VOICE_HELP_ENTRY_SRC = "voice_help_entry_src";
        
        public static final String FIRST_IN = "first_in";
        
        public static final String SHOW_ANIMATION = "show_animation";
    }
    
    /**
     * 空串信息
     */
    public static class EmptyKeys {
    }
}
