/*
 * Reports download progress per package id as received-of-total int counts.
 */
package app.voice;

/**
 * 语音包下载进度监听器
 */
public interface VoiceProgressListener {

    void onProgress(String id, int recv, int total);

}
