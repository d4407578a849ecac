/*
 * Adapts the map framework's VoiceViewInterface to an AsrController. Most calls are logged through
 * SwitchableLog and passed straight to the delegate, and they do nothing while no delegate is set.
 * setVoiceCallback stores the framework callback and registers, on the delegate, an
 * AsrResultCallback that relays cancel, start and stop back to it. That registration happens only
 * if a delegate exists at that moment, so setDelegate has to be called before setVoiceCallback.
 * start(TipData) turns tip data into text and goes through start(String).
 */
package com.baidu.baidunavis.wrapper;

import android.view.View;

import com.baidu.baidumaps.voice2.utils.TipData;
import com.baidu.baidumaps.voice2.utils.VoiceTipProvider;
import com.baidu.baidumaps.voice2.utils.VoiceTipHelper;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.navisdk.asr.i.AsrController;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 设置导航语音UI回调
 */
public class NavVoiceUiEventWrapper implements VoiceViewInterface {

    private static final String TAG = "NavVoiceUIEventWrapper";

    /**
     * Null until setDelegate; every forwarding method checks it before calling.
     */
    private AsrController delegate;

    @Override
    public void cancel() {
        SwitchableLog.log(TAG, "cancel : ");
        if (delegate != null) {
            delegate.cancel();
        }
    }

    public void setDelegate(AsrController controller) {
        this.delegate = controller;
    }

    @Override
    public void finish() {
        SwitchableLog.log(TAG, "finish : ");
        if (delegate != null) {
            delegate.finish();
        }
    }

    @Override
    public void isQuitPop(boolean isShow) {

    }

    @Override
    public void listen(String text) {
        SwitchableLog.log(TAG, "listen : " + text);
        if (delegate != null) {
            delegate.listen(text);
        }
    }

    @Override
    public void play() {
        SwitchableLog.log(TAG, "play");
        if (delegate != null) {
            delegate.play();
        }
    }

    @Override
    public void recognize(String text) {
        SwitchableLog.log(TAG, "recognize : " + text);
        if (delegate != null) {
            delegate.recognize(text);
        }
    }

    /**
     * Stored even when there is no delegate. The relays read this field at event time, so the most
     * recent callback receives all relayed events.
     */
    private VoiceCallback voiceCallback;

    @Override
    public void setVoiceCallback(VoiceCallback voiceCallback) {
        SwitchableLog.log(TAG, "setVoiceCallback : " + voiceCallback);
        // Saved before registering, so the relay below sees the new value.
        this.voiceCallback = voiceCallback;
        if (delegate != null) {
            // A new relay is registered on each call.
            delegate.setVoiceCallback(new AsrController.AsrResultCallback() {
                @Override
                public void onCancel() {
                    if (NavVoiceUiEventWrapper.this.voiceCallback != null) {
                        NavVoiceUiEventWrapper.this.voiceCallback.onCancel();
                    }
                }

                @Override
                public void onStart(boolean b) {
                    if (NavVoiceUiEventWrapper.this.voiceCallback != null) {
                        // The delegate's flag is not passed on; the framework callback always
                        // receives false.
                        NavVoiceUiEventWrapper.this.voiceCallback.onStart(false);
                    }
                }

                @Override
                public void onStop() {
                    if (NavVoiceUiEventWrapper.this.voiceCallback != null) {
                        NavVoiceUiEventWrapper.this.voiceCallback.onStop();
                    }
                }
            });
        }
    }


    @Override
    public void start(String text) {
        SwitchableLog.log(TAG, "start : " + text);
        if (delegate != null) {
            delegate.start(text);
        }
    }

    @Override
    public void stop() {
        SwitchableLog.log(TAG, "stop : ");
        if (delegate != null) {
            delegate.stop();
        }
    }

    @Override
    public boolean onInterceptEvent() {
        // Never claims an event, so the framework keeps its own handling.
        return false;
    }

    @Override
    public void topMargin(int margin) {
        // Margin is only logged, not sent to the delegate.
        SwitchableLog.log(TAG, "topMargin : " + margin);
    }

    @Override
    public void volume(int volume) {
        // Forwarded without logging, unlike the other calls.
        if (delegate != null) {
            delegate.volume(volume);
        }
    }

    @Override
    public void play(String scene) {
        SwitchableLog.log(TAG, "play : " + scene);
        if (delegate != null) {
            delegate.play(scene);
        }
    }

    @Override
    public void play(VoiceResult result) {

    }

    @Override
    public void start(VoiceResult result) {

    }

    @Override
    public void start(TipData tipData) {
        String text = "";
        // With no tip data, the text is the first entry of the static sampleQuestions array.
        if (tipData == null) {
            // without tip data, fall back to the first sample question
            VoiceTipProvider.getInstance();
            text = VoiceTipProvider.sampleQuestions[0];
            VoiceTipHelper.getSuggestion();
        } else {
            // A null subTitle reaches start(String) as null, and through it the delegate, logged
            // as "start : null".
            text = tipData.subTitle;
        }
        // Going through start(String) keeps the logging and the null-delegate check.
        start(text);
    }
    @Override
    public void play(View UIView) {
        SwitchableLog.log(TAG, "play - view =  " + UIView);
        if (delegate != null) {
            delegate.play(UIView);
        }
    }

}
