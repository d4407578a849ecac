/*
 * Drives an on-screen voice assistant panel: a tappable round head, a status caption, suggestion
 * and recognized-text areas, a slot for a custom view, a guide strip and a message strip, all
 * inflated lazily by initViews on the first state call. A voice controller moves it through the
 * VoiceViewInterface calls start, listen, recognize, play, stop, finish and cancel. Each call
 * shows or hides child views, starts a head animation and records the new value in the shared
 * status field, which later calls and head taps read to pick their branch. The content area's
 * height is scaled from the height captured at inflation: full height on start, 0.27380952 of it
 * when collapsed, and 0.72619045 of it as the target of the expand animations. When updateHeadIcon
 * finds a voice package with a non-empty path, the default head can flip round to reveal that
 * icon, loaded through Glide on a background task, and Lottie wave animations are swapped to match
 * playing or listening.
 */
package com.baidu.mapframework.voice.widget;

import com.baidu.BaiduMap.R;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.baidu.baidumaps.base.util.ViewAnimHelper;
import com.baidu.baidumaps.voice2.utils.TipData;
import com.baidu.baidumaps.voice2.utils.VoicePrefs;
import com.baidu.baidumaps.voice2.utils.VoiceTipHelper;
import com.baidu.baidumaps.voice2.utils.VoiceTipProvider;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceGifController;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.WakeUpService;
import com.baidu.mapframework.widget.GlideImgManager;
import com.baidu.platform.comapi.map.config.Preferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import app.navi.ui.CarRouteViewFactory;
import app.navi.ui.NaviPanel;
import app.voice.VoicePackage;
import voice.model.VoiceNewMessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONObject;

/**
 * <pre>
 * 用于实现语音通讯的界面
 *
 * </pre>
 */
public class VoiceView extends FrameLayout implements VoiceViewInterface ,VoiceSugTitleTextSwitcherView.SuggestionClickListener{
    /**
     * Value applied as the top container's top margin. updateTopMargin replaces it with the top
     * page's voiceTopMargin whenever the page stack is non-empty, so a value passed to
     * topMargin(int) survives only while that stack is empty.
     */
    public int topMargin; //距离顶部间距
    /**
     * Set by the first initViews call so that later calls return at once; the layout is inflated
     * only once per instance.
     */
    public boolean initialized = false;//控制变量，标识是否已经初始化过
    public VoiceHeadView headView; //语音按钮
    public VoiceHeadTextView headText; //语音按钮旁的文本描述
    public VoiceSugTitleTextSwitcherView suggestSwitcher;//提示语
    public VoiceContentAnimView contentAnimView;
    /**
     * When true, play(), restartPanel and the relisten shortcut in start collapse the content area
     * to its minimum height. When false, the content container is kept visible at its current size
     * and the head's listen wave is switched off.
     */
    public boolean quitPop = true;//标识按钮旁边的对话框是否可以退出
    /**
     * Last state entered through this view's methods. It is null until the first state call, and
     * start and restartPanel treat null, FINISH and CANCEL alike as a fresh session that calls
     * callback.onStart(false).
     */
    public VoiceViewInterface.Status status; //语音按钮及其连带就爱控件的状态
    private RelativeLayout contentLayout; //内容布局
    private LottieAnimationView headAnimView;
    /**
     * Receives onStart, onStop and onCancel. start and restartPanel skip the listening setup while
     * it is null, and onHeadClick ignores taps.
     */
    public VoiceCallback callback; //语音回调
    public TextView recognizeText; //语音识别文字
    public TextView titleText; //标题文字
    public ImageView closeButton; //关闭按钮的图标
    public LinearLayout bottomContainer; //底部布局
    public FrameLayout customViewContainer; //自定义View的容器
    public FrameLayout topContainer; //top容器
    public FrameLayout contentContainer; //内容容器
    private LottieAnimationView headWaveAnim;
    private ImageView headIcon; //语音包圆头图标
    private TipData tipData; //欢迎语和引导语数据
    private int bottomY;
    /**
     * Show mode returned by VoiceGuideHelper.getCurrentShowTime; it is passed with lastPanelState
     * to isVoiceWakeUpOff to decide whether the guide strip shows, and stays 1 until
     * setConttentMax first runs.
     */
    private int panelMode = 1;
    private int lastPanelState;
    public TextView guideTitle;
    public TextView guideLink;
    /**
     * Fraction of contentMaxHeight used for the collapsed panel; with a captured height of 1000
     * px, restoreMinHeight sets (int)(1000 * 0.27380952) = 273 px.
     */
    public final float minHeightRatio = 0.27380952F;
    /**
     * Fraction of contentMaxHeight used as the target by expandContent and animateCollapse; with a
     * captured height of 1000 px this gives (int)(1000 * 0.72619045) = 726 px.
     */
    public final float maxHeightRatio = 0.72619045F;
    /**
     * Height read from the inflated layout params in initViews. Every later resize scales from it,
     * so it must keep the layout's original height and never a resized one.
     */
    public int contentMaxHeight; //对话最大高度
    public int extraHeight;
    /**
     * Turns the default head from 0 to 270 degrees, edge-on and out of sight, before the custom
     * icon flips in from that angle.
     */
    private ObjectAnimator rotateAnimator; //圆头翻转动画
    private ObjectAnimator flipAnimator; // 显示在图标上的动画
    /**
     * Read when the head rotation ends: only when it is true is the head hidden and the custom
     * icon loaded and flipped in. showHeadIcon(String) sets it from the head's visibility.
     */
    private boolean showHeadIcon = false;
    private String tipText; //引导语
    /**
     * Starts true, so the first updateHeadIcon call always refreshes the head; updateHeadIcon
     * clears it once it decides to refresh.
     */
    private boolean needsIconRefresh = true; //是否需要刷新图标
    public FrameLayout guideContainer; //引导语容器
    public LinearLayout footerContainer;
    private TextView helpText; //引导用户去发现去看看按钮
    public TextView messageText; //文字形式展示message
    private TextView messageView; //message容器
    /**
     * Icon path taken from the voice package in updateHeadIcon. showHeadIcon and flipAndLoadIcon
     * load the image from this field rather than from their argument.
     */
    private String iconUrl; //语音包圆头图片地址
    /**
     * Set when the head is tapped during PLAY. start and restartPanel treat it like ongoing
     * playback and clear it after use, so it affects only one restart.
     */
    public boolean pendingPlay = false;

