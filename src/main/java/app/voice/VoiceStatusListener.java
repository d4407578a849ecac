/*
 * Reports per-id boolean status changes, and errors as plain message strings.
 */
package app.voice;

/**
 * 语音状态监听器
 */
public interface VoiceStatusListener {

    void onStatusChanged(String id, boolean status);

    void onError(String error);
}
