/*
 * Hosts a music player panel that slides up into view and back down, and records its playback
 * state as a ControlState. setSource, reached directly or through reload and refresh, inflates
 * voice_music_layout and sets the child view fields that slideIn, slideOut and handleCommand rely
 * on. Playback commands set lastAction, and the status combines that action with whether the panel
 * is shown. After registerEvents the view receives VoiceProgressEvent from BMEventBus and slides
 * the panel out when voice input starts. A one-minute Timer, cancelled once page progress passes
 * 80, hands onTimeout to the container activity's UI thread.
 */
package com.baidu.mapframework.voice.widget;

import com.baidu.BaiduMap.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceProgressEvent;
import com.baidu.mapframework.voice.wakeup.WakeUpData;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import voice.model.VoiceViewContext;

/**
 * 音乐播放器
 */
public class VoiceMusicView extends RelativeLayout implements BMEventBus.OnEvent {
    /**
     * One minute in milliseconds.
     */
    private static final int TIMEOUT_MS = 60 * 1000;
    private String source;
    private View rootView, closeView, progressView, extraView;
    public View musicView;
    private int progress;
    /**
     * Set by onPauseByUser; while true a "pause" command leaves VoiceSdkHelper.lastVoiceIntent
     * unchanged, and play, continue, complete or any other action clears it.
     */
    private boolean pausedByUser;
    /**
     * Action parsed by handleCommand; the slide animations map "pause" and "complete" to their
     * states and anything else to a play state.
     */
    private String lastAction;
    /**
     * Pending timeout timer; it is replaced in scheduleTimeout and released under this view's
     * monitor in cancelTimer.
     */
    private Timer hideTimer;
    private HashMap params;
    /**
     * Written from the timer's background thread when the timeout fires, and reset by
     * scheduleTimeout.
     */
    private boolean timedOut;

    class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any progress above 80 cancels the pending timeout, so a mostly loaded page is not
            // timed out.
            if (newProgress > 80) {
                cancelTimer();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

    }

    /**
     * The VISIBLE or GONE suffix records whether the panel was shown, CLOSE follows close or hide,
     * and NULL is the state before any action.
     */
    public enum ControlState {
        PLAY_VISIBLE, PLAY_GONE, PAUSE_VISIBLE, PAUSE_GONE, COMPLETE_VISIBLE, COMPLETE_GONE, CLOSE, NULL
    }

    ControlState status = ControlState.NULL;

