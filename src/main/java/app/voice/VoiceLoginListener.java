package app.voice;

/**
 * 语音包登录监听器
 */
public interface VoiceLoginListener {

    /**
     * 登录状态改变回调
     */
    void loginStatusChange(boolean status);

}
