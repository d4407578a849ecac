/*
 * Holds the current voice session in one shared object that is created on the first getInstance
 * call. The pending request, the session record and the query text go through getters and setters.
 * The other model fields are public and read or written directly by callers, and none of the code
 * here sets or clears them.
 */
package com.baidu.mapframework.voice.sdk.utils;

import voice.model.VoiceAlertModel;
import voice.model.VoiceBannerModel;
import voice.model.VoiceKeyboardModel;
import voice.model.VoiceModeModel;
import voice.model.VoiceNewMessageModel;
import voice.model.VoicePanelConfig;
import voice.model.VoiceRecordModel;
import voice.model.VoiceCloudKeyboardModel;
import voice.model.VoiceSpeechConfig;
import voice.model.VoiceSpeechConfigModel;
import voice.model.VoiceStatusModel;
import voice.model.VoiceTipsArrays;
import voice.model.VoiceTipsList;
import voice.model.VoiceTipsMainModel;
import voice.model.VoiceTipsModel;

/**
 * Singleton holding the current voice session state.
 */
public class VoiceSessionState {
    /**
     * The counter starts at 0 and the index at -1. The class only declares them and never changes
     * them.
     */
    public int retryCount = 0;
    public int selectedIndex = -1;

    private static VoiceSessionState instance;

    private VoiceAlertModel pendingRequest;
    private VoiceRecordModel session;
    private String query;
    /**
     * These public fields stay null until some caller assigns them.
     */
    public VoiceBannerModel walkState;
    public VoiceNewMessageModel busState;
    public VoiceModeModel cityState;
    public VoiceCloudKeyboardModel mapState;
    public VoiceKeyboardModel poiState;
    public VoiceTipsModel dialogState;
    public VoiceSpeechConfigModel errorState;
    public VoiceStatusModel userState;
    public VoiceTipsList voiceIntent;
    public VoiceSpeechConfig callbackHandler;
    public VoiceTipsMainModel navigationData;
    public VoicePanelConfig primaryResult;
    public VoiceTipsArrays secondaryResult;
    public VoicePanelConfig tertiaryResult;
    /**
     * Because the constructor is private, getInstance is the only way to get the object.
     */
    private VoiceSessionState() {

    }

    public static VoiceSessionState getInstance() {
        if (instance == null) {
            instance = new VoiceSessionState();
        }
        return instance;
    }

    public VoiceAlertModel getPendingRequest() {
        return pendingRequest;
    }

    public VoiceRecordModel getSession() {
        return session;
    }

    public String getQuery() {
        return query;
    }

    public void setPendingRequest(VoiceAlertModel request) {
        pendingRequest = request;
    }

    public void setSession(VoiceRecordModel sessionModel) {
        session = sessionModel;
    }

    public void setQuery(String query) {
        this.query = query;
    }
    /**
     * After a clear, getQuery returns an empty string. Before any setQuery it returns null, so
     * callers that check the query must handle both.
     */
    public void clearQuery(){
          query = "";
    }


}
