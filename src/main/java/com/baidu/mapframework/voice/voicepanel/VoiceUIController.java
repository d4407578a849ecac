/*
 * Routes voice-session callbacks from the SDK to the registered view that is currently the
 * delegate. It keeps a key-to-view map plus currentKey, which names the active view. Registering a
 * view makes it both the delegate and the current key, and each exit method removes its entry and
 * falls back to the base view. Each callback is forwarded to the delegate and posts a
 * VoiceProgressEvent only when the status changes. Start pauses navigation TTS or clears voice
 * music, while cancel and finish resume TTS, pause music and reset VoiceController. The new-task
 * view is found or inflated from the container activity on demand.
 */
package com.baidu.mapframework.voice.voicepanel;

import com.baidu.BaiduMap.R;
import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.voice2.utils.TipData;
import com.baidu.baidumaps.voice2.view.VoiceNewTaskPageView;
import com.baidu.baidunavis.tts.NavTtsManager;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.mapframework.voice.widget.VoiceTaskPage;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.HashMap;
import java.util.Stack;

import voice.model.VoiceRecordModel;

/**
 * 语音视图控制类
 * 维持一个map，key为视图标识，value为当前对应的VoiceViewInterface，维持后续所注册的基础视图+增强视图+共享视图；
 * 所有的点击状态回调、录音状态回调从此入口进入，由此回调代理至当前对应的视图
 */
public class VoiceUIController implements VoiceViewInterface{

    /**
     * These keys index viewMap and are the values currentKey takes.
     */
    public static final String BASEVOICEVIEWKEY = "base_voiceview";
    public static final String NAVIVIEWKEY = "navi_voiceview";
    public static final String VOICENEWTASKVIEWKEY = "voice_new_task_view";
    public static final String SPARKVIEWKEY = "spark_voiceview";
    public static final String WBNAVIVIEWKEY = "wb_navi_voiceview";
    private VoiceViewInterface baseView;
    private VoiceViewInterface naviView;
    private VoiceViewInterface sparkView;
    private VoiceTaskPage taskView;
    /**
     * This is the view that receives forwarded callbacks. Each start call re-reads it from viewMap
     * using currentKey, and unregistering resets it to the base entry.
     */
    private VoiceViewInterface currentDelegate;
    private HashMap<String,VoiceViewInterface> viewMap = new HashMap<String, VoiceViewInterface>();
    /**
     * This holds the last reported phase, and callbacks post an event only when it changes. It is
     * null before the first callback.
     */
    private Status status;
    private int topMargin;
    /**
     * This flag is passed to the delegate by start and play(). Play with an argument, recognize,
     * cancel, finish and stop set it back to true after forwarding.
     */
    private boolean quitPop = true;
    private static final class VoiceUIControllerHolder{
        static final VoiceUIController instance = new VoiceUIController();
    }
    public static VoiceUIController getInstance(){
        return VoiceUIControllerHolder.instance;
    }
    /**语音abtest*/
    public String abtest;
    /**
     * Each start call sets this true; startForNoWake then overwrites it.
     */
    public boolean wake = false;
    /**
     * Start time of the current session; listen and volume measure an 800 ms window from it.
     */
    private long lastStartTime = 0;
    /**
     * Last text passed to listen. It is null right after any start, play, recognize, cancel,
     * finish or stop, which is how volume tells that no speech text has arrived yet.
     */
    private String listenText = null;

    /**
     * 当前语音记录的类型是否为1
     */
    private boolean isCurrentRecordTypeOne() {
        VoiceRecordModel record = VoiceSessionState.getInstance().getSession();
        // Returns false when there is no session record, and true only for a record whose type is
        // 1.
        return record != null && record.type == 1;
    }

