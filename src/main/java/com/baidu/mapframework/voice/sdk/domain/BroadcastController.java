/*
 * Handles "lbs_broadtalk" results while being constructed. It speaks tips, or else ttsTips, and
 * then plays the voice panel, passing the whole result when guideText is set. With neither text it
 * closes the panel. Results of other domains are ignored.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.text.TextUtils;

import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;

public class BroadcastController extends BaseDomainController {

    public BroadcastController(VoiceResult voiceResult) {
        super(voiceResult);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        if (voiceResult == null) {
            return;
        }
        if ("lbs_broadtalk".equals(voiceResult.domain)) {
            VoiceLogger.logMessage("lbs_broadtalk intent = " + voiceResult.intent);

            // tips takes priority over ttsTips; only one of them is spoken.
            if (!TextUtils.isEmpty(voiceResult.tips)) {
                VoiceTTSPlayer.getInstance().playText(voiceResult.tips, "播报");
                if (!TextUtils.isEmpty(voiceResult.guideText)) {
                    VoiceUIController.getInstance().play(voiceResult);

                } else {
                    VoiceUIController.getInstance().play();

                }
            } else if (!TextUtils.isEmpty(voiceResult.ttsTips)) {
                VoiceTTSPlayer.getInstance().playText(voiceResult.ttsTips, "播报");
                if (!TextUtils.isEmpty(voiceResult.guideText)) {
                    VoiceUIController.getInstance().play(voiceResult);

                } else {
                    VoiceUIController.getInstance().play();

                }
            } else {
                // Neither text is set, so nothing is spoken and the panel is closed.
                VoiceUIController.getInstance().finish();
            }
        }
    }
}