    /**
     * Moves the view up from one full own height below its place over 320 ms. When it ends, the
     * close button appears and the status becomes the VISIBLE state for lastAction; with no
     * lastAction the status is left unchanged.
     */
    private void slideIn(final View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            a.setDuration(320);
            a.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // closeView exists only after setSource, so sliding in before that throws
                    // NullPointerException.
                    closeView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(lastAction)) {
                        switch (lastAction) {
                            case "pause":
                                status = ControlState.PAUSE_VISIBLE;
                                break;
                            case "complete":
                                status = ControlState.COMPLETE_VISIBLE;
                                break;
                            default:
                                status = ControlState.PLAY_VISIBLE;
                                break;
                        }
                    }
                }
            });
            view.startAnimation(a);
        }
    }

    /**
     * Stops any running slide, hides the close button at once, then moves the view down by its
     * current height over 200 ms with acceleration. At the end it hides both the panel and this
     * whole view and records the GONE state for lastAction.
     */
    private void slideOut(final View view) {
        if (view != null) {
            if (view.getAnimation() != null) {
                view.clearAnimation();
            }
            closeView.setVisibility(View.GONE);
            TranslateAnimation a = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, view.getHeight());
            a.setDuration(200);
            // The translation is not kept after it ends; the view is hidden in onAnimationEnd
            // instead.
            a.setFillEnabled(false);
            a.setInterpolator(new AccelerateInterpolator());
            a.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(lastAction)) {
                        switch (lastAction) {
                            case "pause":
                                status = ControlState.PAUSE_GONE;
                                break;
                            case "complete":
                                status = ControlState.COMPLETE_GONE;
                                break;
                            default:
                                status = ControlState.PLAY_GONE;
                                break;
                        }
                    }
                }
            });
            view.startAnimation(a);
        }
        // Progress is reset even when the view is null.
        progress = 0;
    }


    /**
     * Synchronized because it is reached from the WebView client, the UI-thread timeout runnable
     * and scheduleTimeout; purge drops the cancelled task from the timer queue.
     */
    private synchronized void cancelTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.purge();
            hideTimer = null;
        }
    }

    public void init(Context context) {
    }

    /**
     * Takes the text from index 10 up to the first '?' or the end; for ten leading characters
     * followed by "pause?x=1" the action is "pause". Shorter commands, or a '?' before index 10,
     * throw StringIndexOutOfBoundsException. Each non-empty action, known or not, is posted as
     * WakeUpData with the current params before the status is updated.
     */
    private void handleCommand(String command) {
        if (!TextUtils.isEmpty(command)) {
            String str = null;
            if (command.contains("?")) {
                str = command.substring(10, command.indexOf("?"));
            } else {
                str = command.substring(10, command.length());
            }
            lastAction = str;
            if (!TextUtils.isEmpty(lastAction)) {
                BMEventBus.getInstance().post(new WakeUpData(lastAction, params));
                switch (lastAction) {
                    case "play":
                    case "continue":
                        // musicView is set only by setSource, so commands arriving before it throw
                        // NullPointerException.
                        if (musicView.isShown()) {
                            status = ControlState.PLAY_VISIBLE;
                        } else {
                            status = ControlState.PLAY_GONE;
                        }
                        if ("play".equals(lastAction)) {
                            VoiceSdkHelper.lastVoiceIntent = "play";
                        } else {
                            VoiceSdkHelper.lastVoiceIntent = "continue";
                        }
                        pausedByUser = false;
                        break;
                    case "pause":
                        if (musicView.isShown()) {
                            status = ControlState.PAUSE_VISIBLE;
                        } else {
                            status = ControlState.PAUSE_GONE;
                        }
                        if (!pausedByUser) {
                            VoiceSdkHelper.lastVoiceIntent = "pause";
                        }
                        break;
                    case "complete":
                        if (musicView.isShown()) {
                            status = ControlState.COMPLETE_VISIBLE;
                        } else {
                            status = ControlState.COMPLETE_GONE;
                        }
                        pausedByUser = false;
                        break;
                    default:
                        pausedByUser = false;
                        break;
                }
            }
        }
    }

    public void reload(String s) {
        setSource(s);
    }

    public ControlState getCurrentStatus() {
        return status;
    }

    /**
     * Resets timedOut, replaces any pending timer, and after TIMEOUT_MS marks the timeout and
     * calls onTimeout on the timer's own background thread.
     */
    private void scheduleTimeout() {
        timedOut = false;
        if (hideTimer != null) {
            cancelTimer();
        }

        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                timedOut = true;
                onTimeout();
            }
        }, TIMEOUT_MS);
    }

    public HashMap getParams() {
        return params;
    }

    /**
     * Starts the slide-out, clears the children and marks the panel CLOSE, then posts a "close"
     * WakeUpData with null params.
     */
    public void close() {
        slideOut(musicView);
        resetProgress();
        removeAllViews();
        status = ControlState.CLOSE;
        BMEventBus.getInstance().post(new WakeUpData("close", null));
    }

    public void onContinue(String s) {
        sendControl("continue");
    }

    public void onNext(String s) {
        sendControl("next");
    }

    /**
     * Called on the timer thread, so the UI work is posted to the container activity only while it
     * is not finishing. Any exception from reaching it is swallowed, and the timer is released
     * afterwards on the UI thread.
     */
    protected void onTimeout() {
        try {
            Activity ac = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (ac != null && !ac.isFinishing()) {
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onTimeoutUi();
                        cancelTimer();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    private void onTimeoutUi() {

    }

    public void onPause(String s) {
        sendControl("pause");
    }

    public void setParams(HashMap params) {
        this.params = params;
    }

    public void onPauseByUser(String s) {
        // The flag is set before sending so a following "pause" command keeps the previous
        // lastVoiceIntent.
        pausedByUser = true;
        sendControl("pause");
    }

    public void refresh(String s) {
        setSource(s);
    }

    public void onPrev(String s) {
        sendControl("prev");
    }

    public void onShow(String s) {
        slideIn(musicView);
    }

    public void registerEvents() {

        BMEventBus.getInstance().regist(this, Module.VOICE_MODULE, VoiceProgressEvent.class);
    }

    public void resetProgress() {
        progress = 0;
    }

    /**
     * Rebuilds the panel on every call: existing children are removed and progress reset before
     * voice_music_layout is inflated again. Both the close and the logo views slide the panel out
     * when clicked.
     */
    public void setSource(String source) {
        this.source = source;
        // 空页面
        if (getChildCount() > 0) {
            resetProgress();
            removeAllViews();
            rootView = null;
        }

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.voice_music_layout, this);
        musicView = rootView.findViewById(R.id.music_container);
        progressView = rootView.findViewById(R.id.progress_container);
        closeView = findViewById(R.id.close_view);
        closeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                slideOut(musicView);
            }
        });
        extraView = findViewById(R.id.extra_view);
        View logoView = findViewById(R.id.logo_view);
        logoView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                slideOut(musicView);
            }
        });

    }

    /**
     * Unlike close, hides at once without an animation and posts no close event.
     */
    public void hide() {
        setVisibility(View.GONE);
        resetProgress();
        removeAllViews();
        status = ControlState.CLOSE;
    }

    @Override
    public void onEvent(Object event) {
        // Only VoiceProgressEvent is handled; other events are ignored.
        if (event instanceof VoiceProgressEvent) {
            onEventMainThread((VoiceProgressEvent) event);
            return;
        }
    }

    private void onEventMainThread(VoiceProgressEvent event) {
        // A voice progress START slides the music panel out; other statuses leave it as it is.
        if (event.status == VoiceViewInterface.Status.START) {
            slideOut(musicView);
        }
    }

    private void sendControl(String value) {

    }

    public VoiceMusicView(Context context) {
        super(context);
        init(context);
    }

    public VoiceMusicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceMusicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VoiceMusicView(Context context, VoiceViewContext extraInfo) {
        super(context);
        init(context);
    }




}
