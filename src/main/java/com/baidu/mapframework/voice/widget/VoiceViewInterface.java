/*
 * Callbacks a voice window view implements for each stage of a voice session: start, listen,
 * recognize, play, stop, cancel and finish. It also covers volume, top margin and quit-popup
 * state. It declares the Model, Status and StatusText enums and a VoiceCallback for reporting
 * stop, cancel and start back to the caller.
 */
package com.baidu.mapframework.voice.widget;

import android.view.View;

import com.baidu.baidumaps.voice2.utils.TipData;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

/**
 * 窗口view
 */
public interface VoiceViewInterface {

	/**
	 * 默认唤醒/ontouch/按键/不说退出 start
	 * 
	 */
	void start(VoiceResult result);
	
	void start(String ttsWord);

	void start(TipData tips);

	/**
	 * 监听start/relisten
	 * 
	 */
	void listen(String listen);

	/**
	 * 分析中 recognize
	 * 
	 */
	void recognize(String recognize);

	/**
	 * 播报中停顿下 play
	 * 
	 */
	void play(String tts);

	/**
	 * 播报中 play
	 * 
	 */
	void play();

	void play(View view);

	/**
	 * 播报中 play
	 * 
	 */
	void play(VoiceResult resultText);

	/**
	 * 待机动画显示 stop
	 * 
	 */
	void stop();

	/**
	 * 默认唤醒/ontouch/按键退出 cancel
	 * 
	 */
	void cancel();

	/**
	 * 不说退出 cancel
	 * 
	 */
	void finish();

	/* 音量 */
	void volume(int volume);

	/**
	 * 上边距
	 * 
	 * @param topMargin
	 */
	void topMargin(int topMargin);

	/**
	 * 当前是否是退出全屏的弹窗
	 */
	void isQuitPop(boolean isQuitPopShow);

	boolean onInterceptEvent();

	/**
	 * OLD            旧的单领域模式
	 */
	enum Model{
		OLD,
		ONESHOT,
		NULL,//动画模式
	}

	enum Status{
		START,
		LISTEN,
		RELISTEN,
		RECOGNIZE,
		PLAY,
		STOP,
		CANCEL,
		FINISH,
		TOGETHER,
		WAKEUPPLAY,
		RELISTENFULL,
	}

	/**
	 * Only five states carry a display label; others, such as STOP or TOGETHER, have no StatusText
	 * entry.
	 */
	enum StatusText{
		START("小度正在听"),
		LISTEN("小度正在听"),
		RECOGNIZE("小度正在分析"),
		PLAY("小度正在说"),
		RELISTEN("小度正在听，请说");

		public String text;

		StatusText(String text) {
			this.text = text;
		}
	}

    void setVoiceCallback(VoiceCallback voiceCallback);

    interface VoiceCallback {
		void onStop();

		void onCancel();

        void onStart(boolean isAutoListen);
    }

}
