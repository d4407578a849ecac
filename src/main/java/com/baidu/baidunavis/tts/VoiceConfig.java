package com.baidu.baidunavis.tts;

/**
 * 播报引擎初始化时读出的当前语音任务
 */
public class VoiceConfig {
    /** 当前普通话个性化语音任务 */
    public static String curPersonaliseTaskId;
    /** 当前中英（全球）语音任务，英文模型取自它 */
    public static String curGlobalVoiceTaskId;
}
