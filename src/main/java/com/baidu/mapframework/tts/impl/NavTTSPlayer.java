/*
 * Implements ITTSPlayer by forwarding each call to one of two singletons and keeps no state of its
 * own. Playback, state, speed, volume and state-listener calls go to NavTtsManager. Voice-package
 * lookups, downloads, voice switching and callback handlers go to NavVoiceController. init() has
 * VoiceDataInitializer create and initialize the NavTtsManager instance on a background task. The
 * play-complete setter wraps its listener in a state-change adapter so the engine's end-of-play
 * event reaches it.
 */
package com.baidu.mapframework.tts.impl;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.baidunavis.control.NavVoiceController;
import com.baidu.baidunavis.tts.NavTtsManager;
import com.baidu.mapframework.tts.ITTSPlayer;
import com.baidu.mapframework.tts.OnTTSPlayCompleteListener;
import com.baidu.mapframework.tts.OnTTSPlayErrorListener;
import com.baidu.mapframework.tts.OnTTSPlayStartListener;
import com.baidu.mapframework.tts.OnTTSStateChangedListener;
import com.baidu.mapframework.tts.VoiceDataInitializer;
import com.baidu.platform.comapi.AppContextProvider;

public class NavTTSPlayer implements ITTSPlayer {

	@Override
	public void addOnTTSStateChangeListener(OnTTSStateChangedListener listener) {
		NavTtsManager.getInstance().addOnTTSStateChangedListener(listener);
	}

	@Override
	public void changeTTSPlayerVolume(boolean mute) {
		NavTtsManager.getInstance().changeTTSPlayerVolume(mute);
	}

	@Override
	public Bundle getCurSpecVoiceInfo() {
		return NavVoiceController.getInstance().getCurSpecVoiceInfo();
	}

	@Override
	public int getCurrentProgress() {
		return NavTtsManager.getInstance().getCurrentProgress();
	}

	@Override
	public int getInitState() {
		return NavTtsManager.getInstance().getInitState();
	}

	@Override
	public String getSpecTagInText(int speech, String text) {
		return NavVoiceController.getInstance().getSpecTagInText(speech, text);
	}

	@Override
	public int getState() {
		return NavTtsManager.getInstance().getTtsState();
	}

	@Override
	public String getVoicePath(String voiceName) {
		return NavVoiceController.getInstance().getVoicePath(voiceName);
	}

	@Override
	public String getVoiceTaskId() {
		return NavTtsManager.getInstance().getVoiceTaskId();
	}

	@Override
	public int init() {
		// Creation and initTTS of the NavTtsManager instance are only scheduled here, so this
		// returns 0 before setup finishes; getInitState() reports the engine's state afterwards.
		VoiceDataInitializer.initVoiceDataAsync(AppContextProvider.getContext());
		return 0;
	}

	@Override
	public int pause() {
		return NavTtsManager.getInstance().pause();
	}

	@Override
	public boolean pauseAllDownload() {
		return NavVoiceController.getInstance().pauseAllDownload();
	}

	@Override
	public boolean pauseDownload(String taskId) {
		return NavVoiceController.getInstance().pauseDownload(taskId);
	}

	@Override
	public int playTTSTextForResult(int priority, String text, String taskId, boolean isMust) {
		return NavTtsManager.getInstance().playTTSTextForResult(priority, text, taskId, isMust);
	}

	@Override
	public int playText(int priority, String text, boolean isMust) {
		return NavTtsManager.getInstance().playText(priority, text, isMust);
	}

	@Override
	public int playXDTTSTextForResult(String text, String taskId, boolean isMust) {
		// The priority is fixed at 101 instead of being taken from the caller, unlike
		// playTTSTextForResult.
		return NavTtsManager.getInstance().playXDTTSTextForResult(101, text, taskId, isMust);
	}

	@Override
	public boolean recoveryToNavVoice() {
		return NavVoiceController.getInstance().recoveryToNavVoice();
	}

	@Override
	public void registCallbackHandler(Handler handler) {
		NavVoiceController.getInstance().registCallbackHandler(handler);
	}

	@Override
	public void release() {
		NavTtsManager.getInstance().release();
	}

	@Override
	public void removeOnTTSStateChangeListener(OnTTSStateChangedListener listener) {
		NavTtsManager.getInstance().removeOnTTSStateChangedListener(listener);
	}

	@Override
	public int resume() {
		return NavTtsManager.getInstance().resume();
	}

	@Override
	public void setOnTTSPlayCompleteListener(final OnTTSPlayCompleteListener listener) {
      // The adapter forwards only end-of-play events and ignores error and start events. The
      // finished text is dropped because onPlayComplete takes no argument.
      OnTTSStateChangedListener stateAdapter = new OnTTSStateChangedListener(){

		@Override
		public void onPlayEnd(String text) {
			listener.onPlayComplete();
		}

		@Override
		public void onPlayError(int error, String text) {
			
		}

		@Override
		public void onPlayStart(String text) {
			
		}
      	  
      };
      // Installed through the set method, not through addOnTTSStateChangedListener, which is used
      // by addOnTTSStateChangeListener.
      NavTtsManager.getInstance().setOnTTSStateChangedListener(stateAdapter);
	}

	@Override
	public void setOnTTSPlayErrorListener(OnTTSPlayErrorListener listener) {
		
	}

	@Override
	public void setOnTTSPlayStartListener(OnTTSPlayStartListener listener) {
	}

	@Override
	public void setPlayModeAsync() {
		NavTtsManager.getInstance().setPlayModeAsync();
	}

	@Override
	public void setPlayModeSync() {
		NavTtsManager.getInstance().setPlayModeSync();
	}

	@Override
	public int setTTSPlaySpeed(int speed) {
		return NavTtsManager.getInstance().setTTSPlaySpeed(speed);
	}

	@Override
	public boolean startDownload(String taskId) {
		return NavVoiceController.getInstance().startDownload(taskId);
	}

	@Override
	public void stop() {
		NavTtsManager.getInstance().stop();
	}

	@Override
	public boolean switchVoice(String newPakPath, String newMdlPath) {
		// The third argument is always true through this wrapper, so callers cannot choose it.
		return NavVoiceController.getInstance().switchVoice(newPakPath, newMdlPath, true);
	}

	@Override
	public void unregistCallbackHandler(Handler handler) {
		NavVoiceController.getInstance().unregistCallbackHandler(handler);
	}

	@Override
	public int xdPlayText(String text, boolean isMust) {
		// Uses the same fixed 101 as playXDTTSTextForResult and passes null where that method
		// passes a task id.
		return NavTtsManager.getInstance().xdPlayText(101, text, null, isMust);
	}

}
