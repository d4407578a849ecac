/*
 * Classifies voice model paths by their file-name ending and loads or releases the English model
 * on a SpeechSynthesizer. The English model path comes from the global voice task in VoiceConfig,
 * resolved by NavVoiceController. Loading and marking as loaded are separate calls, so the caller
 * must call setEnglishModelLoaded(true) after a successful load for releaseEnglishModel to act.
 * The loaded flag is static and shared by all callers.
 */
package com.baidu.baidunavis.tts;

import android.text.TextUtils;

import com.baidu.baidunavis.control.NavVoiceController;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.tts.client.SpeechSynthesizer;

import java.io.File;

/**
 * 播报模型的判断与中英（英文）模型的加载
 */
public class VoiceModelUtil {
    private static final String DEFAULT_SPEECH_MODEL = "bd_etts_ch_speech.dat";
    private static final String DEFAULT_TEXT_MODEL = "bd_etts_ch_text_default.dat";
    /** 标准普通话语音包，可与英文模型同时加载 */
    private static final String STANDARD_VOICE = "2-207499.dat";

    private static boolean englishModelLoaded;

    /** 空路径或随包的默认模型 */
    public static boolean isDefaultModelPath(String path) {
        // Null or empty counts as default. Otherwise only the suffix is compared, so a path ending
        // in bd_etts_ch_text_default.dat matches in any directory.
        return TextUtils.isEmpty(path) || path.endsWith(DEFAULT_SPEECH_MODEL) || path.endsWith(DEFAULT_TEXT_MODEL);
    }

    /** 随包模型拷贝时已比对过 MD5，无需再校验 */
    public static boolean isTrustedModel(String path) {
        // Same test as isDefaultModelPath, except that a null or empty path is never trusted.
        return !TextUtils.isEmpty(path) && isDefaultModelPath(path);
    }

    /** 默认语音与标准普通话语音可以加载英文模型 */
    public static boolean isEnglishCapableVoice(String speechPath) {
        // A null path already returns true through isDefaultModelPath before endsWith runs, so no
        // null check is needed here.
        return isDefaultModelPath(speechPath) || speechPath.endsWith(STANDARD_VOICE);
    }

    /** 英文模型即当前全球语音任务的数据文件 */
    public static String getEnglishModelPath() {
        if (TextUtils.isEmpty(VoiceConfig.curGlobalVoiceTaskId)) {
            return "";
        }
        String path = NavVoiceController.getInstance().getVoiceDataPath(VoiceConfig.curGlobalVoiceTaskId, true);
        // Callers always receive a string, which is empty when no task or no path exists.
        return path == null ? "" : path;
    }

    public static boolean isEnglishModelAvailable() {
        String path = getEnglishModelPath();
        // Both a non-empty path and an existing file are required.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** 0 表示成功 */
    public static int loadEnglishModel(SpeechSynthesizer synthesizer, String path) {
        return synthesizer.loadCustomResource(path);
    }

    public static void setEnglishModelLoaded(boolean loaded) {
        englishModelLoaded = loaded;
    }

    /** 已加载英文模型时释放引擎，调用方随后重建 */
    public static boolean releaseEnglishModel(SpeechSynthesizer synthesizer) {
        // Releases only after a recorded load. The flag is reset, so a second call returns false
        // until another load is recorded.
        if (englishModelLoaded && synthesizer != null) {
            synthesizer.release();
            englishModelLoaded = false;
            return true;
        }
        return false;
    }

    /** 待删除的旧语音数据目录 */
    public static String getObsoleteDir() {
        return StorageSettings.getInstance().getCurrentStorage().getDataPath() + File.separator
                + "baiduvoicedata" + File.separator + "obsolete";
    }
}
