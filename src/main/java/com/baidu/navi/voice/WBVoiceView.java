/*
 * Shows the voice-assistant panel for walking and biking navigation and switches it between a
 * normal layout and an AR layout according to NaviSettings. The voice interface drives it through
 * start, listen, recognize, play, stop, finish and cancel. Each of these inflates the layout on
 * first use, sends a statistics event where it has one, updates status texts, head animations and
 * visibility, records a Status in the static currentStatus (shared by every instance), and
 * notifies VoiceCallback and WBVoiceCallback. setFullAnimateCallBack and setWBVoiceCallback must
 * be called before these, because several of them use those objects without null checks. A
 * VoiceEmptyHolder event from the bus closes the panel; the bus registration is made on inflation,
 * dropped on detach and restored on the next attach.
 */
package com.baidu.navi.voice;

import com.baidu.navisdk.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidumaps.voice2.utils.TipData;
import com.baidu.baidumaps.voice2.utils.VoiceTipProvider;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceContentAnimView;
import com.baidu.mapframework.voice.widget.VoiceHeadView;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.npc.NpcLuaCmd;
import com.baidu.quareto.npc.NpcSDKManager;
import com.baidu.walknavi.ui.WalkUIController;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.ui.NaviUiModule;
import com.baidu.wnplatform.util.ScreenUtil;

import org.json.JSONObject;

/**
 * Voice panel container for the walking/biking voice interface.
 */
public class WBVoiceView extends FrameLayout implements VoiceViewInterface, BMEventBus.OnEvent {

    /** Height of the animation container in normal mode (dp). */
    public static final int arPanelHeight = 150;
    /** Expanded state vertical padding (dp). */
    public static final int expandedPadding = 101;
    /** Sample prompt texts. */
    public static final String[] defaultTips = new String[]{"\u4eca\u5929\u5929\u6c14"};

    // Core state
    public static Status currentStatus = Status.FINISH;
    /**
     * Set when the head is tapped during PLAY. resetToStart and start read it to choose a
     * continuing start (onStart(true)) over a fresh one, and clear it when they do so.
     */
    private boolean resumeRequested;
    /**
     * Cleared by cancel, by finish in normal mode and by start. In the wake-up branch of start, a
     * true value stops fullAnimateView.onReset from being called.
     */
    public boolean pendingWake = false;
    /**
     * Makes ensureInflated run only once. onDetachedFromWindow also reads it, so it only
     * unregisters from the bus after ensureInflated has registered.
     */
    public boolean viewInflated = false;
    /**
     * May be null. Click handlers and onEvent check it, but the start paths only use it inside a
     * guard that also checks the head and custom views.
     */
    public VoiceCallback callback;
    /**
     * Called without a null check by cancel, finish, stop and start, so it must be set before any
     * of them runs.
     */
    private WBVoiceCallback wbCallback;
    /**
     * True while the animation container is in its lower position. animateToTop clears it, and
     * animateToBottom and resetAnimPosition set it. Each helper only acts when the flag differs
     * from its target, so repeated calls do not restart an animation.
     */
    boolean animAtBottom = true;
    public int extraPadding;
    public int topMarginPx;
    public int pendingHeight;
    /**
     * When false, listen and start hide the action layout, show customFrame and turn the head's
     * listen wave off. When true, they do the reverse.
     */
    public boolean quitPopEnabled = true;

    // Views
    private LinearLayout touchLayout;
    /**
     * Visible in AR mode only. Every normal-mode entry point sets it to GONE after inflating.
     */
    private RelativeLayout arPanel;
    /**
     * Passed to both head views in ensureInflated, so normal and AR heads animate the same content
     * view.
     */
    public VoiceContentAnimView contentAnimView;
    /**
     * Normal-mode head. It is replaced by the inflated view in ensureInflated, so a value passed
     * to setHead before inflation is overwritten.
     */
    public VoiceHeadView headView;
    /**
     * AR-mode counterpart of headView, driven by the AR branch of each state method.
     */
    public VoiceHeadView arHeadView;
    public VoiceHeadView extraHeadView;

    /**
     * Receives fresh MATCH_PARENT/WRAP_CONTENT layout params with a top margin from setTopMargin.
     */
    public FrameLayout topFrame;
    public FrameLayout extraFrame;
    /**
     * Holds the question or answer text in normal mode. AR mode sets it to GONE.
     */
    public WBVoiceCustormView customView;
    /**
     * Host for a caller-supplied view from play(View). cancel, finish in normal mode, and stop in
     * normal mode empty it.
     */
    public FrameLayout customFrame;
    public LinearLayout extraLayout;
    public LinearLayout actionLayout;
    /**
     * Status line for normal mode. updateArStatusView also writes it, so it stays in step when the
     * mode changes.
     */
    public TextView statusText;
    public TextView arStatusText;
    /**
     * Prompt line. start fills it from VoicePromptProvider and the other states hide it.
     */
    public TextView hintText;
    /**
     * Shows the question, the recognized text or the played tip. start wraps its text in quotation
     * marks.
     */
    public TextView contentText;
    public LinearLayout animLayout;
    /**
     * Its bottom padding and height are set by start and by the move animations. The normal layout
     * uses 150dp and the AR layout 47dp.
     */
    private LinearLayout animContainer;
    public LinearLayout closeNormalButton;
    public LinearLayout closeArButton;
    /**
     * Set through setFullAnimateCallBack. ensureInflated calls onClose on it via setupViews, so it
     * must be set before the first inflation.
     */
    private WBVoiceFullView fullAnimateView;

