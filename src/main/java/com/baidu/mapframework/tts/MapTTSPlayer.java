/*
 * An eager singleton over one NavTTSPlayer created with it. Every method forwards to that player
 * and returns its result unchanged, and several have different names from the player methods they
 * call.
 */
package com.baidu.mapframework.tts;

import android.os.Bundle;

import com.baidu.mapframework.tts.impl.NavTTSPlayer;

/**
 * The app's speech player: one instance that hands every request to the navigation player.
 */
public class MapTTSPlayer {
    private static final MapTTSPlayer INSTANCE = new MapTTSPlayer();

    /**
     * Built together with the singleton; initPlayer is what runs its init.
     */
    private final ITTSPlayer player = new NavTTSPlayer();

    private MapTTSPlayer() {
    }

    public static MapTTSPlayer getInstance() {
        return INSTANCE;
    }

    public int initPlayer() {
        return player.init();
    }

    public void releaseTTSPlayer() {
        // The player is not replaced after release, so later calls still go to the same instance.
        player.release();
    }

    public void addOnTTSPlayerStateListener(OnTTSStateChangedListener listener) {
        player.addOnTTSStateChangeListener(listener);
    }

    public void removeOnTTSPlayerStateListener(OnTTSStateChangedListener listener) {
        player.removeOnTTSStateChangeListener(listener);
    }

    public Bundle getCurSpecVoiceInfo() {
        return player.getCurSpecVoiceInfo();
    }

    public String getSpecTagInText(int speech, String text) {
        return player.getSpecTagInText(speech, text);
    }

    public int getTTSState() {
        return player.getState();
    }

    public int playTTSText(int priority, String text, boolean isMust) {
        return player.playText(priority, text, isMust);
    }

    public int playTTSText(String text, boolean isMust) {
        // The two-argument form always plays at priority 0.
        return player.playText(0, text, isMust);
    }

    public int playXDTTSTextForResult(String text, String speechId, boolean isMust) {
        // speechId is passed in the player's taskId position.
        return player.playXDTTSTextForResult(text, speechId, isMust);
    }

    public int xdPlayTTSText(String text, boolean isMust) {
        return player.xdPlayText(text, isMust);
    }

    public int pauseTTS() {
        return player.pause();
    }

    public int resumeTTS() {
        return player.resume();
    }

    public void stopTTS() {
        player.stop();
    }
}
