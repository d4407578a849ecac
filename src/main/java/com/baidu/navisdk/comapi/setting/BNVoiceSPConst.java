/*
 * Collects the string keys for voice settings in one place, so code that reads or writes a setting
 * can use a shared constant instead of repeating a literal. Interface fields are implicitly public
 * static final, so they are compile-time constants reached through the interface name.
 */
package com.baidu.navisdk.comapi.setting;

/**
 * <P/> 语音相关 KEY管理
 */
public interface BNVoiceSPConst {

    //云语音设置
    String NAVI_VOICE_PERSONALITY = "NAVI_VOICE_PERSONNALITY";   //导航语音主题
    /**
     * The key text matches the constant name here; callers should still pass the constant, since
     * some keys below differ from their names.
     */
    String NAVI_VOICE_JINSHA_AUTO_SWITCH = "NAVI_VOICE_JINSHA_AUTO_SWITCH";
    String NAVI_VOICE_JINSHA_HAS_DOWNLOAD = "NAVI_VOICE_JINSHA_HAS_DOWNLOAD";
    String NAVI_VOICE_RANDOM_CHANGE_PACKAGE_ID_LIST = "NAVI_VOICE_RANDOM_CHANGE_PACKAGE_ID_LIST"; //语音随机切换列表
    String NAVI_VOICE_OPEN_RANDOM_CHANGE = "NAVI_VOICE_OPEN_RANDOM_CHANGE"; //是否开启语音随机切换功能
    String NAVI_VOICE_VOCODER_LEVEL = "NAVI_VOICE_VOCODER_LEVEL";
    String NAVI_VOICE_TASK_ID = "NAVI_VOICE_TASK_ID";
    String NAVI_VOICE_AUTO_UPDATE = "NAVI_VOICE_AUTO_UPDATE";
    /**
     * The tutorial keys use lowercase values, so anything that inspects stored data must use the
     * value shown, not an upper-case name.
     */
    String NAVI_VOICE_VIDEO_GUIDE_SHOW = "navi_voice_video_guide_show"; //语音教程是否显示
    String NAVI_VOICE_VIDEO_GUIDE_SHOW_OPENAPI = "navi_voice_video_guide_show_openapi"; //语音教程是否显示（外部调用）
    String NAVI_VOICE_CLOUD_DEFAULT_VOICE_ID = "NAVI_VOICE_CLOUD_DEFAULT_VOICE_ID";   //默认云端语音id
    String CUR_PUTONGHUA_PERSONALISE_VOICE_TASK_ADDRESS = "cur_putonghua_personalise_voice_task_address";
    /**
     * The stored value reads "DEFAULT_VOICE_SWITCHED_NOTIFICATION_SHOWED", not the constant's
     * name, so existing stored entries are found only through this exact value.
     */
    String NAVI_VOICE_CLOUD_DEFAULT_VOICE_SWITCH_NOTIFICATION_SHOWED = "NAVI_VOICE_DEFAULT_VOICE_SWITCHED_NOTIFICATION_SHOWED";  //默认云端语音切换通知是否展示过
    String NEW_GLOBAL_VOICE_TASK_ID = "new_global_voice_task_id";//在语音管理新增（没有更新时）更新新的globalID时起作用
    String NAVI_VOICE_DIALOG_AUTO_UPDATE = "NAVI_VOICE_DIALOG_AUTO_UPDATE";
    String NAVI_CLOUD_VOICE_DEFAULT_VOICE_SWITCHED = "NAVI_CLOUD_VOICE_DEFAULT_VOICE_SWITCHED";  // 用户更改默认男声

    // 语音搜索记录
    String VOICE_SEARCH_HISTORY = "voice_search_history";
    // 我的语音tab页
    String VOICE_MINE_TAB_INDEX = "voice_mine_tab_index";
    // 展示我的语音红点
    String VOICE_UPDATE_GUIDE = "voice_update_guide";


    String VOICE_DOWNLOAD_BANNER_INDEX = "voice_download_banner_index";
    /**
     * Its value differs from the index key, so the two banner entries cannot overwrite each other.
     */
    String VOICE_DOWNLOAD_BANNER_TIME = "voice_download_banner_time";

    // 同意人主题播报后标记sceneVersion
    String VOICE_VOICEINFO_SCENEVERSION = "voice_voiceinfo_sceneversion";
    // 同意人主题播报后标记voiceId
    String VOICE_VOICEINFO_VOICEID = "voice_voiceinfo_voiceid";
    // 记录用户播报成功后voiceId
    String VOICE_ID_ADD_LIST = "voice_id_add_list";

    // 是否触发弹框
    String SHOW_VOICE_CHANGE_DIALOG = "voice_change_dialog";
    // 是否触发弹框
    String SHOW_RECORD_UPDATE_DIALOG = "voice_record_update_dialog";

    // 弹框下次触发时间
    String VOICE_TTS_CHANGE_TIME = "voice_tts_change_time";

    // tts初始是否已经切换过一次
    String VOICE_TTS_INIT_CHANGE = "voice_tts_init_change";


}
