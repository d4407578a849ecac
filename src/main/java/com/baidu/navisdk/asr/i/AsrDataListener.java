/*
 * Receives speech data and supplies panel texts; AsrEngine.speak passes every request it accepts
 * to handleAsrRequest.
 */
package com.baidu.navisdk.asr.i;

import com.baidu.navisdk.asr.AsrRequest;

import java.util.HashMap;

public interface AsrDataListener {

    void notifyResult(boolean isFinal, String text);

    String getNavText();

    void handleAsrRequest(AsrRequest request);

    String getTipsHelpString();

    String getTipsString();

    String getVoicePanelText();

    void setVoicePanelParams(HashMap<String, String> params);
}
