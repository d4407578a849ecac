/*
 * For intent "order", passes the voice result to the top page through dispatchVoiceResult while
 * the controller is being constructed.
 */
package com.baidu.mapframework.voice.sdk.domain;

import com.baidu.mapframework.voice.sdk.model.VoiceResult;

public class OrderController extends BaseDomainController {

    /**
     * Reset to "" after onPrepare has run, because field initializers run after the super
     * constructor.
     */
    public String orderNotice = "";

    public OrderController(VoiceResult voiceResult) {
        super(voiceResult);
    }

    @Override
    public void onPrepare() {
        if ("order".equals(voiceResult.intent)) {
            dispatchVoiceResult(voiceResult);
        }
        super.onPrepare();
    }


}
