/*
 * Singleton wrapper around MapTTSPlayer for the voice assistant. On first use, the constructor
 * initializes the player and registers three listeners. Each listener forwards player events to
 * one of three static slots: a general state listener, a one-shot wakeup listener, and an end-only
 * public listener. The playing flag is updated inside those forwards, so it tracks playback only
 * while a state or wakeup listener is set. playText stops speech recognition and resumes the
 * player before handing it the text, and the speech id passed along lets end callbacks tell voice
 * replies apart.
 */
package com.baidu.mapframework.voice.sdk.common;

import android.os.Bundle;

import com.baidu.mapframework.tts.MapTTSPlayer;
import com.baidu.mapframework.tts.OnTTSStateChangedListener;
import com.baidu.mapframework.voice.sdk.core.VoiceAsrExecutor;

public class VoiceTTSPlayer {
	/**
	 * TTS播放状态监听
	 */
	public interface PlayStateListener {
		void onPlayStart();

		void onPlayEnd(String speechId);

		void onPlayError(int error, String message);
	}

	public interface PublicPlayEndListener {
		void onPlayEnd(String speechId);
	}

	public static final String VOICE_REPLY_SPEECHID = "VOICE-REPLAY-WORDS";
	/**
	 * Each slot holds one listener; the setters replace the previous one instead of adding.
	 */
	private static PlayStateListener ttsStateListener, wakeStateListener;
	private static PublicPlayEndListener publicPlayEndListener;
	private static VoiceTTSPlayer instance;
	/**
	 * Changes only in callbacks where ttsStateListener or wakeStateListener is non-null, and in
	 * stopTTS; with neither set it stays false during playback.
	 */
	private boolean playing = false;
	public String speechid;
	public boolean isStartVoice = false;

	/**
	 * Runs once from the constructor; the three listeners are added to MapTTSPlayer side by side,
	 * so every player event reaches all three.
	 */
	private void registerListeners() {
		VoiceLogger.debug("MapTTSPlayer.getInstance().initPlayer()");
		MapTTSPlayer.getInstance().initPlayer();

		MapTTSPlayer.getInstance().addOnTTSPlayerStateListener(new OnTTSStateChangedListener() {
			@Override
			public void onPlayStart(String speechId) {
				if (ttsStateListener != null) {
					playing = true;
					ttsStateListener.onPlayStart();
				}
			}

			@Override
			public void onPlayEnd(String speechId) {
				if (ttsStateListener != null) {
					playing = false;
					ttsStateListener.onPlayEnd(speechId);
				}
			}

			@Override
			public void onPlayError(int error, String speechId) {
				if (ttsStateListener != null) {
					playing = false;
					ttsStateListener.onPlayError(error, speechId);
				}
			}
		});

		// 唤醒用的监听在播放结束或出错后自动清除
		MapTTSPlayer.getInstance().addOnTTSPlayerStateListener(new OnTTSStateChangedListener() {
			@Override
			public void onPlayStart(String speechId) {
				if (wakeStateListener != null) {
					playing = true;
					wakeStateListener.onPlayStart();
				}
			}

			@Override
			public void onPlayEnd(String speechId) {
				// The slot is cleared after its first end or error, so callers must set the wakeup
				// listener again before each play that needs it.
				if (wakeStateListener != null) {
					playing = false;
					wakeStateListener.onPlayEnd(speechId);
					wakeStateListener = null;
				}
			}

			@Override
			public void onPlayError(int error, String speechId) {
				if (wakeStateListener != null) {
					playing = false;
					wakeStateListener.onPlayError(error, speechId);
					wakeStateListener = null;
				}
			}
		});

		// The public listener gets only end events, never start or error, and it is not cleared
		// after use.
		MapTTSPlayer.getInstance().addOnTTSPlayerStateListener(new OnTTSStateChangedListener() {
			@Override
			public void onPlayStart(String speechId) {
			}

			@Override
			public void onPlayEnd(String speechId) {
				if (publicPlayEndListener != null) {
					publicPlayEndListener.onPlayEnd(speechId);
				}
			}

			@Override
			public void onPlayError(int error, String speechId) {
			}
		});
	}

	private VoiceTTSPlayer() {
		registerListeners();
	}

	/**
	 * The first call initializes the MapTTSPlayer and registers the listeners; later calls return
	 * the same object.
	 */
	public static VoiceTTSPlayer getInstance() {
		if (instance == null) {
			instance = new VoiceTTSPlayer();
		}
		return instance;
	}

	public boolean isTTSPlaying() {
		return playing;
	}

	/**
	 * 播放文本
	 * 
	 * @param texts
	 *            播放内容
	 */
	public void playText(final String texts) {
		// Logs the text under voiceRobot.playText with the session id, then plays it with an empty
		// speech id.
		Bundle bundle = new Bundle();
		bundle.putString("playText", texts);
		VoiceStatistics
				.logEventWithSession("voiceRobot.playText", bundle);
		playText(texts, "", true);
	}

	/**
	 * 播放语音回复，speechid 为 VOICE_REPLY_SPEECHID
	 * 
	 * @param texts
	 *            播放语音回复内容
	 */
	public void playVoiceReplayText(final String texts) {
		Bundle bundle = new Bundle();
		bundle.putString("playText", texts);
		VoiceStatistics
				.logEventWithSession("voiceRobot.playText", bundle);
		// Tagging the speech with VOICE_REPLY_SPEECHID lets onPlayEnd listeners recognize a voice
		// reply by comparing the speechId.
		playText(texts, VOICE_REPLY_SPEECHID, true);
	}

	public void setOnTTSStateChangedListener(PlayStateListener ttsListener) {
		ttsStateListener = ttsListener;
	}

	public void setOnTTSStateChangedListenerForWake(PlayStateListener ttsListener) {
		wakeStateListener = ttsListener;
	}

	public void setOnTTSStateChangedPublicListener(PublicPlayEndListener listener) {
		publicPlayEndListener = listener;
	}

	/**
	 * 结束播放
	 */
	public void stopTTS() {
		// Clears the flag directly instead of waiting for an end callback, so isTTSPlaying reads
		// false at once.
		playing = false;
		MapTTSPlayer.getInstance().stopTTS();
	}

	public void playText(String text, String speechid) {
		playText(text, speechid, true);
	}

	/**
	 * @param text
	 *            播放内容
	 * @param speechid
	 *            特殊标识，如果是VOICE_REPLY_SPEECHID，表示是语音回复
	 * @param needAbandon
	 *            传给 MapTTSPlayer 的播放标志，默认是true
	 */
	public void playText(final String text, final String speechid,
			final boolean needAbandon) {

		VoiceLogger.info("playText = " + text);
		// Holds the id of the most recent text handed to the player, overwritten on each playText
		// call.
		this.speechid = speechid;

		// Recognition is exited before the text is handed to the player. Speech paused while the
		// panel listened is resumed, so that the reply is spoken.
		VoiceAsrExecutor.getInstance().exitAsr();
		MapTTSPlayer.getInstance().resumeTTS();
        MapTTSPlayer.getInstance().playXDTTSTextForResult(text, speechid, needAbandon);
	}

	public static class VoiceKeywords {
		public static final String WEATHER = "天气";
		public static final String TRAFFIC_RESTRICTION = "限行";
	}

}
