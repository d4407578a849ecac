/*
 * A full-screen onboarding panel that walks the user through up to three sample voice commands: a
 * place query, a route query and a weather query. show() inflates the layout once, sets the global
 * progress flag and then either prompts the user to speak or shows the completion screen. Button
 * clicks move taskState between NOTASK, TWO and THIRD and either launch the matching search, hand
 * the next query to VoiceUIController or close the panel. The GlobalConfig new-task flags, the
 * 6-second LooperTask and pendingTaskQuery tie the view to the shared voice controllers, so
 * closeView/finishTask must run on every exit path.
 */
package com.baidu.baidumaps.voice2.view;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.voice2.utils.TipData;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceSearchBundles;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceContentAnimView;
import com.baidu.mapframework.voice.widget.VoiceHeadTextView;
import com.baidu.mapframework.voice.widget.VoiceHeadView;
import com.baidu.mapframework.voice.widget.VoiceTaskPage;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.baidunavis.tts.NavTtsManager;

import app.lifecycle2.AppState;

import java.util.HashMap;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

import mapcontrol.RouteSearchManager;

/**
 * 新手教学页面
 */
public class VoiceNewTaskPageView extends FrameLayout implements VoiceTaskPage, View.OnClickListener {

    /**
     * Tutorial phases kept in taskState; onClick picks the next-button behaviour from them, with
     * NOTASK and THIRD both falling to handleThirdTaskAction.
     */
    public enum TaskState {
        NOTASK, ONE, TWO, THIRD
    }

    private boolean inflated = false;
    private int showMode = 0;
    private FrameLayout container;
    private VoiceHeadView headView;
    private VoiceHeadTextView headText;
    private TextView hintText;
    private TextView queryText;
    private TextView closeButton;
    private LinearLayout rootLayout;

    private FrameLayout newTaskLayout;
    private TextView exitButton;
    private ImageView backButton;
    private TextView nextButton;

    private LinearLayout  progressLayout;

    private VoiceContentAnimView contentAnimView;
    private ImageView iconView;
    private LinearLayout bottomLayout;
    private TextView skipButton;
    private LinearLayout contentLayout;
    private TaskState taskState;
    private LooperTask taskLooper;
    private SpannableString querySpan;

    /**
     * 0表示没有任务，1表示启动路线任务，2 表示启动天气任务
     */
    private int pendingTaskQuery = 0;

    /**
     * Default text only; onTaskCompleted replaces it per query before speaking it.
     */
    public String finishTip = "恭喜您完成新手教学";

    /**
     * The index order matters: 0 runs a POI search, 1 a route search and 2 is the last task, so
     * the comparisons in the handlers and setTaskQuery(0..2) depend on it.
     */
    public final String[] taskQueries = {"故宫在哪里", "五道口到中关村", "北京什么天气"}; // 任务语句
    public String taskQuery = taskQueries[0];
    /**
     * Final and built once from taskQueries[0] at construction. showSpeakPrompt passes it to
     * playText as the second argument, and onPlayEnd matches that same value to know its own
     * prompt ended.
     */
    public final String ttsPrompt = "请对着手机说" + taskQuery; // TTS播报语句
    /**
     * showTask compares incoming result text with this to decide whether to restart the listening
     * animation.
     */
    public String promptText = "对着手机说";

    public VoiceNewTaskPageView(Context context) {
        this(context, null);
    }

    public VoiceNewTaskPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructors do not inflate anything; all child views stay null until show() runs
     * initViews, so methods that touch queryText, hintText or rootLayout need show() first.
     */
    public VoiceNewTaskPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void cancelLooper() {
        if (taskLooper != null) {
            taskLooper.cancel();
        }
    }

    /**
     * Sets the next-search flag before starting the POI search so the search flow can see it came
     * from the tutorial.
     */
    private void startPalaceTask() {
        com.baidu.mapframework.common.config.GlobalConfig.getInstance().setVoiceNextSearchNewTask(true);
        VoiceSearchBundles.startLbsPoiSearch("故宫");
    }

    /**
     * The start node gets a city id from the map's back city and the end node only a keyword. The
     * parameters are first stored with replaceParam on one route manager, and then the search is
     * launched through the other manager with the bundle.
     */
    private void startRouteTask() {
        CommonSearchParam rsp = new CommonSearchParam();
        rsp.mStartNode.keyword = "五道口";
        rsp.mStartNode.cityId = RouteUtil.getBackMapCityId();

        rsp.mEndNode.keyword = "中关村";

        RouteSearchManager.getInstance().replaceParam(rsp);
        Bundle args1 = new Bundle();
        args1.putInt("route_type", 0);
        args1.putInt("entryType", 34);
        com.baidu.baidumaps.route.RouteSearchManager.getInstance().startRouteSearch(0, args1);
    }