    /**
     * The constructors only build the empty frame; the children are inflated by initViews on the
     * first state call.
     */
    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptEvent() {
        return false;
    }

    public void initViews() {

        // Repeated calls return here, so the child lookups, the listeners and contentMaxHeight are
        // set only once.
        if (initialized) {
            return;
        }
        initialized = true;

        // Inflating with this view as the root attaches the layout and returns this view, so the
        // lookups below search this view's own tree.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.voice_view_layout, this);

        // The panel stays hidden until a start or play path makes it visible.
        setVisibility(View.GONE);

        if (contentView != null) {
            topContainer = contentView.findViewById(R.id.top_container);
            contentContainer = (FrameLayout) contentView.findViewById(R.id.content_container);
            headView = (VoiceHeadView) contentView.findViewById(R.id.tv_head);
            headIcon = (ImageView) contentView.findViewById(R.id.iv_head_icon);
            headWaveAnim = (LottieAnimationView) contentView.findViewById(R.id.iv_wave);
            headText = (VoiceHeadTextView) contentView.findViewById(R.id.tv_head_text);
            contentAnimView = contentView.findViewById(R.id.tv_head_content);
            contentLayout = contentView.findViewById(R.id.content_layout);
            headAnimView = contentView.findViewById(R.id.tv_head_anim);
            // The head view gets the content and god-animation views so that its own animations
            // can drive them.
            headView.setContentAnimView(contentAnimView);
            headView.setHeadGodAnimView(headAnimView);
            recognizeText = contentView.findViewById(R.id.recognize_text);
            suggestSwitcher = contentView.findViewById(R.id.tv_title_2);
            titleText = contentView.findViewById(R.id.tv_title);
            customViewContainer = (FrameLayout) contentView.findViewById(R.id.custom_view_container);
            bottomContainer = contentView.findViewById(R.id.bottom_container);
            closeButton = (ImageView) contentView.findViewById(R.id.close_btn);
            helpText = contentView.findViewById(R.id.help_text);
            guideContainer = contentView.findViewById(R.id.fl_container_guide);
            guideTitle = contentView.findViewById(R.id.guide_title);
            guideLink = contentView.findViewById(R.id.guide_link);
            // The default head and the custom icon share one tap handler, so a tap on whichever
            // one is showing behaves the same.
            headView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeadClick();
                }
            });

            headIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHeadClick();
                }
            });
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstance().addLog("voiceRobotClick.close");
                    // TTS is stopped only when a callback is set; without one, a tap only logs and
                    // clears the new-task flag.
                    if (callback != null) {
                        callback.onCancel();
                        if (VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                            VoiceTTSPlayer.getInstance().stopTTS();
                        }
                    }
                    // Clears the global voice-search new-task flag on close so it does not carry
                    // over into the next session.
                    if (GlobalConfig.getInstance().isVoiceSearchNewTask()) {
                        GlobalConfig.getInstance().setVoiceSearchNewTask(false);
                    }
                }
            });
            helpText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the skills center, passing the voicepanel source tag.
                    VoiceSdkHelper.openSkillsCenterWithFr("voicepanel");
                }
            });

            // The guide texts and the tip text are copied from the shared session handler once, at
            // inflation. initViews runs only once, so later changes to the handler are not picked
            // up.
            if (VoiceSessionState.getInstance().callbackHandler != null) {
                if (!TextUtils.isEmpty(VoiceSessionState.getInstance().callbackHandler.guideTitle)) {
                    guideTitle.setText(VoiceSessionState.getInstance().callbackHandler.guideTitle);
                }
                if (!TextUtils.isEmpty(VoiceSessionState.getInstance().callbackHandler.guideLink)) {
                    guideLink.setText(VoiceSessionState.getInstance().callbackHandler.guideLink);
                }
                if (!TextUtils.isEmpty(VoiceSessionState.getInstance().callbackHandler.tipText)) {
                    tipText = VoiceSessionState.getInstance().callbackHandler.tipText;
                }
            }

            // Logs the click and opens the voice settings page through an app scheme URL.
            guideLink.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "voiceWakeup.guidePageClick");
                    VoiceSdkHelper.openSchemeUrl("baidumap://map/gopage?page=voiceSettingPage&mode=NORMAL_MODE&poproot=no&wakeup=yes");

                }
            });

            //消息容器专用展示
            messageText = contentView.findViewById(R.id.tv_message);
            messageView = contentView.findViewById(R.id.voice_message_container);
            // Both message views start visible; start hides them, and showRobotMessage shows them
            // again only when the session carries a message with a title.
            messageText.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            messageText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a session message, cacheMessageIcon stores its md5 and opens the skills
                    // center only if the message has no action; without a message, the skills
                    // center opens directly. Either way, any gif is then hidden and the current
                    // voice round is cancelled.
                    VoiceNewMessageModel model = VoiceSessionState.getInstance().busState;
                    if (model != null) {
                        cacheMessageIcon(model);
                    } else {
                        VoiceSdkHelper.openSkillsCenterWithFr("voicepanel");
                    }
                    if (VoiceGifController.getInstance().isGifShowing()) {
                        VoiceGifController.getInstance().hideGif();
                    }
                    VoiceController.getInstance().cancelVoice();
                    // Failures while building or sending the log, including JSONObject
                    // construction, are swallowed so the click never throws.
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("content", messageText.getText().toString());
                        ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.newMessageClick", new JSONObject(map));
                    } catch (Exception e) {
                    }
                }
            });
        }
        // This line sits outside the contentView null check, so it relies on inflation having
        // found content_container; it records the layout's declared height before any resize.
        contentMaxHeight = contentContainer.getLayoutParams().height;
    }

    @Override
    public void start(VoiceResult data) {
        // Acts only while playing outside wake-up play: the head restarts listening and status
        // becomes RELISTENFULL. In any other state the call does nothing.
        if (status == VoiceViewInterface.Status.PLAY && VoiceUIController.getInstance().getCurrentStatus() != Status.WAKEUPPLAY) {
            headText.setText(VoiceViewInterface.StatusText.RELISTEN.text);
            status = VoiceViewInterface.Status.RELISTENFULL;
            headView.restartListen();
        }
    }

    @Override
    public void setVoiceCallback(VoiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start(String sug) {
        VoiceLogger.log("start = " + sug);
        // A start during playback, except wake-up play, becomes a relisten: the head restarts
        // listening, the content collapses when quitPop is set, the full setup below is skipped,
        // and status is left at RELISTEN.
        if (status == VoiceViewInterface.Status.PLAY && VoiceUIController.getInstance().getCurrentStatus() != Status.WAKEUPPLAY) {
            headText.setText(VoiceViewInterface.StatusText.RELISTEN.text);
            status = VoiceViewInterface.Status.RELISTEN;
            headView.restartListen();
            if (quitPop) {
                restoreMinHeight();
            }
            return;
        }
        // Full setup path: inflate if needed, position the top container, hide the old message
        // strip, and show it again if the session has one.
        initViews();
        updateTopMargin();
        hideMessage();
        showRobotMessage();
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
            // Listening states pad the content layout 76 px at the bottom; the text play paths set
            // the padding back to 0.
            contentLayout.setPadding(0, 0, 0, 76);
        }

        if (titleText != null && suggestSwitcher != null) {
            if (bottomContainer != null && customViewContainer != null) {
                bottomContainer.setVisibility(View.VISIBLE);
                customViewContainer.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(VoiceTipHelper.getSuggestion());
                suggestSwitcher.setVisibility(View.VISIBLE);

                // The listening start below needs a callback; without one, the panel is still made
                // visible, but no listening starts and the caption is left as it was.
                if (headView != null && contentContainer != null && callback != null) {
                    headView.setClickable(true);
                    if (!quitPop) {
                        headView.setListenWave(false);
                    } else {
                        headView.setListenWave(true);
                    }

                    // With empty suggestion text, the content keeps its size when quitPop is false
                    // and collapses to the minimum height otherwise. Non-empty text goes to the
                    // switcher, and the content is shown.
                    if (TextUtils.isEmpty(sug)) { //如果语音内容为空调整显示的文字区域
                        if (!quitPop) {
                            contentContainer.setVisibility(View.VISIBLE);
                        } else {
                            restoreMinHeight();
                        }
                    } else {
                        suggestSwitcher.showText(sug, 5000, 24, Color.parseColor("#FFFFFF"));
                        contentContainer.setVisibility(View.VISIBLE);
                    }

                    // Under wake-up play, the callback is not told to start, and the head runs
                    // startListenWithEgg with true only when something was pending or playing. A
                    // fresh session (FINISH, CANCEL or null) calls onStart(false). Otherwise,
                    // onStart(true) is called only if playback was pending or running, and the
                    // head always gets true.
                    if (VoiceUIController.getInstance().getCurrentStatus() == Status.WAKEUPPLAY) {
                        if (pendingPlay || status == VoiceViewInterface.Status.PLAY || VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                            pendingPlay = false;
                            headView.startListenWithEgg(true);
                        } else {
                            headView.startListenWithEgg(false);
                        }
                    } else if (status == VoiceViewInterface.Status.FINISH || status == VoiceViewInterface.Status.CANCEL || status == null) {
                        callback.onStart(false);
                        headView.startListenWithEgg(false);
                    } else {
                        if (pendingPlay || status == VoiceViewInterface.Status.PLAY || VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                            pendingPlay = false;
                            callback.onStart(true);
                        }
                        headView.startListenWithEgg(true);
                    }
                    headText.setText(VoiceViewInterface.StatusText.START.text);
                }
                setVisibility(View.VISIBLE);
                recognizeText.setVisibility(View.GONE);
            }
        }
        // Status becomes START even when a missing callback skipped the listening start, and
        // setConttentMax then restores the full content height.
        status = VoiceViewInterface.Status.START;
        setConttentMax(true);
    }

    //展示content区域，满足条件时展示引导语区域
    private void setConttentMax(boolean isStart) {
        // Restores the captured full height and the AA background, then shows the bottom bar. The
        // guide strip shows only when VoiceGuideHelper reports wake-up as off for the current show
        // mode; otherwise it is hidden and the background becomes A7, the one used when collapsed.
        if (contentContainer != null) {
            ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
            params.height = contentMaxHeight;
            contentContainer.setLayoutParams(params);
            contentContainer.setBackground(getResources().getDrawable(R.drawable.voice_bg_AA));
            bottomContainer.setVisibility(View.VISIBLE);
        }
        // bottomContainer and guideContainer are used without null checks here, so initViews must
        // already have run.
        if (bottomContainer.getVisibility() == View.GONE) {
            bottomContainer.setVisibility(View.VISIBLE);
        }
        panelMode = VoiceGuideHelper.getCurrentShowTime(getContext());
        if (VoiceGuideHelper.isVoiceWakeUpOff(panelMode, lastPanelState, getContext())) {
            guideContainer.setVisibility(View.VISIBLE);
        } else {
            guideContainer.setVisibility(View.GONE);
            if (contentContainer != null) {
                contentContainer.setBackground(getResources().getDrawable(R.drawable.voice_bg_A7));
            }
        }
    }

    //弹窗恢复到最小高度
    private void restoreMinHeight() {
        // resetBackground also hides the guide strip, so a collapsed panel never shows it.
        // Example: a captured height of 1000 px collapses to 273 px, and the bottom bar is hidden.
        resetBackground();
        if (contentContainer != null) {
            ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
            params.height = (int) (contentMaxHeight * minHeightRatio);
            contentContainer.setLayoutParams(params);
        }
        if (bottomContainer.getVisibility() == View.VISIBLE) {
            bottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both message views; showRobotMessage uses this when there is no titled message to
     * show.
     */
    private void resetMessage() {
        if (messageText != null) {
            messageText.setVisibility(GONE);
        }
        if (messageView != null) {
            messageView.setVisibility(GONE);
        }
    }

    private void showRobotMessage() {
        // Shows the session message's title, parsed as HTML, and logs the text as shown; with no
        // message, or an empty title, both message views are hidden.
        VoiceNewMessageModel robotModel = VoiceSessionState.getInstance().busState;
        if (robotModel != null) {
            if (!TextUtils.isEmpty(robotModel.title)) {
                if (messageText != null) {
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(Html.fromHtml(robotModel.title));
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("content", messageText.getText().toString());
                        ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.newMessageShow", new JSONObject(map));
                    } catch (Exception e) {
                    }
                }

                if (messageView != null) {
                    messageView.setVisibility(View.VISIBLE);
                }
            } else {
                resetMessage();
            }
        } else {
            resetMessage();
        }
    }

    private void hideMessage() {
        if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
    }

    private void cacheMessageIcon(VoiceNewMessageModel msgModel) {
        // Opens the skills center when the message carries no action, and stores the message's md5
        // under voice_message_icon in the voice_map preferences when it is present.
        if (TextUtils.isEmpty(msgModel.action)) {
            VoiceSdkHelper.openSkillsCenterWithFr("voicepanel");
        }
        if (!TextUtils.isEmpty(msgModel.md5)) {
            Preferences.build(getContext(), "voice_map").putString("voice_message_icon", msgModel.md5);
        }
    }

    public boolean isIconChanged(String iconUrl) {
        // Returns true when nothing is stored under voice_message_icon, and otherwise whether the
        // stored string differs from the argument; a null argument against a stored value also
        // counts as changed.
        String lastIconStatus =
                Preferences.build(getContext(), "voice_map").
                        getString("voice_message_icon", "");
        if (TextUtils.isEmpty(lastIconStatus)) {
            return true;
        } else {
            return !lastIconStatus.equals(iconUrl);
        }
    }

    //展开内容区域
    private void expandContent() {
        if (status != Status.CANCEL || status != Status.FINISH) {
            bottomContainer.setVisibility(View.VISIBLE);
            // Shows the bottom bar and grows the content to 0.72619045 of the captured height over
            // 100 ms.
            ViewAnimHelper.expandHeight(contentContainer, (int) (contentMaxHeight * maxHeightRatio), 100);
        }
    }

    //弹窗还原高度
    private void animateCollapse() {
        // Already collapsed: a positive height at or below the minimum only needs the panel made
        // visible. WRAP_CONTENT is negative, so content left wrapping by play(View) fails this
        // test and goes on to the animation.
        if (contentContainer != null && contentContainer.getLayoutParams() != null
                && contentContainer.getLayoutParams().height <= contentMaxHeight * minHeightRatio
                && contentContainer.getLayoutParams().height > 0) {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            return;
        }
        // Skipped while status is PLAY or RELISTEN. play(String) and play() call this before
        // setting PLAY, so the status seen here is the one the panel is leaving, for example
        // RECOGNIZE.
        if (contentContainer != null && status != Status.PLAY && status != Status.RELISTEN) {
            setVisibility(View.VISIBLE);
            bottomY = contentContainer.getBottom();
            // The content first grows to the expanded height over 200 ms, with its inner layout
            // and the guide hidden. The end listener then snaps it to the minimum height and shows
            // the layout again, so the visible result is a collapse; a cancelled animation only
            // restores the layout's visibility.
            ViewAnimHelper.expandHeight(contentContainer, (int) (contentMaxHeight * maxHeightRatio), 200, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (contentLayout != null) {
                        contentLayout.setVisibility(View.INVISIBLE);
                    }
                    if (guideContainer != null) {
                        guideContainer.setVisibility(View.GONE);
                    }

                    if (contentContainer != null) {
                        contentContainer.setBackground(getResources().getDrawable(R.drawable.voice_bg_A7));
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    restoreMinHeight();
                    if (contentLayout != null) {
                        contentLayout.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (contentLayout != null) {
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The bottom bar is hidden straight away, while the animation is still running.
            bottomContainer.setVisibility(View.GONE);
        }
    }

    private void wrapContentHeight() {
        // Lets the content size itself to its child, so a custom view of any height fits; the
        // negative height this leaves is what animateCollapse's early test rejects.
        ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        contentContainer.setLayoutParams(params);
    }

    private void resetBackground() {
        // Switches to the A7 background and hides the guide strip if it is showing;
        // restoreMinHeight and recognize both go through here.
        if (contentContainer != null) {
            contentContainer.setBackground(getResources().getDrawable(R.drawable.voice_bg_A7));
        }
        if (guideContainer != null && guideContainer.getVisibility() == View.VISIBLE) {
            guideContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void isQuitPop(boolean isQuitPop) {
        this.quitPop = isQuitPop;
    }

    @Override
    public void listen(String sug) {
        VoiceLogger.log("listen = " + sug);
        //在listen的时候，如果sug为空则直接不走这段逻辑了
        if (TextUtils.isEmpty(sug)) {
            return;
        }
        if (!quitPop) {
            customViewContainer.setVisibility(View.GONE);
        }
        initViews();
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.setPadding(0, 0, 0, 76);
        }

        // Starts the head's listen animation, then shows the partial text both on the head and in
        // the recognized-text line, hiding the suggestions and the custom view.
        if (headView != null) {
            headView.startListenAnim();
            headView.setClickable(true);
        }

        if (!TextUtils.isEmpty(sug)) {
            if (headView != null) {
                headView.showListenText(sug);
                headView.setClickable(true);
            }
            recognizeText.setText(sug);
            recognizeText.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            suggestSwitcher.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.GONE);
        }

        headText.setText(VoiceViewInterface.StatusText.LISTEN.text);
        // Only the first partial result after START or RELISTEN restores the full content size;
        // later partials, already in LISTEN, keep the current layout.
        if (status == Status.RELISTEN || status == Status.START) {
            setConttentMax(false);
        }
        status = VoiceViewInterface.Status.LISTEN;
    }

    @Override
    public void onItemClick(VoiceSugTitleTextSwitcherView.SuggestionItem item) {
        //如果点击了事件，就提前终止当前的话轮
        VoiceController.getInstance().cancelVoice();
        // The voice round is cancelled before the item's recInfo is logged; failures while logging
        // are ignored.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("recinfo", item.recInfo);
            ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.promptClicked", new JSONObject(map));
        } catch (Exception e) {
        }
    }

    @Override
    public void recognize(String sug) {
        VoiceLogger.log("recognize = " + sug);
        // Unlike listen, this runs for empty text too, leaving an empty recognized line.
        initViews();
        if (headView != null) {
            headView.startRecognizeAnim();
            headView.setClickable(true);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.setPadding(0, 0, 0, 76);
        }
        // resetBackground hides the guide strip, but setConttentMax below may show it again, so
        // the guide can reappear when the height was not already full.
        resetBackground();
        headText.setText(VoiceViewInterface.StatusText.RECOGNIZE.text);
        recognizeText.setText(sug);

        recognizeText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        suggestSwitcher.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.VISIBLE);
        customViewContainer.setVisibility(View.GONE);
        // Resizes only when the height is not already full, so repeated recognize calls don't
        // re-run the guide check or reset the background again.
        if (contentContainer.getLayoutParams().height != contentMaxHeight) {
            setConttentMax(false);
        }
        status = VoiceViewInterface.Status.RECOGNIZE;
    }

    @Override
    public void play(String sug) {
        VoiceLogger.log("play = " + sug);
        // Non-empty text is shown as the reply in the recognized-text line, and animateCollapse
        // runs before status becomes PLAY; empty text falls through to play().
        if (!TextUtils.isEmpty(sug)) {
            initViews();
            if (contentLayout != null) {
                contentLayout.setVisibility(View.VISIBLE);
                // Play states drop the 76 px bottom padding used while listening.
                contentLayout.setPadding(0, 0, 0, 0);
            }

            if (headView != null) {
                headView.onPlayChanged(false);
                headView.setClickable(true);
            }

            if (headText != null) {
                headText.setText(VoiceViewInterface.StatusText.PLAY.text);
            }

            recognizeText.setText(sug);
            recognizeText.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            suggestSwitcher.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            animateCollapse();
            status = VoiceViewInterface.Status.PLAY;

        } else {
            play();
        }

        // Runs after both branches, so the bottom bar made visible above always ends up hidden.
        if (bottomContainer.getVisibility() == View.VISIBLE) { //隐藏底部栏的提示语
            bottomContainer.setVisibility(View.GONE);
        }
        // 更新圆头显示状态
        updateHeadAnimation();
    }

    //播报引导语
    @Override
    public void play(VoiceResult result) {
        // Shows the result's guide text like play(String), but neither collapses the content nor
        // hides the bottom bar afterwards; a null result or empty guide text falls back to play().
        if (result != null && !TextUtils.isEmpty(result.guideText)) {
            initViews();
            if (contentLayout != null) {
                contentLayout.setVisibility(View.VISIBLE);
                contentLayout.setPadding(0, 0, 0, 0);
            }

            if (headView != null) {
                headView.onPlayChanged(false);
                headView.setClickable(true);
            }

            if (headText != null) {
                headText.setText(VoiceViewInterface.StatusText.PLAY.text);
            }

            recognizeText.setText(result.guideText);
            recognizeText.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            suggestSwitcher.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            status = VoiceViewInterface.Status.PLAY;

        } else {
            play();
        }
        // 更新圆头显示状态
        updateHeadAnimation();
    }

    @Override
    public void play(View view) {
        VoiceLogger.log("play View ");
        // The given view replaces whatever the custom container held, the text layout and bottom
        // bar are hidden, and the content wraps to the view's height; a null view falls back to
        // play().
        if (null != view) {
            initViews();
            if (contentLayout != null) {
                contentLayout.setVisibility(View.GONE);
            }
            if (headView != null) {
                headView.onPlayChanged(false);
                headView.setClickable(true);
            }
            if (headText != null) {
                headText.setText(VoiceViewInterface.StatusText.PLAY.text);
            }
            // Clearing first keeps the container down to the one view just passed in.
            customViewContainer.removeAllViews();
            customViewContainer.addView(view);

            contentContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);

            status = VoiceViewInterface.Status.PLAY;
            setVisibility(View.VISIBLE);
            wrapContentHeight();
        } else {
            play();
        }
        // 更新圆头显示状态
        updateHeadAnimation();
    }

    @Override
    public void play() {
        VoiceLogger.log("play");
        // Playback without text collapses the content only when quitPop is set, and always hides
        // the bottom bar and the custom container.
        initViews();
        if (contentLayout != null) {
            contentLayout.setPadding(0, 0, 0, 0);
        }
        if (headView != null) {
            headView.startPlayAnim();
            headView.setClickable(true);
        }
        if (headText != null) {
            headText.setText(StatusText.PLAY.text);
        }
        if (quitPop) {
            animateCollapse();
        }
        if (bottomContainer.getVisibility() == View.VISIBLE) { // 播放的时候隐藏底部的提示语
            bottomContainer.setVisibility(View.GONE);
        }
        customViewContainer.setVisibility(View.GONE);
        status = VoiceViewInterface.Status.PLAY;
        // 更新圆头显示状态
        updateHeadAnimation();
    }

    @Override
    public void volume(int level) {
        // Forwards the level to the head; nothing happens before initViews has set headView.
        if (headView != null) {
            headView.updateVolume(level);
        }
    }

    @Override
    public void stop() {
        VoiceLogger.log("stop");
        // Stops the head animations but leaves the panel visible and the head clickable; only the
        // custom view is dropped.
        initViews();
        if (headView != null) {
            headView.cancelAll();
            headView.setClickable(true);
        }
        status = VoiceViewInterface.Status.STOP;
        if (customViewContainer != null) {
            customViewContainer.removeAllViews();
        }
    }

    @Override
    public void finish() {
        VoiceLogger.log("finish");
        initViews();
        // Hides the panel at once, without a fade, and logs the dismissal only if it was visible,
        // so finishing an already hidden panel logs nothing.
        if (headView != null) {
            headView.pauseAll();
            headView.setClickable(false);
        }
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            logDismiss();
        }
        status = VoiceViewInterface.Status.FINISH;
        if (customViewContainer != null) {
            customViewContainer.removeAllViews();
        }
        // Stops the suggestion switcher's timer so the rotation does not keep running while the
        // panel is hidden.
        if (suggestSwitcher != null) {
            suggestSwitcher.stopTimer();
        }
    }

    @Override
    public void cancel() {
        VoiceLogger.log("cancel");
        // Does not call initViews, so each field use here is null-checked in case cancel arrives
        // before the first start.
        if (headView != null) {
            headView.stopAll();
            headView.setClickable(false);
        }
        // Fades out over 200 ms only on the first cancel of a visible panel; a repeated cancel
        // neither restarts the fade nor logs again.
        if (status != Status.CANCEL && getVisibility() == View.VISIBLE) {
            clearAnimation();
            fadeOut(this, 200);
            logDismiss();
        }
        status = VoiceViewInterface.Status.CANCEL;
        if (customViewContainer != null) {
            customViewContainer.removeAllViews();
        }
        if (suggestSwitcher != null) {
            suggestSwitcher.stopTimer();
        }
    }

    //反向插值器
    public class ReverseInterpolator implements Interpolator {
        /**
         * Mirrors another interpolator: with the default linear one, an input of 0.25 yields 1 -
         * 0.25 = 0.75, so an animator using it runs from its end value back to its start.
         */
        private final Interpolator delegate;

        public ReverseInterpolator() {
            this(new LinearInterpolator());
        }

        public ReverseInterpolator(Interpolator delegate) {
            this.delegate = delegate;
        }

        @Override
        public float getInterpolation(float input) {
            return 1.0f - delegate.getInterpolation(input);
        }
    }

    /**
     * 翻转动画
     */

    public void flipAndLoadIcon(final View view) {
        // A one-element array lets the background task hand its result back out of the anonymous
        // class. It holds null until the task stores the bytes, and a failed load leaves it null.
        // The value is read only when the rotation ends; if it is still null then, the icon is
        // loaded from iconUrl instead.
        final byte[][] iconDrawable = {null};

        // The icon is fetched on a background task as 60 x 60 bitmap bytes; futureTarget.get()
        // blocks that task, not the UI thread, and an exception leaves the array holding null.
        ConcurrentManager.executeTask(Module.VOICE_MODULE, new ConcurrentTask() {
            @Override
            public void run() {

                try {
                    FutureTarget<byte[]> futureTarget = Glide
                            .with(getContext())
                            .load(iconUrl)
                            .asBitmap()
                            .toBytes()
                            .into(60, 60);
                    iconDrawable[0] = futureTarget.get();
                } catch (Exception e) {
                }
            }
        }, ScheduleConfig.forData());

        // The head turns after a 200 ms delay, accelerating from 0 to 270 degrees over 600 ms, so
        // the fetch has about 800 ms before onAnimationEnd reads the array; the end handler does
        // not wait for the fetch.
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotationY", 0f, 270f);
        rotateAnimator.setDuration(600);
        rotateAnimator.setRepeatCount(0);
        rotateAnimator.setInterpolator(new AccelerateInterpolator());
        rotateAnimator.setStartDelay(200);
        rotateAnimator.start();
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only when showHeadIcon is set is the head hidden and the round icon loaded, from
                // the fetched bytes if they arrived and from iconUrl otherwise, before it flips
                // in.
                if (showHeadIcon) {
                    headView.setVisibility(View.GONE);
                    if (null != getContext()) {
                        if (iconDrawable[0] != null) {
                            GlideImgManager.loadCircleImages(getContext().getApplicationContext(), iconDrawable[0], headIcon);
                        } else {
                            GlideImgManager.loadCircleImages(getContext().getApplicationContext(), iconUrl, headIcon);
                        }
                        flipIn(headIcon);
                    }
                    updateHeadAnimation();
                }

                // The listener removes itself, and the animator reruns with zero duration and the
                // reversed interpolator, which sets the head's rotationY straight back to 0 so
                // that it is upright the next time it is shown.
                animator.removeListener(this);
                animator.setDuration(0);
                animator.setInterpolator(new ReverseInterpolator());
                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void flipIn(final View view) {

        // Completes the turn: the view appears at 270 degrees, where the head stopped, and rotates
        // to 360 over 200 ms.
        view.setVisibility(View.VISIBLE);
        flipAnimator = ObjectAnimator.ofFloat(view, "rotationY", 270f, 360f);
        flipAnimator.setDuration(200);
        flipAnimator.start();
        flipAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The bounce always targets headIcon, whatever view was flipped, scaling its width
                // from 1.1 back to 1.0 over 100 ms.
                ObjectAnimator bouncer = ObjectAnimator.ofFloat(headIcon, "scaleX", 1.1f, 1.0f);
                bouncer.setDuration(100);
                bouncer.setInterpolator(new OvershootInterpolator(0.1f));
                bouncer.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public ObjectAnimator fadeOut(final View view, int duration) {
        // A null view returns null without animating.
        if (view == null) {
            return null;
        }
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // The duration set on the set applies to the single alpha animator it plays; the method
        // returns that animator, not the set.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(fade);
        fade.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the fade the view is set to GONE and its alpha restored to 1, so the next
                // setVisibility(VISIBLE) shows it fully opaque.
                if (view != null) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        return fade;
    }

    private void logDismiss() {
        ControlLogStatistics.getInstance().addLog("voiceRobot.dismiss");
    }

    @Override
    public void start(final TipData data) {
        // The data is kept in tipData; with null data, the shell text comes from
        // VoiceTipHelper.getSuggestion().
        tipData = data;
        String shellTips;
        if (tipData == null) { //use default
            shellTips = VoiceTipProvider.sampleQuestions[0];
            shellTips = VoiceTipHelper.getSuggestion();
        } else {
            shellTips = tipData.shell;
        }
        // The same relisten shortcut as start(String), except that while the wake-up service
        // reports pending it is skipped and the full setup runs.
        if (status == VoiceViewInterface.Status.PLAY && VoiceUIController.getInstance().getCurrentStatus() != Status.WAKEUPPLAY && !WakeUpService.getInstance().pending) {
            headText.setText(VoiceViewInterface.StatusText.RELISTEN.text);
            status = VoiceViewInterface.Status.RELISTEN;
            headView.restartListen();
            if (quitPop) {
                restoreMinHeight();
            }
            return;
        }
        initViews();
        updateTopMargin();
        hideMessage();
        showRobotMessage();
        // Unlike start(String), this refreshes the head icon for the current voice package.
        updateHeadIcon(); //更新圆头图标
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.setPadding(0, 0, 0, 76);
        }

        if (titleText != null && suggestSwitcher != null) {
            if (bottomContainer != null && customViewContainer != null) {
                bottomContainer.setVisibility(View.VISIBLE);
                customViewContainer.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(VoiceTipHelper.getSuggestion());
                suggestSwitcher.setVisibility(View.VISIBLE);
                if (headView != null && contentContainer != null && callback != null) {
                    headView.setClickable(true);
                    if (!quitPop) {
                        headView.setListenWave(false);
                    } else {
                        headView.setListenWave(true);
                    }

                    // Same listen-start choice as start(String): wake-up play never calls the
                    // callback, a fresh session calls onStart(false), and otherwise onStart(true)
                    // is called only when playback was pending or running.
                    if (VoiceUIController.getInstance().getCurrentStatus() == Status.WAKEUPPLAY) {
                        if (pendingPlay || status == VoiceViewInterface.Status.PLAY || VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                            pendingPlay = false;
                            headView.startListenWithEgg(true);
                        } else {
                            headView.startListenWithEgg(false);
                        }
                    } else {
                        if (status == VoiceViewInterface.Status.FINISH || status == VoiceViewInterface.Status.CANCEL || status == null) {
                            callback.onStart(false);
                            headView.startListenWithEgg(false);
                        } else {
                            if (pendingPlay || status == VoiceViewInterface.Status.PLAY || VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                                pendingPlay = false;
                                callback.onStart(true);
                            }
                            headView.startListenWithEgg(true);
                        }
                    }
                    headText.setText(VoiceViewInterface.StatusText.START.text);
                }
                setVisibility(View.VISIBLE);
                recognizeText.setVisibility(View.GONE);
            }
        }
        status = VoiceViewInterface.Status.START;
        setConttentMax(true);
        // Non-empty shell text replaces the suggestion set on titleText above.
        if (!TextUtils.isEmpty(shellTips)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(shellTips);
        }

        // Subtitles from the data go to the switcher, with this view as its click listener;
        // otherwise the first four sample questions are used, so sampleQuestions must hold at
        // least four entries.
        if (data != null && data.subTitles != null && data.subTitles.size() > 0) {
            suggestSwitcher.showTipData(this, data, 5000, 24, Color.parseColor("#FFFFFF"));
        } else { //use default tips
            TipData tips = new TipData();
            tips.subTitles = new ArrayList<>();
            tips.subTitles.add(VoiceTipProvider.sampleQuestions[0]);
            tips.subTitles.add(VoiceTipProvider.sampleQuestions[1]);
            tips.subTitles.add(VoiceTipProvider.sampleQuestions[2]);
            tips.subTitles.add(VoiceTipProvider.sampleQuestions[3]);
            suggestSwitcher.showTipData(this, tips, 5000, 24, Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public void topMargin(int topMargin) {
        // Stores the margin and applies it at once, though updateTopMargin overrides it when a
        // page is on the stack.
        this.topMargin = topMargin;
        updateTopMargin();
    }

    private void updateTopMargin() {
        // 寻找页面top值
        Stack<Page> pageStack = ((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity()).getPageStack();
        if (!pageStack.isEmpty()) {
            BasePage basePage = (BasePage) pageStack.peek();
            if (basePage != null) {
                this.topMargin = basePage.voiceTopMargin();
            }
        }
        if (topContainer != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topContainer.getLayoutParams();
            // A margin of zero or below leaves the container's current margin unchanged.
            if (params != null && topMargin > 0) {
                params.topMargin = topMargin;
                topContainer.setLayoutParams(params);
            }
        }
    }

    /**
     * 展示自定义图标
     */
    public void showHeadIcon(String iconUrl) {
        // The argument is stored as the last head icon for needsIconRefresh to compare, but the
        // image is loaded from the iconUrl field. With the head visible, the wave is hidden and
        // the head flips into the icon; otherwise the icon is loaded directly with no flip, and
        // the wave is updated.
        ControlLogStatistics.getInstance().addLog("voicePackheadShow");
        VoicePrefs.setVoiceHeadIcon(getContext(), iconUrl);
        if (headView.getVisibility() == VISIBLE) {
            showHeadIcon = true;
            if (headWaveAnim != null) {
                headWaveAnim.setVisibility(GONE);
            }
            flipAndLoadIcon(headView);
        } else {
            showHeadIcon = false;
            if (null != getContext()) {
                GlideImgManager.loadCircleImages(getContext().getApplicationContext(), this.iconUrl, headIcon);
                updateHeadAnimation();
            }
        }
    }

    public boolean needsIconRefresh(String iconUrl) {
        // True when no icon is stored, when the stored value differs from the argument, or while
        // the needsIconRefresh field is still set. For example, stored "a" and argument "a" after
        // the first refresh give false.
        String lastUrl = VoicePrefs.getVoiceHeadIcon(getContext());
        if (TextUtils.isEmpty(lastUrl)) {
            return true;
        } else if (!lastUrl.equals(iconUrl)) {
            return true;
        }
        if (needsIconRefresh) {
            return true;
        }
        return false;
    }

    /**
     * 仅展示默认图标
     */
    private void showHeadOnly() {
        // Storing an empty icon value makes the next needsIconRefresh call return true, so a
        // custom icon shown later is loaded again.
        headView.setVisibility(View.VISIBLE);
        VoicePrefs.setVoiceHeadIcon(getContext(), ""); //缓存为空
        headIcon.setVisibility(View.GONE);
        headWaveAnim.setVisibility(View.GONE);
    }


    private void onHeadClick() {
        // During START, LISTEN or RELISTEN, a tap asks the callback to stop; during PLAY, it sets
        // pendingPlay and restarts listening through restartPanel. In other states, or with no
        // callback, a tap does nothing.
        if (callback == null) {
            return;
        }
        if (status == Status.LISTEN || status == Status.RELISTEN || status == Status.START) {
            callback.onStop();
        } else if (status == Status.PLAY) {
            pendingPlay = true;
            restartPanel();
        }
    }

    private void restartPanel() {
        // Follows the listen start in start(String), but uses startListenAnim instead of
        // startListenWithEgg except in a fresh session; under wake-up play, pendingPlay is cleared
        // only in the second branch.
        if (headView != null && contentContainer != null && callback != null) {
            headView.setClickable(true);
            if (!quitPop) {
                headView.setListenWave(false);
            } else {
                headView.setListenWave(true);
            }

            if (!quitPop) {
                contentContainer.setVisibility(View.VISIBLE);
            } else {
                restoreMinHeight();
                customViewContainer.setVisibility(View.GONE);
            }

            if (VoiceUIController.getInstance().getCurrentStatus() == Status.WAKEUPPLAY) {
                if (!pendingPlay && status != VoiceViewInterface.Status.PLAY && !VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                    headView.startListenAnim();
                } else {
                    pendingPlay = false;
                    headView.startListenAnim();
                }
            } else {
                if (status == VoiceViewInterface.Status.FINISH || status == VoiceViewInterface.Status.CANCEL || status == null) {
                    callback.onStart(false);
                    headView.startListenWithEgg(false);

                } else {
                    if (pendingPlay || status == VoiceViewInterface.Status.PLAY || VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                        pendingPlay = false;
                        callback.onStart(true);
                    }
                    headView.startListenAnim();

                }
            }
        }
        // The caption and status switch to START even when the guarded block above was skipped.
        headText.setText(StatusText.START.text);
        status = VoiceViewInterface.Status.START;
    }

    private void updateHeadIcon() {
        // With the head icon feature off in the global config, only the default head is shown.
        if (!GlobalConfig.getInstance().isVoiceHeadIconOn()) {
            showHeadOnly();
            return;
        }
        NaviPanel manager = CarRouteViewFactory.getInstance().getVoicePackageService();

        // While the package service is active and the default head is visible, only the wave is
        // hidden and nothing else changes.
        if (headView.getVisibility() == VISIBLE && manager != null && manager.isActive()) {
            if (headWaveAnim != null) {
                headWaveAnim.setVisibility(GONE);
            }
            return;
        }
        if (manager == null) {
            return;
        }
        // The current package name is what needsIconRefresh compares and what showHeadIcon stores.
        String alias = manager.getCurrentName();

        if (headIcon != null && headIcon.getVisibility() == VISIBLE) {
            ControlLogStatistics.getInstance().addLog("voicePackheadShow");
        }
        // The flag is cleared before refreshing. An active service gets the default head;
        // otherwise the package's path goes into iconUrl and, if it is non-empty, the icon is
        // shown. When no refresh is needed, only the wave animation is updated.
        if (needsIconRefresh(alias)) {
            needsIconRefresh = false;
            if (manager.isActive()) {
                showHeadOnly();
            } else {
                VoicePackage pkg = manager.getVoiceInfo(alias);
                if (pkg != null && !TextUtils.isEmpty(iconUrl = pkg.getPath())) {
                    showHeadIcon(alias);
                }

            }
        } else {
            updateHeadAnimation();
        }
    }


    private void updateHeadAnimation() {
        // The play wave runs only while status is PLAY and the wave view is already visible, and
        // the listen wave runs while the custom icon shows in place of the hidden head; in every
        // other case the wave is hidden.
        if (status == Status.PLAY && headWaveAnim.getVisibility() == VISIBLE) {
            resetAnimation(headWaveAnim);
            headWaveAnim.setVisibility(VISIBLE);
            // Both branches load their composition from the voice/head assets folder and loop it
            // indefinitely from the start.
            headWaveAnim.setImageAssetsFolder("voice/head");
            headWaveAnim.setAnimation("voice/head/play_wave.json");
            headWaveAnim.setRepeatMode(LottieDrawable.RESTART);
            headWaveAnim.setRepeatCount(ValueAnimator.INFINITE);
            headWaveAnim.playAnimation();
        } else if (headIcon.getVisibility() == VISIBLE && headView.getVisibility() == GONE) {
            resetAnimation(headWaveAnim);
            headWaveAnim.setVisibility(VISIBLE);
            headWaveAnim.setImageAssetsFolder("voice/head");
            headWaveAnim.setAnimation("voice/head/listen_wave.json");
            headWaveAnim.setRepeatMode(LottieDrawable.RESTART);
            headWaveAnim.setRepeatCount(ValueAnimator.INFINITE);
            headWaveAnim.playAnimation();
        } else {
            headWaveAnim.setVisibility(GONE);
        }
    }

    private void resetAnimation(LottieAnimationView view) {
        // Stops the Lottie playback, clears any view animation and removes the drawable, so the
        // next setAnimation starts from an empty view.
        if (view != null) {
            view.cancelAnimation();
            view.clearAnimation();
            view.setImageResource(0);
        }
    }
}
