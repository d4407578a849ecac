/*
 * Store of voice packages that reports the current id and the enabled, downloading and ready
 * states. It adds and removes packages, checks whether one is installed or selected, and looks up
 * two long sizes by name.
 */
package app.voice;

/**
 * 语音包存储
 */
public interface VoiceStore {

    String getCurrentId();

    boolean isEnabled();

    boolean isDownloading();

    boolean addVoice(com.baidu.navisdk.module.voice.VoiceSwitchData voiceData);

    boolean removeVoice(com.baidu.navisdk.module.voice.VoiceSwitchData voiceData);

    long getVoiceSize(String name);

    boolean isInstalled(com.baidu.navisdk.module.voice.VoiceSwitchData voiceData);

    boolean isSelected(com.baidu.navisdk.module.voice.VoiceSwitchData voiceData);

    long getVoiceFileSize(String name);

    boolean isReady();
}