    /**
     * Needs rootLayout already bound, so it may only run after the findViewById calls in
     * initViews.
     */
    private void resetState() {
        taskState = TaskState.NOTASK;
        rootLayout.setBackgroundResource(R.drawable.task_bg_none);
        if (headView != null) {
            headView.startListenWithEgg(false);
            VoiceLogger.log("MapVoiceService", "VoiceNewTaskPageView_Start");
        }
    }

    /**
     * The inflated guard makes repeated show() calls reuse the same views. The view is set GONE
     * right after inflating, but start() at the end sets it VISIBLE again, after resetState has
     * put taskState to NOTASK.
     */
    private void initViews() {
        if (inflated) {
            return;
        }
        inflated = true;
        LayoutInflater.from(getContext()).inflate(R.layout.voice_newtask_layout, this);
        setVisibility(View.GONE);
        container = (FrameLayout) findViewById(R.id.voice_content);
        headView = (VoiceHeadView) findViewById(R.id.voice_head_view);
        contentAnimView = (VoiceContentAnimView) findViewById(R.id.voice_content_anim);
        headView.setContentAnimView(contentAnimView);
        hintText = (TextView) findViewById(R.id.voice_hint_text);
        queryText = (TextView) findViewById(R.id.voice_query_text);

        rootLayout = (LinearLayout) findViewById(R.id.speak_root);
        closeButton = (TextView) findViewById(R.id.text_ok);

        newTaskLayout = (FrameLayout) findViewById(R.id.button_set_container);
        exitButton = (TextView) findViewById(R.id.button_skip);
        backButton = (ImageView) findViewById(R.id.button_quit);
        headView = (VoiceHeadView) findViewById(R.id.voice_head_view);
        headText = (VoiceHeadTextView) findViewById(R.id.voice_head_text);
        nextButton = (TextView) findViewById(R.id.button_next);

        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

        iconView = (ImageView) findViewById(R.id.icon_icon);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_square);
        skipButton = (TextView) findViewById(R.id.skip);
        contentLayout = (LinearLayout) findViewById(R.id.center_layout);