    /** Stops the NPC animation when TTS playback ends. Static, so it holds no view. */
    private static final VoiceTTSPlayer.PublicPlayEndListener ttsEndListener =
            new VoiceTTSPlayer.PublicPlayEndListener() {
                // Registered with VoiceTTSPlayer at the end of ensureInflated, so it only takes
                // effect once the panel has been inflated.
                @Override
                public void onPlayEnd(String text) {
                    // Runs the stop-breath script directly, without the isXiaoDuNpc check or the
                    // Lua and handle flags that stopNpcBreath applies first.
                    NpcSDKManager.getInstance().runScript(NpcLuaCmd.LUA_CMD_StopBreath, "stopBreath");
                }
            };
    /** True after detaching removed the bus registration. */
    private boolean listenersReleased;

    /**
     * None of the constructors inflates anything; the layout is built on the first call to
     * ensureInflated from a state method.
     */
    public WBVoiceView(Context context) {
        super(context);
    }

    public WBVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WBVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Start listening in AR mode with delayed initialization. */
    private void showArHeadDelayed(final boolean isStart) {
        // The AR head, content animation and anim layout stay invisible until the delayed task
        // runs, so no stale animation frame is shown while listening restarts.
        arHeadView.setVisibility(INVISIBLE);
        contentAnimView.setVisibility(INVISIBLE);
        animLayout.setVisibility(INVISIBLE);

        // The task is scheduled on the bike/walk module looper with a delay of 500 passed to
        // LooperTask. It makes the three views visible again and starts the listen animation with
        // the egg flag set to true.
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(500) {
            @Override
            public void run() {
                contentAnimView.setVisibility(VISIBLE);
                arHeadView.setVisibility(VISIBLE);
                animLayout.setVisibility(VISIBLE);
                arHeadView.startListenWithEgg(true);
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Stops the NPC breath animation. Only does work when the NPC is XiaoDu.
     */
    private void stopNpcBreath() {
        // Enables Lua and marks handling successful before running the stop script. listen, play
        // and start in AR mode do the opposite and set handle success to false before their
        // scripts.
        if (NpcSDKManager.getInstance().isXiaoDuNpc()) {
            NpcSDKManager.getInstance().setLuaEnable(true);
            NpcSDKManager.getInstance().setHandleSuccess(true);
            NpcSDKManager.getInstance().runScript(NpcLuaCmd.LUA_CMD_StopBreath, "stopBreath");
        }
    }

    /**
     * Reset to start listening state.
     */
    private void resetToStart() {
        // If the head view, the custom view or the callback is missing, only the texts and status
        // move to START, and no callback or animation is started.
        if (headView == null || customView == null || callback == null) {
            statusText.setText(StatusText.START.text);
            arStatusText.setText(StatusText.START.text);
            currentStatus = Status.START;
            return;
        }

        headView.setClickable(true);
        // The listen wave follows quitPopEnabled, as it does in start.
        if (!quitPopEnabled) {
            headView.setListenWave(false);
        } else {
            headView.setListenWave(true);
        }

        // Wake-up play is read from VoiceUIController, not from currentStatus. In that mode only
        // the head animation changes, and callback.onStart is never called.
        boolean isWake = VoiceUIController.getInstance().getCurrentStatus() == Status.WAKEUPPLAY;
        if (isWake) {
            // For example, a tap during PLAY sets resumeRequested and calls this method. The flag
            // is cleared and the head listens with the egg flag true.
            if (resumeRequested || currentStatus == Status.PLAY
                    || VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                resumeRequested = false;
                headView.startListenWithEgg(true);
            } else {
                headView.startListenWithEgg(false);
            }
        } else {
            // Outside wake-up, a session still in progress keeps the egg animation. For example,
            // with currentStatus PLAY after a head tap, resumeRequested is true, so it is cleared
            // and callback.onStart(true) follows.
            if (currentStatus != Status.FINISH && currentStatus != Status.CANCEL
                    && currentStatus != null) {
                headView.startListenWithEgg(true);
                if (resumeRequested || currentStatus == Status.PLAY
                        || VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                    resumeRequested = false;
                    callback.onStart(true);
                }
            } else {
                // A finished, cancelled or unset status counts as a fresh start and reports
                // onStart(false).
                headView.startListenWithEgg(false);
                callback.onStart(false);
            }
        }

        // Every path that passes the guard ends with both status texts and currentStatus at START.
        statusText.setText(StatusText.START.text);
        arStatusText.setText(StatusText.START.text);
        currentStatus = Status.START;
    }

    /** Start listening in normal mode with delayed initialization. */
    private void showHeadDelayed(final boolean isStart) {
        // Normal-mode counterpart of showArHeadDelayed. It hides the head, content animation and
        // anim layout, then restores them after the same delay.
        headView.setVisibility(INVISIBLE);
        contentAnimView.setVisibility(INVISIBLE);
        animLayout.setVisibility(INVISIBLE);

        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(500) {
            @Override
            public void run() {
                contentAnimView.setVisibility(VISIBLE);
                headView.setVisibility(VISIBLE);
                animLayout.setVisibility(VISIBLE);
                headView.startListenWithEgg(true);
            }
        }, ScheduleConfig.forData());
    }

    /** Initial layout setup after inflation. */
    private void setupViews() {
        // Runs at the end of ensureInflated, so fullAnimateView must already be set or this call
        // fails.
        fullAnimateView.onClose();
        prepareViews();
        applyTopMargin();
        ViewAnimationUtils.setFixedHeights(this, contentAnimView);
    }

    private void applyTopMargin() {
        if (VoicePanelState.getInstance().isShowing()) {
            setTopMargin(0);
        } else {
            setTopMargin(0);
        }
    }

    /**
     * The value goes straight into topMargin, which LayoutParams reads as pixels. Here it is only
     * called with 0. -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    private void setTopMargin(int marginDp) {
        if (topFrame != null) {
            LayoutParams lp = new LayoutParams(-1, -2);
            lp.topMargin = marginDp;
            topFrame.setLayoutParams(lp);
        }
    }

    /**
     * Sets only the container's bottom padding. Callers pass 0 or dip2px(46). Before inflation
     * animContainer is null and nothing happens.
     */
    private void setVoiceAnimationPos(int paddingDp) {
        if (animContainer == null) return;
        animContainer.setPadding(0, 0, 0, paddingDp);
    }

    /**
     * Called by start in normal mode. It only resets heights when a play has moved the animation
     * up, then marks it as back at the bottom.
     */
    private void resetAnimPosition() {
        if (!animAtBottom) {
            ViewAnimationUtils.setFixedHeights(this, animContainer);
            animAtBottom = true;
        }
    }

    /**
     * In normal mode, the container height animates to 46dp over 500 while the content fades out.
     * When the animation ends, a 46dp bottom padding is applied and the content fades back in. AR
     * mode only fades and re-pads.
     */
    private void animateToBottom() {
        Animator viewAnim = null;
        if (NaviSettings.getInstance().isNormalMode()) {
            if (!animAtBottom) {
                viewAnim = ViewAnimationUtils.expandHeight(this, animContainer,
                        ScreenUtil.dip2px(getContext(), 46), 500);
                ViewAnimationUtils.fadeOut(contentAnimView);
                // The context is captured for use inside the end listener, which runs after the
                // animation finishes.
                final Context ctx = getContext();
                viewAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator anim) {
                        setVoiceAnimationPos(ScreenUtil.dip2px(ctx, 46));
                        ViewAnimationUtils.fadeIn(contentAnimView);
                        super.onAnimationEnd(anim);
                    }
                });
                // The flag flips when the animation starts, not when it ends, so a second call
                // during the animation does nothing.
                animAtBottom = true;
            }
        } else if (NaviSettings.getInstance().isArMode()) {
            if (!animAtBottom) {
                viewAnim = ViewAnimationUtils.fadeOut(contentAnimView);
                final Context ctx = getContext();
                viewAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator anim) {
                        setVoiceAnimationPos(ScreenUtil.dip2px(ctx, 46));
                        ViewAnimationUtils.fadeIn(contentAnimView);
                        super.onAnimationEnd(anim);
                    }
                });
                animAtBottom = true;
            }
        }
    }

    /**
     * Reverse of animateToBottom, triggered by play(). In normal mode the container height
     * collapses toward expandedPadding (101dp) over 500 with a fade. In AR mode only the fade
     * runs. The flag becomes false at once.
     */
    private void animateToTop() {
        Animator viewAnim = null;
        if (NaviSettings.getInstance().isNormalMode()) {
            if (animAtBottom) {
                ViewAnimationUtils.collapseHeight(this, animContainer,
                        ScreenUtil.dip2px(getContext(), expandedPadding), 500);
                viewAnim = ViewAnimationUtils.fadeOut(contentAnimView);
                viewAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator anim) {
                        ViewAnimationUtils.fadeIn(contentAnimView);
                        super.onAnimationEnd(anim);
                    }
                });
                animAtBottom = false;
            }
        } else if (NaviSettings.getInstance().isArMode()) {
            if (animAtBottom) {
                viewAnim = ViewAnimationUtils.fadeOut(contentAnimView);
                viewAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator anim) {
                        ViewAnimationUtils.fadeIn(contentAnimView);
                        super.onAnimationEnd(anim);
                    }
                });
                animAtBottom = false;
            }
        }
    }

    /**
     * PLAY hides the action layout, while START, LISTEN, RECOGNIZE and RELISTEN show it. Any other
     * status, such as FINISH or STOP, falls to the default: the text shows START and the action
     * layout keeps its current visibility.
     */
    private void updateStatusView(Status s) {
        switch (s) {
            case START:
                statusText.setText(StatusText.START.text);
                actionLayout.setVisibility(VISIBLE);
                break;
            case LISTEN:
                statusText.setText(StatusText.LISTEN.text);
                actionLayout.setVisibility(VISIBLE);
                break;
            case RECOGNIZE:
                statusText.setText(StatusText.RECOGNIZE.text);
                actionLayout.setVisibility(VISIBLE);
                break;
            case PLAY:
                statusText.setText(StatusText.PLAY.text);
                actionLayout.setVisibility(GONE);
                break;
            case RELISTEN:
                statusText.setText(StatusText.RELISTEN.text);
                actionLayout.setVisibility(VISIBLE);
                break;
            default:
                statusText.setText(StatusText.START.text);
                break;
        }
    }

    /**
     * Writes both status texts, so the normal-mode text stays current in AR mode. The action
     * layout is hidden for each listed status, and the default leaves it unchanged.
     */
    private void updateArStatusView(Status s) {
        switch (s) {
            case START:
                statusText.setText(StatusText.START.text);
                arStatusText.setText(StatusText.START.text);
                actionLayout.setVisibility(GONE);
                break;
            case LISTEN:
                statusText.setText(StatusText.LISTEN.text);
                arStatusText.setText(StatusText.LISTEN.text);
                actionLayout.setVisibility(GONE);
                break;
            case RECOGNIZE:
                statusText.setText(StatusText.RECOGNIZE.text);
                arStatusText.setText(StatusText.RECOGNIZE.text);
                actionLayout.setVisibility(GONE);
                break;
            case PLAY:
                statusText.setText(StatusText.PLAY.text);
                arStatusText.setText(StatusText.PLAY.text);
                actionLayout.setVisibility(GONE);
                break;
            case RELISTEN:
                statusText.setText(StatusText.RELISTEN.text);
                arStatusText.setText(StatusText.RELISTEN.text);
                actionLayout.setVisibility(GONE);
                break;
            default:
                statusText.setText(StatusText.START.text);
                arStatusText.setText(StatusText.START.text);
                break;
        }
    }

    @Override
    public void cancel() {
        // Both heads are stopped and made unclickable, whichever mode is active, so a late tap
        // cannot start anything after cancelling.
        if (headView != null) {
            headView.stopAll();
            headView.setClickable(false);
        }
        if (arHeadView != null) {
            arHeadView.stopAll();
            arHeadView.setClickable(false);
        }
        // Hides the panel only once. A repeated cancel, or a panel that is already hidden, skips
        // clearAnimation and setVisibility.
        if (currentStatus != Status.CANCEL && getVisibility() == VISIBLE) {
            clearAnimation();
            setVisibility(INVISIBLE);
        }
        currentStatus = Status.CANCEL;
        if (customFrame != null) {
            customFrame.removeAllViews();
        }
        // fullAnimateView and wbCallback are used without null checks, so both setters must have
        // been called first.
        fullAnimateView.onClose();
        wbCallback.onCancel();
        pendingWake = false;
    }

    @Override
    public void finish() {
        // Normal mode pauses the head instead of stopping it, empties customFrame, shows the full
        // animation and clears pendingWake. AR mode leaves customFrame and pendingWake unchanged
        // and also stops the NPC breath.
        if (NaviSettings.getInstance().isNormalMode()) {
            // Inflation comes first because arPanel is touched right after, even when finish
            // arrives before any start.
            ensureInflated();
            arPanel.setVisibility(GONE);
            // FINISH is not a listed case, so this sets the START text and leaves the action
            // layout as it was.
            updateStatusView(Status.FINISH);
            if (headView != null) {
                headView.pauseAll();
                headView.setClickable(false);
            }
            if (getVisibility() == VISIBLE) {
                clearAnimation();
                setVisibility(INVISIBLE);
            }
            currentStatus = Status.FINISH;
            if (customFrame != null) {
                customFrame.removeAllViews();
            }
            fullAnimateView.onShow();
            wbCallback.onFinsh();
            pendingWake = false;
        } else if (NaviSettings.getInstance().isArMode()) {
            ensureInflated();
            if (arHeadView != null) {
                arHeadView.pauseAll();
                arHeadView.setClickable(false);
            }
            arPanel.setVisibility(GONE);
            customView.setVisibility(GONE);
            if (getVisibility() == VISIBLE) {
                clearAnimation();
                setVisibility(INVISIBLE);
            }
            updateArStatusView(Status.FINISH);
            currentStatus = Status.FINISH;
            fullAnimateView.onShow();
            wbCallback.onFinsh();
            stopNpcBreath();
        }
    }

    public VoiceHeadView getHead() {
        return headView;
    }

    @Override
    public void isQuitPop(boolean isQuit) {
        quitPopEnabled = isQuit;
    }

    @Override
    public void listen(String questionText) {
        SwitchableLog.log("WBVoice", "===============listen========");
        if (NaviSettings.getInstance().isNormalMode()) {
            // The statistics event is sent before the empty-text check, so an empty question still
            // counts as a listen event.
            try {
                JSONObject json = new JSONObject();
                json.put("mode", "normal");
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceListen", json);
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(questionText)) return;

            // Coming from START or RELISTEN, the container moves back down and RELISTEN is shown.
            // That text is replaced by LISTEN a few lines later.
            if (currentStatus == Status.RELISTEN || currentStatus == Status.START) {
                animateToBottom();
                updateStatusView(Status.RELISTEN);
            }
            ensureInflated();
            arPanel.setVisibility(GONE);
            updateStatusView(Status.LISTEN);

            if (headView != null) {
                headView.showListenText(questionText);
                headView.setClickable(true);
            }

            if (!TextUtils.isEmpty(questionText)) {
                contentText.setText(questionText);
                customView.setVisibility(VISIBLE);
                hintText.setVisibility(GONE);
                contentText.setVisibility(VISIBLE);
            }

            // With quit pop off, the custom frame replaces the action layout, matching the choice
            // made in start.
            if (!quitPopEnabled) {
                actionLayout.setVisibility(GONE);
                customFrame.setVisibility(VISIBLE);
            } else {
                actionLayout.setVisibility(VISIBLE);
                customFrame.setVisibility(GONE);
            }
            currentStatus = Status.LISTEN;
        } else if (NaviSettings.getInstance().isArMode()) {
            try {
                JSONObject json = new JSONObject();
                json.put("mode", "ar");
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceListen", json);
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(questionText)) return;

            // AR mode has the same move back down. The question only goes to the AR head, because
            // customView and hintText are hidden.
            if (currentStatus == Status.RELISTEN || currentStatus == Status.START) {
                animateToBottom();
                updateArStatusView(Status.RELISTEN);
            }
            ensureInflated();
            arPanel.setVisibility(VISIBLE);
            customView.setVisibility(GONE);
            hintText.setVisibility(GONE);
            updateArStatusView(Status.LISTEN);
            currentStatus = Status.LISTEN;

            if (arHeadView != null) {
                arHeadView.showListenText(questionText);
                arHeadView.setClickable(true);
            }

            // The NPC turns forward, is marked as not yet handled, and runs the listen script
            // through the delayed runnable. play and start use the same pattern with other
            // scripts.
            if (NpcSDKManager.getInstance().isXiaoDuNpc()) {
                NpcSDKManager.getInstance().setNpcForward();
                NpcSDKManager.getInstance().setHandleSuccess(false);
                NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_Listen, "listen");
            }
        }
    }

    @Override
    public void onEvent(Object event) {
        // Only VoiceEmptyHolder events count, and only while a callback is set. The panel closes
        // like the AR close button, but without the statistics event or the full-view close.
        // arPanel exists here because registration only happens after inflation.
        if (event instanceof VoiceEmptyHolder && callback != null) {
            callback.onCancel();
            arPanel.clearAnimation();
            arPanel.setVisibility(GONE);
            touchLayout.clearAnimation();
            touchLayout.setVisibility(GONE);
        }
    }

    public void ensureInflated() {
        // The flag is set before inflating, so calls made during setup return at once instead of
        // inflating twice.
        if (viewInflated) return;

        viewInflated = true;
        // Passing this as the root attaches the layout to this FrameLayout. The panel then stays
        // GONE until start makes it visible.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.voice_view, this);
        setVisibility(GONE);

        if (root == null) return;

        touchLayout = root.findViewById(R.id.ll_voice);
        // Returning false leaves each touch unconsumed, so it still reaches the normal touch
        // handling.
        touchLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        arPanel = root.findViewById(R.id.ar_panel);
        topFrame = root.findViewById(R.id.ll_voice_top_frame);
        customView = root.findViewById(R.id.custom_voice_panel);
        // The custom panel receives the shared status, which can be from an earlier instance
        // because currentStatus is static.
        customView.setCurrentstatus(currentStatus);
        headView = root.findViewById(R.id.voice_head);
        arHeadView = root.findViewById(R.id.voice_ar_head);
        animContainer = root.findViewById(R.id.ll_voice_anim_container);

        contentAnimView = root.findViewById(R.id.voice_anim_stroke);
        Drawable contentBg = getResources().getDrawable(R.drawable.voice_background_tips_linearlayout);
        contentAnimView.setVoiceBackgroundTips(contentBg);
        // Both heads share one content animation view, so mode switches do not need a second
        // stroke view.
        headView.setContentAnimView(contentAnimView);
        arHeadView.setContentAnimView(contentAnimView);

        contentText = root.findViewById(R.id.qustion_text);
        hintText = root.findViewById(R.id.hint_text);
        customFrame = root.findViewById(R.id.custom_voice_panel_frame);
        actionLayout = root.findViewById(R.id.ll_action_layout);
        closeNormalButton = root.findViewById(R.id.close_voice_panel);
        closeArButton = root.findViewById(R.id.ar_panel_close);
        statusText = root.findViewById(R.id.status_text);
        arStatusText = root.findViewById(R.id.ar_panel_status);
        animLayout = root.findViewById(R.id.anim_stroke);

        updateStatusView(Status.START);

        // A tap while listening or starting asks the callback to stop. A tap during PLAY requests
        // a resume and restarts listening through resetToStart. Taps in any other status, such as
        // STOP or RECOGNIZE, do nothing.
        headView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null) return;
                if (currentStatus == Status.LISTEN || currentStatus == Status.RELISTEN
                        || currentStatus == Status.START) {
                    callback.onStop();
                } else if (currentStatus == Status.PLAY) {
                    resumeRequested = true;
                    resetToStart();
                }
            }
        });

        closeNormalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("mode", "normal");
                    FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceClose", json);
                } catch (Exception e) {
                }
                // Without a callback, the close button only sends the statistics event and the
                // panel stays open.
                if (callback != null) {
                    callback.onCancel();
                    touchLayout.clearAnimation();
                    touchLayout.setVisibility(GONE);
                    fullAnimateView.onClose();
                }
            }
        });

        // AR close also hides arPanel and stops the NPC breath animation, on top of what the
        // normal close does.
        closeArButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("mode", "ar");
                    FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceClose", json);
                } catch (Exception e) {
                }
                if (callback != null) {
                    callback.onCancel();
                    arPanel.clearAnimation();
                    arPanel.setVisibility(GONE);
                    touchLayout.clearAnimation();
                    touchLayout.setVisibility(GONE);
                    fullAnimateView.onClose();
                    stopNpcBreath();
                }
            }
        });

        setupViews();

        // TTS 播放结束后停止 NPC 动画
        VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(ttsEndListener);

        // This first registration happens only here. onAttachedToWindow only restores it after
        // onDetachedFromWindow has released it.
        BMEventBus.getInstance().regist(this, Module.ROUTE_BIKE_WALK_MODULE, VoiceEmptyHolder.class);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An attach before inflation, or an attach without a prior detach, does nothing, so the
        // view is never registered twice.
        if (listenersReleased) {
            listenersReleased = false;
            BMEventBus.getInstance().regist(this, Module.ROUTE_BIKE_WALK_MODULE, VoiceEmptyHolder.class);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters only when ensureInflated has registered and no earlier detach has already
        // released it.
        if (viewInflated && !listenersReleased) {
            BMEventBus.getInstance().unregist(this);
            listenersReleased = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void play() {
        SwitchableLog.log("WBVoice", "===============play()========");
        if (NaviSettings.getInstance().isNormalMode()) {
            try {
                JSONObject json = new JSONObject();
                json.put("mode", "normal");
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceAnswer", json);
            } catch (Exception e) {
            }

            // In normal mode the animation padding drops to 0 and animateToTop raises the
            // container before the head plays, so the answer content has room.
            ensureInflated();
            arPanel.setVisibility(GONE);
            updateStatusView(Status.PLAY);

            if (animAtBottom) {
                setVoiceAnimationPos(0);
            } else {
                setVoiceAnimationPos(0);
            }
            animateToTop();

            if (headView != null) {
                headView.startPlayAnim();
                headView.setClickable(true);
            }

            currentStatus = Status.PLAY;
            updateStatusView(Status.PLAY);
        } else if (NaviSettings.getInstance().isArMode()) {
            try {
                JSONObject json = new JSONObject();
                json.put("mode", "ar");
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceAnswer", json);
            } catch (Exception e) {
            }

            // AR play keeps arPanel visible, hides the custom view and starts the NPC answer
            // script under the same forward and handle-flag sequence as listen.
            ensureInflated();
            setVoiceAnimationPos(0);
            arPanel.setVisibility(VISIBLE);
            customView.setVisibility(GONE);
            updateArStatusView(Status.PLAY);
            currentStatus = Status.PLAY;

            if (arHeadView != null) {
                arHeadView.startPlayAnim();
                arHeadView.setClickable(true);
            }

            if (NpcSDKManager.getInstance().isXiaoDuNpc()) {
                NpcSDKManager.getInstance().setNpcForward();
                NpcSDKManager.getInstance().setHandleSuccess(false);
                NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_Answer, "answer");
            }
        }
    }

    @Override
    public void recognize(String text) {
        SwitchableLog.log("WBVoice", "===============recognize========");
        if (NaviSettings.getInstance().isNormalMode()) {
            try {
                JSONObject json = new JSONObject();
                json.put("mode", "normal");
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceRecognize", json);
            } catch (Exception e) {
            }

            // Normal mode shows the recognized text in contentText and keeps the action layout
            // rather than customFrame, whatever quitPopEnabled is.
            ensureInflated();
            arPanel.setVisibility(GONE);
            if (headView != null) {
                headView.startRecognizeAnim();
                headView.setClickable(true);
            }
            updateStatusView(Status.RECOGNIZE);
            currentStatus = Status.RECOGNIZE;
            contentText.setText(text);
            customView.setVisibility(VISIBLE);
            hintText.setVisibility(GONE);
            contentText.setVisibility(VISIBLE);
            actionLayout.setVisibility(VISIBLE);
            customFrame.setVisibility(GONE);
        } else if (NaviSettings.getInstance().isArMode()) {
            try {
                JSONObject json = new JSONObject();
                json.put("mode", "ar");
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceRecognize", json);
            } catch (Exception e) {
            }

            // AR mode animates only the AR head and status texts. The recognized text is not
            // displayed.
            ensureInflated();
            if (arHeadView != null) {
                arHeadView.startRecognizeAnim();
                arHeadView.setClickable(true);
            }
            arPanel.setVisibility(VISIBLE);
            customView.setVisibility(GONE);
            updateArStatusView(Status.RECOGNIZE);
            currentStatus = Status.RECOGNIZE;
        }
    }

    /**
     * Must be called before ensureInflated runs, because setupViews calls onClose on this view.
     */
    public void setFullAnimateCallBack(WBVoiceFullView view) {
        fullAnimateView = view;
    }

    /**
     * ensureInflated overwrites this field with the inflated head, so only a call made after
     * inflation lasts.
     */
    public void setHead(VoiceHeadView head) {
        headView = head;
    }

    @Override
    public void setVoiceCallback(VoiceCallback cb) {
        callback = cb;
    }

    public void setWBVoiceCallback(WBVoiceCallback cb) {
        wbCallback = cb;
    }

    @Override
    public void start(String text) {
        SwitchableLog.log("WBVoice", "===============start========");
        if (NaviSettings.getInstance().isNormalMode()) {
            try {
                JSONObject json = new JSONObject();
                json.put("mode", "normal");
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceWake", json);
            } catch (Exception e) {
            }

            // While playing outside wake-up play, listening restarts in place. The text and status
            // become RELISTEN, the head restarts, and the layout and callbacks are left alone.
            if (currentStatus == Status.PLAY
                    && VoiceUIController.getInstance().getCurrentStatus() != Status.WAKEUPPLAY) {
                statusText.setText(StatusText.RELISTEN.text);
                currentStatus = Status.RELISTEN;
                headView.restartListen();
                return;
            }

            ensureInflated();
            arPanel.setVisibility(GONE);
            // Fresh starts first undo the play layout: the container goes back down, padding is
            // 46dp and the height is 150dp (arPanelHeight).
            resetAnimPosition();
            setVoiceAnimationPos(ScreenUtil.dip2px(getContext(), 46));
            touchLayout.setVisibility(VISIBLE);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                    animContainer.getLayoutParams();
            lp.height = ScreenUtil.dip2px(getContext(), arPanelHeight);
            animContainer.setLayoutParams(lp);

            // The whole block, including making the panel visible, runs only when all four views
            // exist. After ensureInflated they all do.
            if (hintText != null && contentText != null
                    && actionLayout != null && customFrame != null) {
                hintText.setVisibility(VISIBLE);
                hintText.setText(VoicePromptProvider.getVoicePrompt());
                contentText.setVisibility(VISIBLE);

                if (!quitPopEnabled) {
                    customFrame.setVisibility(VISIBLE);
                    actionLayout.setVisibility(GONE);
                } else {
                    actionLayout.setVisibility(VISIBLE);
                    customFrame.setVisibility(GONE);
                }

                if (headView != null && customView != null && callback != null) {
                    headView.setClickable(true);
                    if (!quitPopEnabled) {
                        headView.setListenWave(false);
                    } else {
                        headView.setListenWave(true);
                    }

                    // With no text, the custom view is visible only when quit pop is off.
                    // Otherwise it is INVISIBLE, which keeps its layout space.
                    if (TextUtils.isEmpty(text)) {
                        if (!quitPopEnabled) {
                            customView.setVisibility(VISIBLE);
                        } else {
                            customView.setVisibility(INVISIBLE);
                        }
                    } else {
                        contentText.setText("“" + text + "”");
                        customView.setVisibility(VISIBLE);
                    }

                    // Outside wake-up play, a FINISH, CANCEL or null status is a fresh start and
                    // both callbacks get onStart(false). Any other status continues the session.
                    // For example, after stop() the status is STOP: if TTS is still playing, both
                    // callbacks get onStart(true); otherwise neither callback is called.
                    if (VoiceUIController.getInstance().getCurrentStatus() != Status.WAKEUPPLAY) {
                        if (currentStatus == Status.FINISH || currentStatus == Status.CANCEL
                                || currentStatus == null) {
                            showHeadDelayed(false);
                            callback.onStart(false);
                            wbCallback.onStart(false);
                        } else {
                            showHeadDelayed(true);
                            if (resumeRequested || currentStatus == Status.PLAY
                                    || VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                                resumeRequested = false;
                                callback.onStart(true);
                                wbCallback.onStart(true);
                            }
                        }
                    } else {
                        // In wake-up play, only wbCallback is told, always with false. The delayed
                        // head uses the egg flag only when resuming or playing.
                        if (resumeRequested || currentStatus == Status.PLAY) {
                            resumeRequested = false;
                            showHeadDelayed(true);
                        } else {
                            showHeadDelayed(false);
                        }
                        wbCallback.onStart(false);
                        // The branch above has already cleared resumeRequested, so only
                        // pendingWake can prevent the full-view reset here.
                        if (!pendingWake && !resumeRequested) {
                            fullAnimateView.onReset();
                        }
                    }
                }
                setVisibility(VISIBLE);
            }
            // currentStatus becomes START and pendingWake is cleared even when the view guard
            // above skipped the block.
            currentStatus = Status.START;
            pendingWake = false;
        } else if (NaviSettings.getInstance().isArMode()) {
            try {
                JSONObject json = new JSONObject();
                json.put("mode", "ar");
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceWake", json);
            } catch (Exception e) {
            }

            if (currentStatus == Status.PLAY
                    && VoiceUIController.getInstance().getCurrentStatus() != Status.WAKEUPPLAY) {
                arStatusText.setText(StatusText.RELISTEN.text);
                currentStatus = Status.RELISTEN;
                arHeadView.restartListen();
                return;
            }

            ensureInflated();

            // AR start plays the NPC notice script before the layout changes, under the same
            // forward and handle-flag sequence.
            if (NpcSDKManager.getInstance().isXiaoDuNpc()) {
                NpcSDKManager.getInstance().setNpcForward();
                NpcSDKManager.getInstance().setHandleSuccess(false);
                NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_Notice, "notice");
            }

            touchLayout.setVisibility(VISIBLE);
            setVoiceAnimationPos(ScreenUtil.dip2px(getContext(), 0));

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                    animContainer.getLayoutParams();
            // AR uses a 47dp container with no bottom padding, instead of the normal 150dp with
            // 46dp padding.
            lp.height = ScreenUtil.dip2px(getContext(), 47);
            animContainer.setLayoutParams(lp);

            if (hintText != null) {
                hintText.setVisibility(GONE);
            }

            if (arHeadView != null && customView != null && callback != null) {
                arHeadView.setClickable(true);
                if (!quitPopEnabled) {
                    arHeadView.setListenWave(false);
                } else {
                    arHeadView.setListenWave(true);
                }

                if (VoiceUIController.getInstance().getCurrentStatus() != Status.WAKEUPPLAY) {
                    if (currentStatus == Status.FINISH || currentStatus == Status.CANCEL
                            || currentStatus == null) {
                        showArHeadDelayed(false);
                        callback.onStart(false);
                        wbCallback.onStart(false);
                    } else {
                        showArHeadDelayed(true);
                        if (resumeRequested || currentStatus == Status.PLAY
                                || VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                            resumeRequested = false;
                            callback.onStart(true);
                            wbCallback.onStart(true);
                        }
                    }
                } else {
                    if (resumeRequested || currentStatus == Status.PLAY) {
                        resumeRequested = false;
                        showArHeadDelayed(true);
                    } else {
                        showArHeadDelayed(false);
                    }
                    wbCallback.onStart(false);
                }
            }

            setVisibility(VISIBLE);
            arPanel.setVisibility(VISIBLE);
            customView.clearAnimation();
            customView.setVisibility(GONE);

            // When the current UI controller is a WalkUIController, its entry view is hidden while
            // the AR panel is open.
            NaviUiModule uiController = WNavigator.getInstance().getUiController();
            if (uiController instanceof WalkUIController) {
                WalkUIController controller = (WalkUIController) uiController;
                controller.getXiaoDuEntry().setVisibility(INVISIBLE);
            }
            currentStatus = Status.START;
            pendingWake = false;
        }
    }

    @Override
    public void stop() {
        // Normal stop cancels the head animation but keeps it clickable. A tap in STOP status is
        // then ignored by the head listener. updateStatusView falls to its default, showing the
        // START text.
        if (NaviSettings.getInstance().isNormalMode()) {
            ensureInflated();
            arPanel.setVisibility(GONE);

            if (headView != null) {
                headView.cancelAll();
                headView.setClickable(true);
            }

            currentStatus = Status.STOP;
            updateStatusView(Status.STOP);
            if (customFrame != null) {
                customFrame.removeAllViews();
            }
            fullAnimateView.onHide();
            wbCallback.onStop();
        } else if (NaviSettings.getInstance().isArMode()) {
            ensureInflated();
            if (arHeadView != null) {
                arHeadView.cancelAll();
                arHeadView.setClickable(true);
            }
            arPanel.setVisibility(VISIBLE);
            customView.setVisibility(GONE);
            currentStatus = Status.STOP;
            updateArStatusView(Status.STOP);
        }
    }

    @Override
    public void topMargin(int margin) {
        topMarginPx = margin;
    }

    /**
     * Only the normal head receives volume updates, in either mode.
     */
    @Override
    public void volume(int volume) {
        if (headView != null) {
            headView.updateVolume(volume);
        }
    }

    /**
     * Cancel voice window and full-screen animation.
     */
    public void cancelVoice() {
        // Every reference is null-checked, so this can run before inflation. currentStatus is not
        // changed, and nothing happens when neither mode is set.
        if (NaviSettings.getInstance().isNormalMode()) {
            if (callback != null) {
                callback.onCancel();
            }
            if (fullAnimateView != null) {
                fullAnimateView.onClose();
            }
            if (touchLayout != null) {
                touchLayout.clearAnimation();
                touchLayout.setVisibility(GONE);
            }
        } else if (NaviSettings.getInstance().isArMode()) {
            if (callback != null) {
                callback.onCancel();
            }
            if (fullAnimateView != null) {
                fullAnimateView.onClose();
            }
            if (touchLayout != null) {
                touchLayout.clearAnimation();
                touchLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void play(String tips) {
        SwitchableLog.log("WBVoice", "===============play(text)========");
        if (NaviSettings.getInstance().isNormalMode()) {
            // A non-empty tip is shown as text with the action layout. An empty or null tip falls
            // back to play() and its animation move.
            if (!TextUtils.isEmpty(tips)) {
                ensureInflated();
                arPanel.setVisibility(GONE);

                if (headView != null) {
                    headView.onPlayChanged(false);
                    headView.setClickable(true);
                }

                contentText.setText(tips);
                customView.setVisibility(VISIBLE);
                hintText.setVisibility(GONE);
                contentText.setVisibility(VISIBLE);
                actionLayout.setVisibility(VISIBLE);
                customFrame.setVisibility(GONE);
                currentStatus = Status.PLAY;
                updateStatusView(Status.PLAY);
            } else {
                play();
            }
        } else if (NaviSettings.getInstance().isArMode()) {
            // AR mode only switches the AR head and status to PLAY. The tip text is not displayed.
            if (!TextUtils.isEmpty(tips)) {
                ensureInflated();
                if (arHeadView != null) {
                    arHeadView.onPlayChanged(false);
                    arHeadView.setClickable(true);
                }
                arPanel.setVisibility(VISIBLE);
                currentStatus = Status.PLAY;
                updateArStatusView(Status.PLAY);
            } else {
                play();
            }
        }
    }

    /**
     * result must be non-null, because its guideText is read directly. Both VoiceResult overloads
     * forward guideText to the String versions.
     */
    @Override
    public void start(VoiceResult result) {
        start(result.guideText);
    }

    @Override
    public void play(VoiceResult result) {
        play(result.guideText);
    }

    /**
     * The parameter shadows the customView field, so this.customView refers to the inflated panel
     * and customView to the caller's view.
     */
    @Override
    public void play(View customView) {
        SwitchableLog.log("WBVoice", "===============play(view)========");
        if (NaviSettings.getInstance().isNormalMode()) {
            if (customView != null) {
                ensureInflated();
                arPanel.setVisibility(GONE);

                if (headView != null) {
                    headView.onPlayChanged(false);
                    headView.setClickable(true);
                }

                // The frame is emptied first so it holds exactly one supplied view, and the action
                // layout gives way to it.
                customFrame.removeAllViews();
                customFrame.addView(customView);
                this.customView.setVisibility(VISIBLE);
                actionLayout.setVisibility(GONE);
                customFrame.setVisibility(VISIBLE);
                currentStatus = Status.PLAY;
                updateStatusView(Status.PLAY);
                setVisibility(VISIBLE);
            } else {
                play();
            }
        } else if (NaviSettings.getInstance().isArMode()) {
            // In AR mode the supplied view is not attached; only the head and status switch to
            // PLAY.
            if (customView != null) {
                ensureInflated();
                if (arHeadView != null) {
                    arHeadView.onPlayChanged(false);
                    arHeadView.setClickable(true);
                }
                arPanel.setVisibility(VISIBLE);
                currentStatus = Status.PLAY;
                updateArStatusView(Status.PLAY);
            } else {
                play();
            }
        }
    }

    @Override
    public void start(TipData tip) {
        String prompt;
        String category;
        // With no tip, the first sample question becomes the start text and VoicePromptProvider
        // supplies the hint. Otherwise the tip's subTitle and shell are used.
        if (tip == null) {
            category = VoiceTipProvider.sampleQuestions[0];
            prompt = VoicePromptProvider.getVoicePrompt();
        } else {
            category = tip.subTitle;
            prompt = tip.shell;
        }
        start(category);
        // This runs after start, so a non-empty prompt re-shows hintText even in AR mode, where
        // start had just hidden it.
        if (!TextUtils.isEmpty(prompt)) {
            hintText.setVisibility(VISIBLE);
            hintText.setText(prompt);
        }
    }

    private void prepareViews() {
    }

    @Override
    public boolean onInterceptEvent() {
        return false;
    }
}
