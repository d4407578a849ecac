/*
 * Singleton that forwards voice results: a UGC report's JSON goes to a new UgcVoiceNewReport that
 * handles it at once, and navigation commands go to XdVoiceController.onVoiceFinish.
 */
package com.baidu.baidunavis.control;

import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.navisdk.module.ugc.report.voice.UgcVoiceNewReport;

/**
 * Hands navigate-domain voice results to car navigation: UGC reports, and commands spoken while
 * navigating.
 */
public class VoiceRequestHandler {
    private static final VoiceRequestHandler INSTANCE = new VoiceRequestHandler();

    public static VoiceRequestHandler getInstance() {
        return INSTANCE;
    }

    public void executeUgcRequest(String resultsJson) {
        // A new report object is built for each request, with null as its second argument.
        new UgcVoiceNewReport(resultsJson, null).handleResult();
    }

    public void navigateCmd(VoiceResult voiceResult) {
        XdVoiceController.getInstance().onVoiceFinish(voiceResult);
    }
}
