/*
 * Base fragment for pages. Most hooks return neutral defaults for subclasses to override: no log
 * tag, back not handled, black style, no animations, unspecified orientation. One-shot layer
 * listeners run once in onCreate and onDestroy and are then dropped. Page duration is marked
 * between each onResume and onPause. goBack hands off to the task and closes the task activity
 * when the task cannot go back.
 */
package com.baidu.mapframework.app.fpstack;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.baidu.mapframework.app.map.LayerInterface;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

/**
 * A page: a fragment shown in its task activity's page container. The task sets itself, the
 * page tag and, when the page comes back to the top, the arguments passed back.
 */
public class BasePage extends Fragment implements Page, LayerInterface.Switcher {
    /**
     * Null until setTask; while it is null, goBack does nothing.
     */
    private Task task;
    private String pageTag;
    private Bundle backwardArguments;
    private Bundle relaunchedArgs;
    /**
     * Whether the page came to the top by going back from the page above it.
     */
    protected boolean mIsBack;
    private LayerInterface.Create createInterface;
    private LayerInterface.Destroy destroyInterface;
    /**
     * Built with the page, so duration marking starts from the page's first resume.
     */
    private final PageLogHelper logHelper = new PageLogHelper(this);

    @Override
    public String getPageLogTag() {
        return null;
    }

    @Override
    public String getPageTag() {
        return pageTag;
    }

    @Override
    public void setPageTag(String tag) {
        pageTag = tag;
    }

    @Override
    public Task getTask() {
        return task;
    }

    @Override
    public void setTask(Task task) {
        this.task = task;
    }

    /**
     * @return true when the page handled the back key itself
     */
    @Override
    public boolean onBackPressed() {
        // Returning false lets BaseTask.handleBack go back one page instead.
        return false;
    }

    /**
     * Called when the page above this one closed, with what it passed back.
     */
    @Override
    public void onBackFromOtherPage(Bundle bundle) {
    }

    public boolean isNavigateBack() {
        return mIsBack;
    }

    /**
     * Package-private, so only fpstack classes can set the flag.
     */
    void setNavigateBack(boolean back) {
        mIsBack = back;
    }

    public Bundle getBackwardArguments() {
        return backwardArguments;
    }

    public void setBackwardArguments(Bundle args) {
        backwardArguments = args;
    }

    /**
     * Arguments given when the page is opened again while it exists.
     */
    public Bundle getRelaunchedArgs() {
        return relaunchedArgs;
    }

    public void setRelaunchedArgs(Bundle args) {
        relaunchedArgs = args;
    }

    /**
     * Top margin of the voice panel over this page, in dp.
     */
    public int voiceTopMargin() {
        return 0;
    }

    public Bundle getPageArguments() {
        // The fragment's own arguments, or null if none were set.
        return getArguments();
    }

    public void goBack() {
        goBack(null);
    }

    /**
     * goBack(bundle) returning false means the task had nothing to go back to. Only an Activity
     * task is then reported through onTaskExit and finished, mirroring BaseTask.handleBack; a task
     * that is not an Activity stays open.
     */
    public void goBack(Bundle bundle) {
        // with no page below, the task activity leaves, as its back does
        if (task != null && !task.goBack(bundle) && task instanceof Activity) {
            task.getTaskManager().onTaskExit((Activity) task);
            task.finish();
        }
    }

    /**
     * Statistics text sent with the page's logs.
     */
    public String infoToUpload() {
        // Defaults to the full class name, for example "com.a.HomePage".
        return getClass().getName();
    }

    public boolean supportFullScreen() {
        return false;
    }

    public PageStyle pageStyle() {
        return PageStyle.BLACK;
    }

    /**
     * Whether the task shows the page in its own orientation, getDefaultRequestedOrientation().
     */
    public boolean shouldOverrideRequestedOrientation() {
        return false;
    }

    public int getDefaultRequestedOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /**
     * Enter, exit, pop enter and pop exit animations of the page's transactions; null for none.
     */
    public int[] getCustomAnimations() {
        return null;
    }

    /**
     * Called when going back closes this page.
     */
    public void onGoBack() {
    }

    public void handleVoiceResult(VoiceResult result) {
    }

    /**
     * Whether a voice result closes this page's history.
     */
    public boolean getVoiceIsClearCurrent(VoiceResult result) {
        return false;
    }

    @Override
    public LayerSwitcher layerSwitcher() {
        // Null means the page offers no layer switcher.
        return null;
    }

    /**
     * Must be set before onCreate runs; a listener set afterwards never fires for this instance.
     */
    public void setCreateInterface(LayerInterface.Create create) {
        createInterface = create;
    }

    /**
     * Must be set before onDestroy; it fires at most once.
     */
    public void setDestroyInterface(LayerInterface.Destroy destroy) {
        destroyInterface = destroy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (createInterface != null) {
            // Cleared after running, so a repeated onCreate does not fire it again and the
            // reference is released.
            createInterface.onCreate();
            createInterface = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marked after super.onResume, and ended in onPause after super.onPause.
        logHelper.pageDurationAutoMarkBegin();
    }

    @Override
    public void onPause() {
        super.onPause();
        logHelper.pageDurationAutoMarkEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (destroyInterface != null) {
            destroyInterface.onDestroy();
            destroyInterface = null;
        }
    }
}
