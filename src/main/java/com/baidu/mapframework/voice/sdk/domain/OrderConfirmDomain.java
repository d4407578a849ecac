/*
 * Voice domain controller whose preparation dispatches a non-null result, then runs the base
 * preparation; a null result skips both.
 */
package com.baidu.mapframework.voice.sdk.domain;

import com.baidu.mapframework.voice.sdk.model.VoiceResult;

public class OrderConfirmDomain extends BaseDomainController {

    public OrderConfirmDomain(VoiceResult result) {
        super(result);
    }

    @Override
    public void onPrepare() {
        if (null == voiceResult) {
            return;
        }

        dispatchVoiceResult(voiceResult);
        super.onPrepare();
    }
}
