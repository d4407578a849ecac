/*
 * Speaks a voice result's tip text and then carries out its intent, which is mostly a music bar
 * command. onPrepare plays the tip through MapTTSPlayer and defers handleIntent to a one-shot
 * listener that fires on play end or play error. When there is no tip, it calls handleIntent at
 * once. handleIntent records the recognized text and intent when audio text is present. It then
 * closes the voice panel and maps play, close, switch, ask, pause, continue, prev and next to
 * MusicViewHolder calls, passes order to dispatchVoiceResult, and finally calls super.onPrepare.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.text.TextUtils;

import com.baidu.mapframework.tts.MapTTSPlayer;
import com.baidu.mapframework.tts.OnTTSStateChangedListener;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;

/**
 * 负责处理播放TTS结果意图
 */
public class TtsIntentHandler extends BaseDomainController {
    public String ttsText = "";

    public TtsIntentHandler(VoiceResult voiceResult) {
        super(voiceResult);

        VoiceSession.getInstance().sessionKey = voiceResult.resultsJson;
    }

    @Override
    public void onPrepare() {
        if (!TextUtils.isEmpty(this.voiceResult.ttsTips)) {
            // The listener is registered before playback starts. It removes itself before calling
            // handleIntent, so a later, unrelated playback does not run this intent again. An
            // error takes the same path, so the intent is still handled when speech fails.
            MapTTSPlayer.getInstance().addOnTTSPlayerStateListener(new OnTTSStateChangedListener() {
                @Override public void onPlayStart(String s) {

                }

                @Override public void onPlayEnd(String s) {
                    MapTTSPlayer.getInstance().removeOnTTSPlayerStateListener(this);
                    handleIntent();
                }

                @Override public void onPlayError(int errorCode, String s) {
                    MapTTSPlayer.getInstance().removeOnTTSPlayerStateListener(this);
                    handleIntent();
                }
            });
            // The panel is switched to its playing state before the text is spoken; speech paused
            // while the panel listened is resumed.
            VoiceUIController.getInstance().play();
            MapTTSPlayer.getInstance().resumeTTS();
            MapTTSPlayer.getInstance().xdPlayTTSText(this.voiceResult.ttsTips, true);
        } else {
            handleIntent();
        }
    }


    public void handleIntent() {
        if(!TextUtils.isEmpty(this.voiceResult.audio)) {
            // Only non-empty audio text overwrites the last recognized text and intent; otherwise
            // the previous values stay.
            VoiceSdkHelper.lastRecognizedText = this.voiceResult.audio;
            VoiceSdkHelper.lastVoiceIntent = this.voiceResult.intent;
        }
        //音乐播放
        MusicViewHolder musicViewHolder = new MusicViewHolder();
        // A holder is built for every intent, including order and unmatched ones, and building it
        // may inflate the bar. Each music intent closes the voice panel before acting on the bar.
        // order keeps the panel open and dispatches the result instead.
        if ("play".equals(this.voiceResult.intent)) {
            VoiceUIController.getInstance().finish();
            musicViewHolder.show(voiceResult.openUrl);
        }  else if("close".equals(voiceResult.intent)){
            //关闭音乐播放浮层
            VoiceUIController.getInstance().finish();
            musicViewHolder.hide();
        } else if ("switch".equals(voiceResult.intent)) {
            VoiceUIController.getInstance().finish();
            musicViewHolder.showText(voiceResult.openUrl);
        } else if ("ask".equals(voiceResult.intent)) {
            VoiceUIController.getInstance().finish();
            musicViewHolder.showAndAutoHide(voiceResult.openUrl);
        } else if ("pause".equals(voiceResult.intent)) {
            VoiceUIController.getInstance().finish();
            musicViewHolder.setPaused(voiceResult.openUrl);
        } else if ("continue".equals(voiceResult.intent)) {
            VoiceUIController.getInstance().finish();
            musicViewHolder.updateSong(voiceResult.openUrl);
        } else if ("prev".equals(voiceResult.intent)) {
            VoiceUIController.getInstance().finish();
            musicViewHolder.showPrevious(voiceResult.openUrl);

        } else if ("next".equals(voiceResult.intent)) {
            VoiceUIController.getInstance().finish();
            musicViewHolder.setNowPlaying(voiceResult.openUrl);
        } else if("order".equals(voiceResult.intent)){
            dispatchVoiceResult(voiceResult);
        }

        // Runs for every intent, including ones that match no branch above.
        super.onPrepare();
    }

}
