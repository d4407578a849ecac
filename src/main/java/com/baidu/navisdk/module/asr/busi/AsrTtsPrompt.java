/*
 * Speaks a recognition prompt through TTS, either one that includes the current route's
 * destination name or a fixed message, and keeps a static on/off switch.
 */
package com.baidu.navisdk.module.asr.busi;

import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import inflater.ViewInflater;

public class AsrTtsPrompt {
    /**
     * Public and static, so any code can change it directly; playPrompt itself never reads it.
     */
    public static boolean enabled = false;
    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AsrTtsPrompt.enabled = enabled;
    }

    public static void playPrompt(boolean setDest) {
        String prompt;
        if (setDest) {
            // Needs the model factory to hold a RoutePlanModel with a non-null end node, otherwise
            // the dereference on the next line throws a NullPointerException.
            RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel
                    ("RoutePlanModel");
            prompt = ViewInflater.getContext().getString(2131820999,
                    routePlanModel.getEndNode().mName);
        } else {
            prompt = ViewInflater.getContext().getString(2131820997);
        }
        TTSPlayerControl.playXDTTSText(prompt, 1);
    }

}
