/*
 * Drives the voice assistant's head avatar through listening, recognizing and playing states. It
 * uses Lottie animations when isLottieEnabled allows it and frame-by-frame AnimationDrawables
 * otherwise, and that check runs both at inflation and on every state change. Each public start
 * method first tells the optional VoiceContentAnimView what to show, then replaces whatever
 * headImg and waveAnimView were running. An injected headGodAnimView plays one-off emotion eggs
 * from a URL, guarded by emotionEggPlaying so that overlapping requests are dropped. stopAll,
 * pauseAll and cancelAll clear the animations and both flags, and setContentAnimView and
 * setHeadGodAnimView must be called before those optional views are driven.
 */
package com.baidu.mapframework.voice.widget;

import com.baidu.BaiduMap.R;
import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;

import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;

/**
 * 语音头像界面，可以带动画使用
 */
public class VoiceHeadView extends RelativeLayout {
    /**
     * Avatar image; start methods drive it as a Lottie view only when it is a LottieAnimationView,
     * and otherwise show AnimationDrawable frames in it.
     */
    private ImageView headImg;

    /**
     * While true, playEmotionEgg returns at once; only stopAll, pauseAll and cancelAll set it back
     * to false.
     */
    private boolean emotionEggPlaying;

    /**
     * Looping wave around the head; it is found only in the Lottie layout, so with the common
     * layout it stays null and every use checks for that.
     */
    private LottieAnimationView waveAnimView;
    /**
     * Overlay for emotion eggs, supplied through setHeadGodAnimView and null until then.
     */
    private LottieAnimationView headGodAnimView;
    /**
     * Source of the jitter added in updateVolume.
     */
    private Random random = new Random();
    /**
     * Keeps startListenAnim from restarting the Lottie listen animations while they already run;
     * the stop methods and restartListen clear it.
     */
    private boolean listenStarted;

    private VoiceContentAnimView contentAnimView;

    private boolean listenWave = true;

    public VoiceHeadView(Context context) {
        this(context, null);
    }

    public VoiceHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns the view to an empty, hidden state and drops every listener, including the one that
     * calls this from onAnimationEnd.
     */
    private void resetAnimView(LottieAnimationView animationView) {
        if (animationView != null) {
            animationView.clearAnimation();
            animationView.setImageResource(0);
            animationView.setVisibility(View.GONE);
            animationView.removeAllAnimatorListeners();
        }
    }

