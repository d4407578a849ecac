/*
 * Groups voice feature constants into nested interfaces: argument and page keys, source names, and
 * int codes for switch state, commands, modes, actions, requests and package states. Every field
 * is implicitly public static final and a compile-time constant, so the compiler copies the value
 * into each class that uses it, and changing one means recompiling those callers. Int codes repeat
 * across groups, since 0 is both STATE_OFF and CMD_PLAY, so a bare int only has meaning once its
 * group is known.
 */
package app.voice;

/**
 * 语音功能常量
 */
public class VoiceConstants {
    
    /**
     * 语音开关键
     */
    public static interface VoiceKeys {
        String VOICE_PKG_ID = "voice_pkgid";
        String SCENE_VERSION = "scene_version";
        
        interface VoiceSwitch {
            int STATE_OFF = 0;
            int STATE_ON = 1;
        }
        
        interface VoiceCommand {
            int CMD_PLAY = 0;
            int CMD_PAUSE = 1;
            int CMD_NEXT = 2;
            int CMD_PREV = 3;
        }
    }
    
    /**
     * 语音来源
     */
    public static interface VoiceSource {
        /**
         * Source names are lowercase strings, so compare them with equals rather than ==.
         */
        String SOURCE_NAVI = "navi";
        String SOURCE_MINE = "mine";
        String SOURCE_OPENAPI = "openapi";
        String SOURCE_XIAODU = "xiaodu";
        String SOURCE_CLOUD = "cloud";
    }
    
    /**
     * 语音模式
     */
    public static interface VoiceMode {
        int MODE_ONE = 0;
        int MODE_TWO = 1;
        int MODE_THREE = 2;
    }
    
    /**
     * 语音操作
     */
    public static interface VoiceAction {
        int ACTION_ONE = 0;
        int ACTION_TWO = 1;
        int ACTION_THREE = 2;
        int ACTION_FOUR = 3;
        int ACTION_FIVE = 4;
    }
    
    /**
     * 语音参数
     */
    public static interface VoiceArgs {
        String ARG_SOURCE = "source";
        String ARG_SUBACTION = "subaction";
        String ARG_DOWNLOAD_VOICE = "downloadvoice";
        String ARG_YPID = "ypid";
        String ARG_ACTION = "action";
        String ARG_DOWNLOAD = "download";
        String ARG_ENTRY = "entry";
        /**
         * Holds the same "source" string as ARG_SOURCE and ARG_SOURCE_LAST, so all three address
         * the same key.
         */
        String ARG_SOURCE_ALT = "source";
        String ARG_BANNER = "banner";
        String ARG_MY_RECORD = "myrecord";
        String ARG_TO_MY_RECORD = "to_myrecord";
        String ARG_SOURCE_LAST = "source";
        
        interface VoiceArgValues {
            /**
             * These numbers are stored as strings, so they must be compared as text: "7" matches
             * only "7", not "07".
             */
            String VALUE_100 = "100";
            String VALUE_7 = "7";
            String VALUE_10 = "10";
            String VALUE_20 = "20";
            String VALUE_21 = "21";
        }
    }
    
    /**
     * 语音页面键
     */
    public static interface VoicePageKeys {
        /**
         * Keys mix upper case, snake_case and camelCase, and string matching is case-sensitive, so
         * each key must be used exactly as written.
         */
        String VOICE_TASK_ID = "VOICE_TASK_ID";
        String PAGE_TYPE = "PAGE_TYPE";
        String VOICE_ENTER = "VOICE_ENTER";
        String TO_PAGE = "to_page";
        String HOME_TAB = "home_tab";
        String MINE_TAB = "mine_tab";
        String ADD_BACK_STACK = "addBackStack";
        String MIN_TAB_UPDATE = "min_tab_update";
        String TO_MY_RECORD = "to_my_record";
        String TO_VIDEO_DETAIL = "tovideodetail";
        String FROM_VIDEO_DETAIL = "from_video_detail";
        String FROM_RANDOM_CHANGE = "from_random_change";
    }
    
    /**
     * 语音请求码
     */
    public static interface VoiceRequestCode {
        /**
         * Request codes form the unbroken range 1 to 18.
         */
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
        int CODE_10 = 10;
        int CODE_11 = 11;
        int CODE_12 = 12;
        int CODE_13 = 13;
        int CODE_14 = 14;
        int CODE_15 = 15;
        int CODE_16 = 16;
        int CODE_17 = 17;
        int CODE_18 = 18;
    }
    
    /**
     * 语音包状态
     */
    public static interface VoiceState {
        /**
         * States run 0 to 5 and then 8 and 9, with 6 and 7 undefined, so code must not treat these
         * values as a dense range.
         */
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
        int STATE_3 = 3;
        int STATE_4 = 4;
        int STATE_5 = 5;
        int STATE_8 = 8;
        int STATE_9 = 9;
    }
}