    public boolean isSparkPage() {
        Stack<Page> pageStack = ((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity()).getPageStack();
        if (!pageStack.isEmpty()) {
            BasePage page = (BasePage) pageStack.peek();
        }
        return false;
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private VoiceUIController(){

    }

    /**
     * 主视图注册
     * @param vvi
     */
    public void registBaseViewController(VoiceViewInterface vvi){
        // baseView is kept separately because every exit method falls back to it as the delegate.
        baseView = vvi;
        setCurrentDelegate(baseView);
        registVoiceViewController(BASEVOICEVIEWKEY,vvi);
        currentKey = BASEVOICEVIEWKEY;
    }

    public void registNaviViewController(VoiceViewInterface vvi){
        naviView = vvi;
        setCurrentDelegate(naviView);
        registVoiceViewController(NAVIVIEWKEY,vvi);
        currentKey = NAVIVIEWKEY;
    }

    public void registNewTaskViewController(VoiceViewInterface vvi){
        setCurrentDelegate(vvi);
        registVoiceViewController(VOICENEWTASKVIEWKEY,vvi);
        currentKey = VOICENEWTASKVIEWKEY;
    }
    public void registWBNaviViewController(VoiceViewInterface vvi){
        setCurrentDelegate(vvi);
        registVoiceViewController(WBNAVIVIEWKEY,vvi);
        currentKey = WBNAVIVIEWKEY;
    }

    /**
     * taskView is located lazily. If it still cannot be found, neither the registration nor the
     * show happens.
     */
    public void showNewTaskView(int showtype){
        if (taskView == null){
            getVoiceTaskController();
        }
        if (null != taskView) {
            registNewTaskViewController(taskView);
            taskView.show(showtype);
        }
    }

    public void errorNewTaskView(String query,String text) {
        if (null != taskView)
        taskView.showTask(query,text);
    }

    public void setNewTaskQuery(int pid){
        if (null != taskView)
            taskView.setTaskQuery(pid);
    }

    public String getNewTaskQuery(){
        if (null != taskView)
            return taskView.getTaskQuery();
        else
            return "";
    }

    public VoiceNewTaskPageView.TaskState getTaskViewCurrentStatus() {
        if (null != taskView)
        return taskView.getVoiceTaskState();
        else
            return VoiceNewTaskPageView.TaskState.NOTASK;
    }

    /**
     * exitVoiceTask runs even when taskView is null, so the delegate and key still return to the
     * base view.
     */
    public void quitNewTaskView() {
        if (null != taskView)
            taskView.quit();
        exitVoiceTask();
    }

    public void temQuitNewTaskView(){
        if (taskView != null) {
            taskView.refresh();
        }
    }

    public void quitProgress() {
        if (null != taskView)
            taskView.showResult("退出");
    }

    /**
     * Returns 0 when no task view is known, and otherwise the view's own visibility value.
     */
    public int getTaskViewVisible() {
        if (null != taskView)
        return taskView.getVisiable();
        return 0;
    }

    /**
     * The register call briefly stores null under the task key and sets currentKey, and the
     * unregister that follows removes that entry. The net effect is that the map has no task entry
     * and the base view is both delegate and key.
     */
    public void exitVoiceTask(){
        registNewTaskViewController(null);
        unregistVoiceViewController(VOICENEWTASKVIEWKEY);
        setCurrentDelegate(baseView);
        currentKey = BASEVOICEVIEWKEY;
    }

    /**
     * Besides returning to the base view, this also clears the naviView field through
     * registNaviViewController(null).
     */
    public void exitNavi(){
        registNaviViewController(null);
        unregistVoiceViewController(NAVIVIEWKEY);
        setCurrentDelegate(baseView);
        currentKey = BASEVOICEVIEWKEY;
    }

    public void registSparkViewController(VoiceViewInterface vvi){
        sparkView = vvi;
        setCurrentDelegate(sparkView);
        registVoiceViewController(SPARKVIEWKEY,vvi);
        currentKey = SPARKVIEWKEY;
    }

    public void exitSpark(){
        registNaviViewController(null);
        unregistVoiceViewController(SPARKVIEWKEY);
        setCurrentDelegate(baseView);
        currentKey = BASEVOICEVIEWKEY;
    }

    public void exitWBNavi(){
        unregistVoiceViewController(WBNAVIVIEWKEY);
        setCurrentDelegate(baseView);
        currentKey = BASEVOICEVIEWKEY;
    }

    private void setCurrentDelegate(VoiceViewInterface vvi){
        currentDelegate = vvi;
    }

    /**
     * start uses this public key to pick the delegate from viewMap; if the key has no entry, the
     * delegate becomes null and callbacks are not forwarded.
     */
    public String currentKey;

    /**
     * 从容器Activity中查找语音新任务视图，找不到时由ViewStub加载
     */
    public void getVoiceTaskController(){
        // An existing view is looked up first, and the stub is inflated only when it is absent,
        // because a ViewStub can be inflated just once. With no container activity, taskView keeps
        // its previous value.
        Activity mainActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (mainActivity != null) {
            taskView = (VoiceTaskPage) mainActivity.findViewById(R.id.navi_task_icon_view);
            if (taskView == null) {
                ViewStub taskStub = (ViewStub) mainActivity.findViewById(R.id.navi_task_icon_view_stub);
                if (taskStub != null) {
                    taskView = (VoiceNewTaskPageView) taskStub.inflate();
                }
            }
        }
    }

    public int getTopMargin(){
        // The cast requires the container activity to be a BaseTask. With an empty stack or a null
        // top page, this returns the cached value last set here or by topMargin(int).
        Stack<Page> pageStack = ((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity()).getPageStack();
        if(!pageStack.isEmpty()) {
            BasePage page = (BasePage) pageStack.peek();
            if (page != null) {
                topMargin = page.voiceTopMargin();
            }
        }
        return topMargin;
    }

    public void registVoiceNewTaskController(VoiceTaskPage vnt){
        taskView = vnt;
    }

    /**
     * After removal, the delegate becomes the base entry. That entry is null if no base view was
     * ever registered.
     */
    public void unregistVoiceViewController(String key){
        viewMap.remove(key);
        currentDelegate = viewMap.get(BASEVOICEVIEWKEY);
    }

    /**
     * put replaces any earlier view under the same key.
     */
    public void registVoiceViewController(String key,VoiceViewInterface vvi){
        viewMap.put(key,vvi);
    }

    @Override
    public void start(VoiceResult result) {
        wake = true;
        lastStartTime = System.currentTimeMillis();
        listenText = null;
        if(!onInterceptEvent()) {
            currentDelegate = viewMap.get(currentKey);
        }
        if(currentDelegate != null){
            currentDelegate.isQuitPop(quitPop);
            currentDelegate.start(result);
        }
        // Events mark transitions only: two start calls in a row post a single START event.
        if (status != Status.START) {
            BMEventBus.getInstance().post(new VoiceProgressEvent(Status.START));
        }
        status = Status.START;
        // Only one of the two happens: voice music is cleared if its view is playing, otherwise
        // navigation TTS is paused.
        if (VoiceSdkHelper.isMusicViewPlaying()) {
            VoiceSdkHelper.clearVoiceMusic(AppContextProvider.getContext());
        } else {
            NavTtsManager.getInstance().pauseForVoice();
        }
    }

    @Override
    public void start(String query) {
        wake = true;
        lastStartTime = System.currentTimeMillis();
        listenText = null;
        if(!onInterceptEvent()) {
            currentDelegate = viewMap.get(currentKey);
        }
        if(currentDelegate != null){
            currentDelegate.isQuitPop(quitPop);
            currentDelegate.start(query);
        }
        if (status != Status.START) {
            BMEventBus.getInstance().post(new VoiceProgressEvent(Status.START));
        }
        status = Status.START;
        if (VoiceSdkHelper.isMusicViewPlaying()) {
            VoiceSdkHelper.clearVoiceMusic(AppContextProvider.getContext());
        } else {
            NavTtsManager.getInstance().pauseForVoice();
        }
    }

    /**
     * Order matters here, because start sets wake to true and only then is it overwritten with
     * isWakeMode.
     */
    public void  startForNoWake(TipData data,boolean isWakeMode){
        start(data);
        wake = isWakeMode;
    }

    @Override
    public void start(TipData tipData) {
        wake = true;
        lastStartTime = System.currentTimeMillis();
        listenText = null;

        if(!onInterceptEvent()) {
            currentDelegate = viewMap.get(currentKey);
        }

        if(currentDelegate != null){
            currentDelegate.isQuitPop(quitPop);
            currentDelegate.start(tipData);
        }
        if (status != Status.START) {
            BMEventBus.getInstance().post(new VoiceProgressEvent(Status.START));
        }
        status = Status.START;
        if (VoiceSdkHelper.isMusicViewPlaying()) {
            VoiceSdkHelper.clearVoiceMusic(AppContextProvider.getContext());
        } else {
            NavTtsManager.getInstance().pauseForVoice();
        }
    }

    @Override
    public void listen(String text) {
        listenText = text;
        // An empty result within 800 ms of start is absorbed: status becomes LISTEN, but nothing
        // is forwarded or posted. For example, start at t=0 and listen("") at t=500 is swallowed.
        // A later listen("") at t=900 is forwarded, yet posts no event because status is already
        // LISTEN.
        if("".equals(text) && (System.currentTimeMillis() - lastStartTime) < 800) {
            listenText = null;
            status = Status.LISTEN;
        } else {
            if(currentDelegate != null){
                currentDelegate.listen(text);
            }
            if (status != Status.LISTEN) {
                BMEventBus.getInstance().post(new VoiceProgressEvent(Status.LISTEN));
            }
            status = Status.LISTEN;
        }
    }

    @Override
    public void play() {
        listenText = null;

        if(currentDelegate != null){
            currentDelegate.isQuitPop(quitPop);
            currentDelegate.play();
        }
        if (status != Status.PLAY) {
            BMEventBus.getInstance().post(new VoiceProgressEvent(Status.PLAY));
        }
        status = Status.PLAY;
    }

    @Override
    public void play(String url) {
        listenText = null;

        if(currentDelegate != null){
            currentDelegate.play(url);
        }
        if (status != Status.PLAY) {
            BMEventBus.getInstance().post(new VoiceProgressEvent(Status.PLAY));
        }
        status = Status.PLAY;
        // Unlike play(), this does not pass quitPop to the delegate before forwarding; it resets
        // the flag to true afterwards.
        isQuitPop(true);
    }

    @Override
    public void play(VoiceResult result) {
        listenText = null;

        if(currentDelegate != null){
            currentDelegate.play(result);
        }
        if (status != Status.PLAY) {
            BMEventBus.getInstance().post(new VoiceProgressEvent(Status.PLAY));
        }
        status = Status.PLAY;
        isQuitPop(true);
    }

    @Override
    public void play(View content) {
        listenText = null;

        // When intercepting, content goes to the base view and TOGETHER is posted on every call
        // without a change check. Since onInterceptEvent returns false here, the PLAY branch is
        // the one taken.
        if(onInterceptEvent()) {
            currentDelegate = viewMap.get(BASEVOICEVIEWKEY);
            status = Status.TOGETHER;
        }

        if(currentDelegate != null){
            currentDelegate.play(content);
        }

        if (status == Status.TOGETHER) {
            BMEventBus.getInstance().post(new VoiceProgressEvent(status));
        } else {
            if (status != Status.PLAY) {
                BMEventBus.getInstance().post(new VoiceProgressEvent(Status.PLAY));
            }
            status = Status.PLAY;
        }
    }

    @Override
    public void recognize(String query) {
        listenText = null;
        if(currentDelegate != null){
            currentDelegate.recognize(query);
        }
        if (status != Status.RECOGNIZE) {
            BMEventBus.getInstance().post(new VoiceProgressEvent(Status.RECOGNIZE));
        }
        status = Status.RECOGNIZE;
        isQuitPop(true);
    }

    @Override
    public void cancel() {
        listenText = null;
        if(currentDelegate != null){
            currentDelegate.cancel();
        }
        if (status != Status.CANCEL) {
            BMEventBus.getInstance().post(new VoiceProgressEvent(Status.CANCEL));
        }
        status = Status.CANCEL;
        isQuitPop(true);
        // Cancel matches finish except that it also calls setReady(false) before reset. Both clear
        // the voice_bluetooth_playing preference.
        NavTtsManager.getInstance().resumeAfterVoice();
        VoiceSdkHelper.pauseVoiceMusic(AppContextProvider.getContext());
        VoiceController.getInstance().setReady(false);
        VoiceController.getInstance().reset();
        Preferences.build(BaiduMapApplication.getInstance()).putBoolean("voice_bluetooth_playing", false);
    }

    @Override
    public void finish() {
        listenText = null;

        if(currentDelegate != null){
            currentDelegate.finish();
        }
        if (status != Status.FINISH) {
            BMEventBus.getInstance().post(new VoiceProgressEvent(Status.FINISH));
        }
        status = Status.FINISH;
        isQuitPop(true);
        NavTtsManager.getInstance().resumeAfterVoice();
        VoiceSdkHelper.pauseVoiceMusic(AppContextProvider.getContext());
        VoiceController.getInstance().reset();
        Preferences.build(BaiduMapApplication.getInstance()).putBoolean("voice_bluetooth_playing", false);
    }

    @Override
    public void stop() {
        listenText = null;
        if(currentDelegate != null){
            currentDelegate.stop();
        }
        if (status != Status.STOP) {
            BMEventBus.getInstance().post(new VoiceProgressEvent(Status.STOP));
        }
        status = Status.STOP;
        isQuitPop(true);
    }

    @Override
    public void topMargin(int distance) {
        // The value is cached so that getTopMargin can return it when the page stack gives none.
        topMargin = distance;
        if(currentDelegate != null){
            currentDelegate.topMargin(distance);
        }
    }

    @Override
    public void volume(int volume) {
        // This turns silence into a listen event. If no text has arrived, at least 800 ms have
        // passed since start and status is LISTEN, an empty listen is forwarded. For example, a
        // start at t=0 followed by volume at t=1000 reaches the delegate as listen("").
        if(listenText == null && System.currentTimeMillis() - lastStartTime >= 800){
            if(status == Status.LISTEN){
                listen("");
            }
        }
        if(currentDelegate != null){
            currentDelegate.volume(volume);
        }

    }

    @Override
    public void setVoiceCallback(VoiceCallback callback) {
        // Only the current delegate receives the callback; a view that becomes delegate later does
        // not get it.
        if(currentDelegate != null){
            currentDelegate.setVoiceCallback(callback);
        }
    }

    @Override
    public void isQuitPop(boolean isQuitPop) {
        quitPop = isQuitPop;
    }

    @Override
    public boolean onInterceptEvent(){
        return false;
    }

    public Status getCurrentStatus(){
        return status;
    }

    /**
     * Sets status without posting an event, so a later callback with the same status also posts
     * nothing.
     */
    public void setCurrentStatus(Status status) {
        this.status = status;
    }
}
