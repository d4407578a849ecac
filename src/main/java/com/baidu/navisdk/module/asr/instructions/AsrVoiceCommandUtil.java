/*
 * Speech-recognition helpers: statistics reports tagged with the engine's wake state, creating or
 * fetching requests through the request factory, building a request directly, and choosing a tip
 * string. The statistic methods chain down to one call and fill in a null extra and voice state
 * "0" as defaults.
 */
package com.baidu.navisdk.module.asr.instructions;

import android.text.TextUtils;

import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.asr.AsrRequest;
import com.baidu.navisdk.asr.AsrRequestFactory;
import com.baidu.navisdk.comapi.setting.BNCommSettingManager;
import com.baidu.navisdk.module.asr.AsrSceneUtil;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

public class AsrVoiceCommandUtil {

    public static void sendStatistic(String viewID) {
        sendStatisticWithExtra(viewID, null);
    }

    public static void sendStatisticWithExtra(String viewID, String ext) {
        sendStatisticWithVoiceState(viewID, ext, "0");
    }

    /**
     * The fourth field is "1" when the engine reports a wake-up and "0" otherwise.
     */
    public static void sendStatisticWithVoiceState(String viewID, String ext, String voiceState) {
        boolean isWakeup = AsrEngine.getInstance().isWakeup();
        UserOpStatistics.getInstance().addStatistic(viewID, ext,
                voiceState, isWakeup ? "1" : "0");
    }

    public static AsrRequest startAsr(String text) {
        return startAsrWithFlag(text, false);
    }

    public static AsrRequest startAsrWithFlag(String text, boolean isFromTts) {
        // Empty or null text stops the engine and returns null instead of a request.
        if (TextUtils.isEmpty(text)) {
            AsrEngine.getInstance().stop();
        } else {
            // 尚未用唤醒词唤醒过时,只提示一次唤醒方式
            if (AsrEngine.getInstance().isWakeup()) {
                // Both setting flags must be unset for the hint to be added; it is then marked
                // played, so once one request has carried the hint, later ones do not.
                if (!BNCommSettingManager.getInstance().isXDAwakened()
                        && !BNCommSettingManager.getInstance().isVoiceBtnTipsPlayed()) {
                    text = text + ",下次试试喊小度小度来跟我对话。";
                    BNCommSettingManager.getInstance().setVoiceBtnTipsPlayed();
                }
            }
            return AsrRequestFactory.createRequest(text, isFromTts);
        }
        return null;
    }

    public static AsrRequest getCurrentRequest() {
        return AsrRequestFactory.getRequest();
    }


    /**
     * Builds the request directly instead of through the factory; isFromTts sets both the from-TTS
     * flag and the wait-for-TTS flag.
     */
    public static AsrRequest buildRequest(String text, boolean isFromTts) {
        return new AsrRequest.Builder()
                .setEnabled(true)
                .setShowPanel(true)
                .setText(text)
                .setFromTts(isFromTts)
                .setWaitTts(isFromTts)
                .setScene(AsrSceneUtil.getScene())
                .build();
    }


    public static String getTipText(boolean isFoodSceneFreeRequest, int tipCode) {
        // The food-scene flag takes priority over any tipCode. tipCode 6 gives the same string.
        // Codes other than 1, 2 and 6 return null; for example, false with code 3 gives null.
        if (isFoodSceneFreeRequest) {
            return ResourceUtils.getString(2131821527);
        } else if (tipCode == 2) {
            return ResourceUtils.getString(2131820733);
        } else if (tipCode == 1) {
            return ResourceUtils.getString(2131820732);
        } else if (tipCode == 6) {
            return ResourceUtils.getString(2131821527);
        }
        return null;
    }
}
