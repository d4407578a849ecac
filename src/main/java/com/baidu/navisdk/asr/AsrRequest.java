/*
 * Plain data object for one speech request, with public mutable fields and two builders that fill
 * different subsets of them. AsrRequestBuilder sets the TTS, follow-up and route data. Builder
 * sets the enabled, panel, TTS-origin, wait and scene values. Both builders write the text into
 * ttsString and displayString alike.
 */
package com.baidu.navisdk.asr;

public class AsrRequest {

    public String displayString;
    public String errorMsg;
    public boolean needVoiceInput;
    /**
     * Only success starts true; the other flags start false, the strings start null and scene
     * starts at 0.
     */
    public boolean success = true;
    public String ttsString;
    public String uploadInfo;
    public String extraInfo;
    public boolean needTts;
    public boolean enabled;
    public boolean showPanel;
    public boolean fromTts;
    public boolean waitTts;
    public int scene;

    public static class AsrRequestBuilder {
        /**
         * Each builder owns a single request, and build returns that same object every time, so
         * setters called after build change the request already handed out.
         */
        private final AsrRequest request = new AsrRequest();

        public AsrRequestBuilder playTts(boolean playTts) {
            request.needTts = playTts;
            return this;
        }

        /**
         * Follow-up maps to needVoiceInput.
         */
        public AsrRequestBuilder followUp(boolean followUp) {
            request.needVoiceInput = followUp;
            return this;
        }

        public AsrRequestBuilder text(String text) {
            request.ttsString = text;
            request.displayString = text;
            return this;
        }

        /**
         * The route JSON is stored in extraInfo.
         */
        public AsrRequestBuilder routeData(String json) {
            request.extraInfo = json;
            return this;
        }

        public AsrRequest build() {
            return request;
        }
    }

    public static class Builder {
        private final AsrRequest request = new AsrRequest();

        public Builder setEnabled(boolean enabled) {
            request.enabled = enabled;
            return this;
        }

        public Builder setShowPanel(boolean showPanel) {
            request.showPanel = showPanel;
            return this;
        }

        public Builder setText(String text) {
            request.ttsString = text;
            request.displayString = text;
            return this;
        }

        public Builder setFromTts(boolean fromTts) {
            request.fromTts = fromTts;
            return this;
        }

        public Builder setWaitTts(boolean waitTts) {
            request.waitTts = waitTts;
            return this;
        }

        public Builder setScene(int scene) {
            request.scene = scene;
            return this;
        }

        public AsrRequest build() {
            return request;
        }
    }
}