    /**
     * Plays a remote Lottie composition once on headGodAnimView. The flag is set before the url
     * and overlay checks, so an empty url or missing overlay still counts as a playing egg until a
     * stop method resets it.
     */
    private void playEmotionEgg(final String url) {
        if (isLottieEnabled()) {
            if (emotionEggPlaying) {
                return;
            }
            emotionEggPlaying = true;
            if (headGodAnimView != null && !TextUtils.isEmpty(url)) {
                VoiceSdkHelper.resetAnimationView(headGodAnimView);
                headGodAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //播放完  始終设置  隐藏
                        if (headGodAnimView != null) {
                            resetAnimView(headGodAnimView);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // On cancel the overlay is hidden and its listeners dropped, but unlike
                        // resetAnimView the image resource is left in place.
                        if (headGodAnimView != null) {
                            headGodAnimView.clearAnimation();
                            headGodAnimView.setVisibility(View.GONE);
                            headGodAnimView.removeAllAnimatorListeners();
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                headGodAnimView.setVisibility(View.VISIBLE);
                headGodAnimView.setAnimationFromUrl(url);
                // Repeat count 0 plays the egg once, so onAnimationEnd fires and hides the
                // overlay.
                headGodAnimView.setRepeatCount(0);
                headGodAnimView.playAnimation();
            }
        }
    }

    /**
     * Frame animations for the common layout; showing one nulls the other two, so switching state
     * loads that drawable from resources again.
     */
    private AnimationDrawable listenAnimDrawable;
    private AnimationDrawable recognizeAnimDrawable;
    private AnimationDrawable playAnimDrawable;

    /**
     * Lazily loads the listen frames from application resources and starts them on headImg; when
     * headImg is null the drawable is loaded but not shown and the other two are kept.
     */
    private void getLocalListenAnimate() {
        if (listenAnimDrawable == null) {
            listenAnimDrawable = (AnimationDrawable) BaiduMapApplication.getInstance().getResources().getDrawable(R.drawable.listen);
        }
        if (headImg != null) {
            headImg.setImageDrawable(listenAnimDrawable);
            listenAnimDrawable.start();
            recognizeAnimDrawable = null;
            playAnimDrawable = null;
        }
    }

    private void getLocalPlayAnimate() {
        if (playAnimDrawable == null) {
            playAnimDrawable = (AnimationDrawable) BaiduMapApplication.getInstance().getResources().getDrawable(R.drawable.play);
        }
        if (headImg != null) {
            headImg.setImageDrawable(playAnimDrawable);
            playAnimDrawable.start();
            listenAnimDrawable = null;
            recognizeAnimDrawable = null;
        }
    }

    private void getLocalRecgnazeAnimate() {
        if (recognizeAnimDrawable == null) {
            recognizeAnimDrawable = (AnimationDrawable) BaiduMapApplication.getInstance().getResources().getDrawable(R.drawable.recgnaze);
        }
        if (headImg != null) {

            headImg.setImageDrawable(recognizeAnimDrawable);
            recognizeAnimDrawable.start();
            listenAnimDrawable = null;
            playAnimDrawable = null;
        }
    }

    /**
     * Chooses the layout once at construction: the Lottie layout supplies iv_head and wave_anim,
     * the common one only iv_head. Both inflate with the application context and attach their
     * children to this view.
     */
    private void initView() {
        if (isLottieEnabled()) {
            LayoutInflater.from(BaiduMapApplication.getInstance()).inflate(R.layout.voice_head_layout, this);

            headImg = (ImageView) findViewById(R.id.iv_head);
            waveAnimView = (LottieAnimationView) findViewById(R.id.wave_anim);
        } else {
            LayoutInflater.from(BaiduMapApplication.getInstance()).inflate(R.layout.voice_head_layout_common, this);
            headImg = (ImageView) findViewById(R.id.iv_head);
        }

    }

    /**
     * Checks the canonical class name of the top page on the container activity's page stack
     * against a list of page names built here; an empty stack or null top page means Lottie is
     * used. Later calls follow the current top page, while the layout picked in initView stays
     * fixed.
     */
    private boolean isLottieEnabled() {
        ArrayList<String> specialPages = new ArrayList<>();
        // The container activity is cast to BaseTask, so any other activity type throws
        // ClassCastException here.
        BaseTask baseTask = (BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity();
        Stack<Page> pageStack = baseTask.getPageStack();
        if (!pageStack.isEmpty()) {
            BasePage topPage = (BasePage) pageStack.peek();
            if (topPage != null) {
                String pageName = topPage.getClass().getCanonicalName();
                if (specialPages.contains(pageName)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Stops and empties the view but leaves its visibility and listeners as they are; callers set
     * visibility themselves.
     */
    private void stopAnim(LottieAnimationView animationView) {
        if (animationView != null) {
            animationView.cancelAnimation();
            animationView.clearAnimation();
            animationView.setImageResource(0);

        }
    }

    /**
     * Tears down every animation with resetVoice on the content view; pauseAll and cancelAll do
     * the same work but call restoreVoice and cancelVoice instead.
     */
    public void stopAll() {
        if (contentAnimView != null)
            contentAnimView.resetVoice();
        stopAnim(waveAnimView);
        ImageView img = headImg;
        // With the common layout headImg is a plain ImageView, so this stop is skipped and its
        // AnimationDrawable keeps its current state.
        if (img instanceof LottieAnimationView)
            stopAnim((LottieAnimationView) img);
        VoiceSdkHelper.resetAnimationView(headGodAnimView);

        listenStarted = false;
        emotionEggPlaying = false;

    }

    public void pauseAll() {
        if (contentAnimView != null)
            contentAnimView.restoreVoice();
        stopAnim(waveAnimView);
        ImageView img = headImg;
        if (img instanceof LottieAnimationView)
            stopAnim((LottieAnimationView) img);
        VoiceSdkHelper.resetAnimationView(headGodAnimView);

        listenStarted = false;
        emotionEggPlaying = false;
    }

    public ImageView getHeadImg() {
        return headImg;
    }

    /**
     * In Lottie mode this runs once per listen session: the head plays listen.json once and the
     * wave loops listen_wave.json until stopped, then listenStarted blocks repeats. In common mode
     * every call restarts the listen frames.
     */
    public void startListenAnim() {
        if (contentAnimView != null)
            contentAnimView.showVoiceWave();
        if (isLottieEnabled()) {
            if (!listenStarted) {
                if (headImg != null && headImg instanceof LottieAnimationView) {
                    LottieAnimationView animationView = (LottieAnimationView) headImg;
                    stopAnim(animationView);
                    animationView.setVisibility(View.VISIBLE);
                    animationView.setImageAssetsFolder("voice/head");
                    animationView.setAnimation("voice/head/listen.json");
                    animationView.setRepeatCount(0);
                    animationView.playAnimation();
                }

                if (waveAnimView != null) {
                    stopAnim(waveAnimView);
                    waveAnimView.setVisibility(View.VISIBLE);
                    waveAnimView.setImageAssetsFolder("voice/head");
                    waveAnimView.setAnimation("voice/head/listen_wave.json");
                    waveAnimView.setRepeatMode(LottieDrawable.RESTART);
                    waveAnimView.setRepeatCount(LottieDrawable.INFINITE);
                    waveAnimView.playAnimation();

                }

                listenStarted = true;
            }

        } else {
            //use common
            getLocalListenAnimate();
        }

    }

    public void showListenText(String text) {
        if (contentAnimView != null)
            contentAnimView.showVoiceText(text);
        startListenAnim();
    }

    /**
     * Plays an emotion egg first when VoiceResult carries one, then the head's play animation once
     * and the looping play wave. No flag guards this path, so each call restarts it.
     */
    public void startPlayAnim() {
        if (contentAnimView != null)
            contentAnimView.showSpeaking();
        if (isLottieEnabled()) {
            if (!TextUtils.isEmpty(VoiceResult.getInstance().emotionEgg)) {
                playEmotionEgg(VoiceResult.getInstance().emotionEgg);
            }

            if (headImg != null && headImg instanceof LottieAnimationView) {

                LottieAnimationView animationView = (LottieAnimationView) headImg;
                stopAnim(animationView);
                String path = "voice/head/play_good.json";
                // emotionMood 2 selects play_bad.json; any other value, such as 0, 1 or 3, keeps
                // play_good.json.
                if (VoiceResult.getInstance().emotionMood == 2) {
                    path = "voice/head/play_bad.json";
                }
                animationView.setVisibility(View.VISIBLE);
                animationView.setImageAssetsFolder("voice/head");
                animationView.setAnimation(path);
                animationView.setRepeatCount(0);
                animationView.playAnimation();
            }

            if (waveAnimView != null) {
                stopAnim(waveAnimView);
                waveAnimView.setVisibility(View.VISIBLE);
                waveAnimView.setImageAssetsFolder("voice/head");
                waveAnimView.setAnimation("voice/head/play_wave.json");
                waveAnimView.setRepeatMode(LottieDrawable.RESTART);
                waveAnimView.setRepeatCount(LottieDrawable.INFINITE);
                waveAnimView.playAnimation();
            }
        } else {
            getLocalPlayAnimate();
        }

    }

    public void onPlayChanged(boolean start) {
        // Every notification restarts the play animation through startPlayAnim.
        startPlayAnim();
    }

    /**
     * Clearing listenStarted before startListenAnim forces the listen animations to replay even in
     * the middle of a session.
     */
    public void restartListen() {
        if (contentAnimView != null)
            contentAnimView.resetAndShowIdle();
        listenStarted = false;
        startListenAnim();
    }

    /**
     * Runs recognition in two phases: recognize.json plays once, then its end listener swaps in
     * recognize_repeat.json looping indefinitely. The wave is hidden meanwhile; the listen and
     * play methods make it visible again.
     */
    public void startRecognizeAnim() {
        if (contentAnimView != null)
            contentAnimView.showLoading();
        if (isLottieEnabled()) {
            if (headImg != null && headImg instanceof LottieAnimationView) {
                final LottieAnimationView recognizeView = (LottieAnimationView) headImg;
                stopAnim(recognizeView);
                recognizeView.setVisibility(View.VISIBLE);
                recognizeView.setImageAssetsFolder("voice/head");
                recognizeView.setAnimation("voice/head/recognize.json");
                recognizeView.setRepeatCount(0);
                recognizeView.playAnimation();

                recognizeView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (recognizeView != null) {
                            // The listener is removed before the loop starts so the looping phase
                            // never re-enters this handler.
                            recognizeView.removeAllAnimatorListeners();
                            stopAnim(recognizeView);
                            recognizeView.setImageAssetsFolder("voice/head");
                            recognizeView.setAnimation("voice/head/recognize_repeat.json");
                            recognizeView.setRepeatMode(LottieDrawable.RESTART);
                            recognizeView.setRepeatCount(LottieDrawable.INFINITE);
                            recognizeView.playAnimation();
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // When another state's stopAnim cancels the intro, dropping the listener
                        // keeps the looping phase from starting afterwards.
                        if (recognizeView != null) {
                            recognizeView.removeAllAnimatorListeners();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }

            if (waveAnimView != null) {
                if (waveAnimView.getVisibility() == VISIBLE) {
                    waveAnimView.setVisibility(View.GONE);
                }
            }
        } else {
            getLocalRecgnazeAnimate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Stops only the head and wave and clears listenStarted; the content view and the egg overlay
     * are left as they are.
     */
    public void stopListenAnim() {
        stopAnim(waveAnimView);
        ImageView img = headImg;
        if (img instanceof LottieAnimationView)
            stopAnim((LottieAnimationView) img);
        listenStarted = false;

    }


    /**
     * After starting the listen animations, uses voiceIntent.version as the emotion egg URL when
     * it is present and non-empty.
     */
    public void startListenWithEgg(boolean personified) {
        if (contentAnimView != null)
            contentAnimView.showListening();
        startListenAnim();
        if (VoiceSessionState.getInstance().voiceIntent != null && !TextUtils.isEmpty(VoiceSessionState.getInstance().voiceIntent.version)) {
            playEmotionEgg(VoiceSessionState.getInstance().voiceIntent.version);
        }
    }

    public void cancelAll() {
        if (contentAnimView != null)
            contentAnimView.cancelVoice();
        stopAnim(waveAnimView);
        ImageView img = headImg;
        if (img instanceof LottieAnimationView)
            stopAnim((LottieAnimationView) img);
        VoiceSdkHelper.resetAnimationView(headGodAnimView);

        listenStarted = false;
        emotionEggPlaying = false;
    }


    public void setContentAnimView(VoiceContentAnimView contentAnimView) {
        this.contentAnimView = contentAnimView;
    }

    public void setHeadGodAnimView(LottieAnimationView animationView) {
        headGodAnimView = animationView;
    }

    public void setListenWave(boolean listenWave) {
        this.listenWave = listenWave;
    }

    /**
     * Adds up to 10% random jitter before passing the volume on, truncated to int. Example: volumn
     * 50 with nextFloat 0.6 gives run 0.06 and volume (int) 53.0 = 53.
     */
    public void updateVolume(int volumn) {
        float run = random.nextFloat() * 0.1f;
        int volume = (int) (volumn + run * volumn);
        if (contentAnimView != null)
            contentAnimView.setVolume(volume);
    }


}