        iconView.setVisibility(View.VISIBLE);
        contentAnimView.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        resetState();
        start("对手机说");
    }

    /**
     * 展示task
     */
    private void showTaskViews() {
        // Shared by showSpeakPrompt and onTaskCompleted to bring back the views that hideTaskViews
        // and showResult hide; callers then adjust text and hint visibility themselves.
        headText.setVisibility(VISIBLE);
        queryText.setTextSize(27f);
        newTaskLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        contentAnimView.setVisibility(View.VISIBLE);
        headView.setVisibility(View.VISIBLE);
        nextButton.setTextColor(Color.parseColor("#ffffff"));
        hintText.setVisibility(View.VISIBLE);
    }

    /**
     * 点击退出按钮：结束任务，必要时打开技能中心
     */
    private void handleTaskAction() {
        // On the last query the exit button only closes the panel. For earlier queries it also
        // ends the voice session and opens the skills center unless the top page is the web shell.
        if (getTaskQuery().equals(taskQueries[2])) {
            finishTask();
        } else {
            VoiceController.getInstance().finishVoice();
            if (!isInWebShellPage()) {
                VoiceSdkHelper.openSkillsCenterWithFr("voicepanel");
            }
            finishTask();
        }
    }

    /**
     * TWO状态下点击下一步：执行当前任务语句
     */
    private void handleSecondTaskAction() {
        // The search flag is set before any branch runs. The weather branch then clears it again
        // through finishTask, so it stays set only while a route or POI search is running.
        GlobalConfig.getInstance().setVoiceSearchNewTask(true);
        if (getTaskQuery().equals(taskQueries[1])) {
            startRouteTask();
        } else if (getTaskQuery().equals(taskQueries[0])) {
            startPalaceTask();
        } else if (getTaskQuery().equals(taskQueries[2])) {
            finishTask();
            if (!isInWebShellPage()) {
                VoiceSdkHelper.openSkillsCenterWithFr("voicepanel");
            }
            VoiceController.getInstance().finishVoice();
        }
    }

    /**
     * 任务完成后点击下一步：进入下一个任务或结束
     */
    private void handleThirdTaskAction() {
        // Both branches cancel the 6-second timeout first, so the pending finishTask cannot close
        // the panel after the user has already moved on.
        if (getTaskQuery().equals(taskQueries[2])) {
            cancelLooper();
            finishTask();
            if (!isInWebShellPage()) {
                VoiceSdkHelper.openSkillsCenterWithFr("voicepanel");
            }
            VoiceController.getInstance().finishVoice();
        } else {
            // 更新UI
            cancelLooper();
            // Hides the task views and stops recognition before the next query is requested.
            // VoiceUIController receives the next index, and pendingTaskQuery records it so
            // onPlayEnd sends its task JSON instead of page info. Example: after query 0 the code
            // sets index 1 and reopens in mode 2, which here maps to showSpeakPrompt.
            hideTaskViews();
            VoiceUIController.getInstance().play();
            VoiceController.getInstance().cancelVoice();
            // 激活下一个task
            if (getTaskQuery().equals(taskQueries[0])) {
                //跳转到第二个task的panel
                VoiceUIController.getInstance().setNewTaskQuery(1);
                pendingTaskQuery = 1;
                VoiceUIController.getInstance().showNewTaskView(2);
            } else if (getTaskQuery().equals(taskQueries[1])) {
                //跳转到第三个task的panel
                pendingTaskQuery = 2;
                VoiceUIController.getInstance().setNewTaskQuery(2);
                VoiceUIController.getInstance().showNewTaskView(2);
            }
        }
    }

    @Override
    public void showResult(String errorTip) {
        // Null checks let this run before initViews without crashing; it only hides the content
        // block and head animation.
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        if (headView != null) {
            headView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        hideTaskViews();
    }

    @Override
    public void cancel() {
        if (headView != null) {
            headView.cancelAll();
            VoiceLogger.log("MapVoiceService", "VoiceNewTaskPageView_cancel");
        }
    }

    /**
     * A non-empty query shows the recognized text and hides the hint. A non-empty result shows it
     * as the hint and, when both are given, overwrites queryText with the quoted task query in
     * white. A result equal to promptText restarts listening; any other result shows the speaking
     * label.
     */
    @Override
    public void showTask(String query, String result) {
        if (!TextUtils.isEmpty(query)) {
            queryText.setText(query);
            contentAnimView.setVisibility(VISIBLE);
            hintText.setVisibility(View.GONE);
            if (headText != null) {
                headText.setText("小度正在说");
            }
        }
        if (!TextUtils.isEmpty(result)) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(result);
            contentAnimView.setVoiceState(0);
            if (result.equals(promptText)) {
                if (headView != null) {
                    headView.startListenWithEgg(false);
                }
            } else {
                if (headText != null) {
                    headText.setText("小度正在说");
                }
            }
            queryText.setText("\"" + taskQuery + "\"");
            queryText.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void finish() {
        if (headView != null) {
            headView.pauseAll();
            VoiceLogger.log("MapVoiceService", "VoiceNewTaskPageView_finish");
        }
    }

    @Override
    public String getTaskQuery() {
        // Falls back to the first query when taskQuery is null or empty, so the string comparisons
        // in the handlers never see null.
        return !TextUtils.isEmpty(taskQuery) ? taskQuery : taskQueries[0];
    }

    @Override
    public int getVisiable() {
        return getVisibility();
    }

    @Override
    public TaskState getVoiceTaskState() {
        // taskState is null before initViews runs resetState, and this reports that case as
        // NOTASK.
        return taskState != null ? taskState : TaskState.NOTASK;
    }

    @Override
    public void start(String text) {
        setVisibility(View.VISIBLE);
        queryText.setVisibility(VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(VISIBLE);
    }

    @Override
    public void start(TipData mTipData) {
        setVisibility(View.VISIBLE);
        queryText.setVisibility(VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        contentAnimView.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(VISIBLE);
    }

    @Override
    public void start(VoiceResult result) {

    }

    @Override
    public void stop() {
        if (headView != null) {
            headView.stopAll();
            VoiceLogger.log("MapVoiceService", "VoiceNewTaskPageView_stop");
        }
    }

    @Override
    public void topMargin(int topMargin) {

    }

    @Override
    public void volume(int volume) {

    }

    /**
     * Any earlier timer is cancelled first, so at most one 6-second timer exists. When it fires it
     * runs finishTask on the voice module, scheduled against this class's UI page.
     */
    public void scheduleTimeout() {
        if (taskLooper != null) {
            taskLooper.cancel();
        }
        taskLooper = new LooperTask(6000L) {

            @Override
            public void run() {
                finishTask();
            }
        };
        LooperManager.executeTask(Module.VOICE_MODULE, taskLooper,
                ScheduleConfig.uiPage(VoiceNewTaskPageView.class.getName()));
    }

    /**
     * 构建 新手引导任务信息
     *
     * @param which 传入哪个引导任务query
     * @return 任务信息的 JSON 字符串
     */
    public String buildTaskJson(int which) {
        // which 1 adds the route query and intent, and which 2 the weather query and intent. Any
        // other value yields only task_type inside the task object. Example: 2 gives a task object
        // with task_type novoice_task, task_query 北京什么天气 and task_intent weather:. A JSONException
        // only prints a stack trace, and whatever was built so far is still returned.
        JSONObject task = new JSONObject();
        JSONObject taskobj = new JSONObject();
        try {
            taskobj.put("task_type", "novoice_task");
            if (which == 1) {
                taskobj.put("task_query", "五道口到中关村");
                taskobj.put("task_intent", "v_route_go");
            } else if (which == 2) {
                taskobj.put("task_query", "北京什么天气");
                taskobj.put("task_intent", "weather:");
            }
            task.put("task", taskobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return task.toString();
    }

    public String getCurrentPageInfo() {
        // Casts the container activity to BaseTask and the top page to BasePage. An empty stack or
        // a null top page returns an empty string.
        Stack<Page> mPageStack = ((BaseTask) TaskManagerFactory.getTaskManager()
                .getContainerActivity()).getPageStack();
        if (!mPageStack.isEmpty()) {
            BasePage page = (BasePage) mPageStack.peek();
            if (page != null) {
                return page.infoToUpload();
            }

        }
        return "";
    }

    @Override
    public void listen(String text) {
        hintText.setVisibility(View.VISIBLE);
        // The span text is the query wrapped in two quote marks, so its length is query length
        // plus 2. A prefix match of n characters colors indices 0..n+1, the opening quote plus the
        // spoken characters, and a full match colors 0..n+2, both quotes included. Example: for
        // 故宫在哪里, hearing 故宫 colors 3 characters, and hearing the whole query colors all 7.
        querySpan =  new SpannableString("\"" + taskQuery + "\"");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF94B1"));
        if (!TextUtils.isEmpty(text)) {
            // Text that is longer than the query leaves queryText untouched. Text that is not a
            // prefix still replaces queryText, but without any colored span.
            if (text.length() > 0 && text.length() <= taskQuery.length()) {
                if (text.equals(taskQuery.substring(0, text.length()))){
                    if (text.equals(taskQuery)){
                        querySpan.setSpan(colorSpan, 0, text.length()+2, Spannable
                                .SPAN_INCLUSIVE_EXCLUSIVE);
                    }else {
                        querySpan.setSpan(colorSpan, 0, text.length()+1, Spannable
                                .SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                queryText.setText(querySpan);
                queryText.setVisibility(View.VISIBLE);
            }
        }
        if (headView != null) {
            headView.showListenText(text);
            VoiceLogger.log("MapVoiceService", "VoiceNewTaskPageView_Listen");
            // The head view is made unclickable while listening, and play() and play(String) do
            // the same while speaking.
            headView.setClickable(false);
        }
        if (headText != null) {
            headText.setText("小度正在听");
        }

    }

    @Override
    public void play(String answer) {
        if (headView != null) {
            headView.startPlayAnim();
            headView.setClickable(false);
        }
        if (headText != null) {
            headText.setText("小度正在说");
        }
    }

    @Override
    public void showQuery(String query) {

    }

    @Override
    public void recognize(String query) {
        if (headView != null) {
            headView.startRecognizeAnim();
            VoiceLogger.log("MapVoiceService", "VoiceNewTaskPageView_recognize");
        }
    }

    @Override
    public void play(VoiceResult result) {

    }

    @Override
    public void play(View view) {

    }

    public boolean isInWebShellPage() {
        // Uses the same page-stack lookup as getCurrentPageInfo. It returns true only when the top
        // page's log tag is exactly WebShellPG, and callers then skip opening the skills center.
        Stack<Page> mPageStack = ((BaseTask) TaskManagerFactory.getTaskManager()
                .getContainerActivity()).getPageStack();
        if (!mPageStack.isEmpty()) {
            BasePage page = (BasePage) mPageStack.peek();
            if (page != null && !TextUtils.isEmpty(page.getPageLogTag())) {
                if (page.getPageLogTag().equals("WebShellPG")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 关闭新手任务
            case R.id.text_ok:
                finishTask();
                break;
            // 关闭新手任务
            case R.id.button_quit:
                finishTask();
                break;
            // 提问了解，看更多技能
            case R.id.button_skip:
                handleTaskAction();
                break;
            // 开始按照引导开始说定义好的话
            case R.id.button_next:
                // ONE opens the speak prompt, and TWO runs the current query's action. Every other
                // state, including NOTASK and THIRD, goes to the after-completion handler.
                if (taskState == TaskState.ONE) {
                    showSpeakPrompt();
                } else if (taskState == TaskState.TWO) {
                    handleSecondTaskAction();
                } else {
                    handleThirdTaskAction();
                }
                break;
            case R.id.skip:
                // The skip link always closes the panel and ends the voice session, then opens the
                // skills center unless the web shell page is on top.
                finishTask();
                VoiceController.getInstance().finishVoice();
                if (!isInWebShellPage()) {
                    VoiceSdkHelper.openSkillsCenterWithFr("voicepanel");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 切换到任务完成（THIRD）状态的界面
     */
    public void onTaskCompleted() {
        // Depends on the progress flag that markProgress sets and closeView clears. If the panel
        // was already closed, a late completion call only runs finishTask again instead of showing
        // the done screen.
        if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
            taskState = TaskState.THIRD;
            showTaskViews();
            hintText.setVisibility(View.GONE);
            queryText.setTextSize(29f);
            queryText.setText("恭喜完成新手任务");
            if (headText != null) {
                headText.setText("小度正在说");
            }
            // In the foreground the tip and button labels depend on which query finished, and the
            // tip is spoken. In the background the panel closes and TTS stops. Both paths then
            // cancel recognition.
            if (AppState.getCurrent() != AppState.BACKGROUND) {
                if (getTaskQuery().equals(taskQueries[1])) {
                    finishTip = "已为您找到导航方案，恭喜完成新手任务";
                    nextButton.setText("下一个任务");
                    nextButton.setTextColor(Color.parseColor("#FE91B0"));
                } else if (getTaskQuery().equals(taskQueries[0])) {
                    finishTip = "为您找到故宫博物院，恭喜完成新手任务";
                    nextButton.setText("下一个任务");
                    nextButton.setTextColor(Color.parseColor("#FE91B0"));
                } else {
                    finishTip = "恭喜完成新手任务";
                    nextButton.setText("返回技能中心");
                    exitButton.setText("退出新手任务");
                    nextButton.setTextColor(Color.parseColor("#ffffff"));
                }
                VoiceTTSPlayer.getInstance().playText(finishTip);
                if (headView != null) {
                    headView.startPlayAnim();
                }
            } else {
                finishTask();
                VoiceTTSPlayer.getInstance().stopTTS();
            }
            VoiceController.getInstance().cancelVoice();
        } else {
            finishTask();
        }
    }

    @Override
    public void isQuitPop(boolean isQuitPop){

    }
    /**
     * Unlike closeView, this also clears the voice-search tutorial flag, so any search started
     * afterwards no longer counts as a tutorial step.
     */
    public void finishTask() {
        closeView();
        com.baidu.mapframework.common.config.GlobalConfig.getInstance().setVoiceSearchNewTask(false);
    }

    /**
     * Tears down the panel: hides the icon and head text, cancels the timer, stops TTS, tells
     * VoiceUIController to exit the task and finish, and clears the progress flag. Every null
     * check lets it run even before the views are inflated.
     */
    public void closeView() {
        if (iconView != null){
            iconView.setVisibility(GONE);
        }
        if (taskLooper != null) {
            taskLooper.cancel();
        }
        if (headText != null){
            headText.setVisibility(View.GONE);
        }
        setVisibility(View.GONE);
        VoiceTTSPlayer.getInstance().stopTTS();
        VoiceUIController.getInstance().exitVoiceTask();
        VoiceUIController.getInstance().finish();
        com.baidu.mapframework.common.config.GlobalConfig.getInstance().setVoiceNewTaskProgress(false);
    }

    /**
     * 进入TWO状态：提示用户说出任务语句，播报结束后启动语音识别
     */
    public void showSpeakPrompt() {
        // Recognition is cancelled on both controllers before the prompt plays, so the prompt
        // audio is not taken as speech. The views are set up before the background check, so that
        // check can still close the panel right away.
        taskState = TaskState.TWO;
        VoiceController.getInstance().cancelVoice();
        VoiceManager.getInstance().cancel();
        showTaskViews();
        if (headView != null) {
            headView.startListenWithEgg(false);
        }
        contentAnimView.setVisibility(VISIBLE);
        iconView.setVisibility(VISIBLE);
        hintText.setText("对着手机说");
        queryText.setText("\"" + taskQuery + "\"");
        if (getTaskQuery().equals(taskQueries[2])) {
            exitButton.setText("退出新手任务");
            nextButton.setText("返回技能中心");
        } else {
            exitButton.setText("返回技能中心");
            nextButton.setText("下一步");
        }
        //判断是否在后台
        if (AppState.getCurrent() == AppState.BACKGROUND) {
            finishTask();
            VoiceTTSPlayer.getInstance().stopTTS();
            return;
        }
        // 语音播报
        if (NavTtsManager.getInstance().getTtsState() == 2) {
            VoiceTTSPlayer.getInstance().playText("请对着手机说" + taskQuery, ttsPrompt);
            VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(new VoiceTTSPlayer
                    .PublicPlayEndListener() {

                @Override
                public void onPlayEnd(String utteranceId) {
                    // Ignores the end of other utterances. Recognition starts with task JSON when
                    // a pending index exists, which is then reset to 0 so it is used once, or with
                    // the top page's info. The listener then removes itself so later TTS does not
                    // restart recognition.
                    if (utteranceId.equals(ttsPrompt)) {
                        VoiceController.getInstance().setFirstIn(true);
                        Bundle args = new Bundle();
                        if (pendingTaskQuery != 0) {
                            args.putString("desc", buildTaskJson(pendingTaskQuery));
                            pendingTaskQuery = 0;
                        } else {
                            args.putString("desc", getCurrentPageInfo());
                        }
                        VoiceManager.getInstance().start(args);
                        VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(null);
                    }
                }

            });
        }else {
            scheduleTimeout();
        }
    }

    /**
     * 按序号设置当前任务语句
     */
    @Override
    public void setTaskQuery(int index) {
        // Indices outside 0 to 2 leave taskQuery unchanged.
        switch (index) {
            case 0:
                taskQuery = taskQueries[0];
                break;
            case 1:
                taskQuery = taskQueries[1];
                break;
            case 2:
                taskQuery = taskQueries[2];
                break;
        }
    }

    /**
     * Keeps only the icon visible. showTaskViews brings back the content block and head view.
     */
    private void hideTaskViews() {
        iconView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        headView.setVisibility(View.GONE);
    }

    @Override
    public void show(int mode) {
        // Statistics are logged on every show, and markProgress runs before the mode switch,
        // because onTaskCompleted in mode 3 checks that flag. Mode 3 also arms the 6-second
        // timeout, so the completion screen closes itself. Other modes only make the panel
        // visible.
        initViews();
        HashMap<String, Object> voiceStatisticsMap = new HashMap<>();
        voiceStatisticsMap.put("type", "click");
        voiceStatisticsMap.put("from", "fromNewTaskPage");
        VoiceSdkHelper.logVoiceRobotShow(voiceStatisticsMap);
        iconView.setVisibility(View.VISIBLE);
        markProgress();
        showMode = mode;
        switch (mode) {
            case 2:
                showSpeakPrompt();
                break;
            case 3:
                onTaskCompleted();
                scheduleTimeout();
                break;
        }
    }

    public void markProgress() {
        GlobalConfig.getInstance().setVoiceNewTaskProgress(true);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void play(){
        if (headView != null) {
            headView.startPlayAnim();
            VoiceLogger.log("MapVoiceService", "VoiceNewTaskPageView_play");
            headView.setClickable(false);
        }
        if (headText != null) {
            headText.setText("小度正在说");
        }
    }

    @Override
    public void quit() {
        // Quitting from outside uses closeView, so unlike finishTask it leaves the voice-search
        // flag as it is.
        closeView();
    }

    @Override
    public boolean onInterceptEvent(){
        return false;
    }

    @Override
    public void setVoiceCallback(VoiceViewInterface.VoiceCallback callback) {

    }
}
