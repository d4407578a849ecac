/*
 * Carries the result of handling one voice intent: a success flag, error text, display text or a
 * View, text for speech with its needTts flag, upload info, and the flags needVoiceInput,
 * quitVoicePop and keepOpen. Responses are made through the nested Builder, whose setters store
 * values and return the builder for chaining, and whose build() copies the stored values into a
 * new response. Several alias setters write the same builder fields, so the last call for a field
 * wins. Most fields are final once built; extraInfo and keepOpen can still be changed on a built
 * response.
 */
package com.baidu.mapframework.voice.sdk.model;

import android.view.View;

public class VoiceIntentResponse {
    public final boolean success;
    public final String errorMsg;
    public final String displayString;
    public final View view;
    public final String ttsString;
    public final boolean needTts;
    public final String uploadInfo;
    public final boolean needVoiceInput;
    public final boolean quitVoicePop;
    /**
     * Unlike the fields above, extraInfo and keepOpen are not final, so code holding the response
     * can change them after build().
     */
    public String extraInfo;
    public boolean keepOpen;

    public VoiceIntentResponse(boolean success, String errorMsg, String displayString,View view, String ttsString, boolean needTts, String uploadInfo,
                               boolean needVoiceInput, boolean quitVoicePop, String extraInfo, boolean keepOpen) {
        this.success = success;
        this.errorMsg = errorMsg;
        this.displayString = displayString;
        this.view = view;
        this.ttsString = ttsString;
        this.needTts = needTts;
        this.uploadInfo = uploadInfo;
        this.needVoiceInput = needVoiceInput;
        this.quitVoicePop = quitVoicePop;
        this.extraInfo = extraInfo;
        this.keepOpen = keepOpen;
    }

    @Override
    public String toString() {
        return "VoiceIntentResponse{"
                + "success=" + success
                + ", errorMsg='" + errorMsg + '\''
                + ", displayString='" + displayString + '\''
                + ", ttsString='" + ttsString + '\''
                + ", uploadInfo='" + uploadInfo + '\''
                + ", needVoiceInput='" + needVoiceInput + '\''
                + ", isQuitVoicePop=" + quitVoicePop
                + '}';
    }

   public static class Builder{

        private boolean success;
        private String errorMsg;
        private String displayString;
        private View view;
        private String ttsString;
        private boolean needTts;
        private String uploadInfo;
        private boolean needVoiceInput;
        /**
         * Defaults for a response built without the matching setters: quitVoicePop true, keepOpen
         * false and uploads enabled; the other booleans start false and the strings and view null.
         */
        private boolean quitVoicePop = true;
        private String extraInfo;
        private boolean keepOpen= false;
        private boolean uploadEnabled = true;

       /**
        * Each call makes a new response from the current builder state, so one builder can build
        * several. uploadInfo is passed only while uploads are enabled: setUploadInfo("a") then
        * setUploadEnabled(false) builds with uploadInfo null, yet the builder still holds "a" and
        * setUploadEnabled(true) brings it back on the next build.
        */
       public VoiceIntentResponse build(){
           return new VoiceIntentResponse(success, errorMsg, displayString, view, ttsString, needTts, uploadEnabled ? uploadInfo : null,
                   needVoiceInput, quitVoicePop, extraInfo, keepOpen);
       }

       public Builder setDisplayString(String displayString){
           this.displayString = displayString;
           return this;
       }

        public Builder setView(View view){
            this.view = view;
            return this;
        }
       public Builder setErrorMsg(String errorMsg){
           this.errorMsg = errorMsg;
           return this;
       }

       public Builder setQuitVoicePop(boolean quitVoicePop){
           this.quitVoicePop = quitVoicePop;
           return this;
       }

       public Builder setNeedVoiceInput(boolean needVoiceInput){
           this.needVoiceInput = needVoiceInput;
           return this;
       }
       public Builder setKeepOpen(boolean keepOpen){
           this.keepOpen = keepOpen;
           return this;
       }

       public Builder setNeedTts(boolean needTts){
           this.needTts = needTts;
           return this;
       }

        public Builder setExtraInfo(String extraInfo){
            this.extraInfo = extraInfo;
            return this;
        }

       public Builder setSuccess(boolean success){
           this.success = success;
           return this;
       }

       public Builder setTtsString(String ttsString){
           this.ttsString = ttsString;
           return this;
       }

       /** The same setters under the names other callers use. */
       public Builder setSpeech(String speech){
           return setTtsString(speech);
       }

       public Builder setTtsText(String ttsText){
           return setTtsString(ttsText);
       }

       public Builder setDisplayText(String displayText){
           return setDisplayString(displayText);
       }

       /**
        * setMultiRound and setReopen both write needVoiceInput, as setNeedVoiceInput does;
        * setMultiRound(true) followed by setReopen(false) builds with needVoiceInput false.
        */
       public Builder setMultiRound(boolean multiRound){
           return setNeedVoiceInput(multiRound);
       }

       public Builder setReopen(boolean reopen){
           return setNeedVoiceInput(reopen);
       }

       /**
        * Writes keepOpen, the same field as setKeepOpen.
        */
       public Builder setKeepListening(boolean keepListening){
           return setKeepOpen(keepListening);
       }

       /**
        * Writes quitVoicePop, whose builder default is true, so setComplete(false) is needed to
        * build a response with quitVoicePop false.
        */
       public Builder setComplete(boolean complete){
           return setQuitVoicePop(complete);
       }

       /**
        * Uploading is on by default; turned off, the built response carries no uploadInfo.
        */
       public Builder setUploadEnabled(boolean uploadEnabled){
           this.uploadEnabled = uploadEnabled;
           return this;
       }

       public Builder setUploadInfo(String uploadInfo){
           this.uploadInfo = uploadInfo;
           return this;
       }

       /**
        * Prints the stored uploadInfo even while uploads are disabled, so it can differ from what
        * build() would pass; view, needTts, extraInfo, keepOpen and uploadEnabled are left out.
        */
       @Override
       public String toString() {
           return "Builder{"
                   + "success=" + success
                   + ", errorMsg='" + errorMsg + '\''
                   + ", displayString='" + displayString + '\''
                   + ", ttsString='" + ttsString + '\''
                   + ", uploadInfo='" + uploadInfo + '\''
                   + ", needVoiceInput='" + needVoiceInput + '\''
                   + ", isQuitVoicePop=" + quitVoicePop
                   + '}';
       }
    }



}
