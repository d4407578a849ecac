/*
 * Pairs a PageNavigator, which owns the page stack, with the TaskManager. Each successful
 * navigateTo pushes a HistoryRecord and each successful goBack pops one, so the history moves in
 * step with the stack. The activity attaches to the manager in create and on every resume and
 * reports its destruction. Back presses reach the top page first, then goBack, and the activity
 * exits when nothing is left to go back to.
 */
package com.baidu.mapframework.app.fpstack;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapframework.app.map.GPSSwitcher;
import com.baidu.mapframework.app.map.LayerInterface;

import java.util.Stack;

/**
 * An activity holding a stack of pages. Navigation goes through the TaskManager, which keeps the
 * history of every task's pages.
 */
public class BaseTask extends FragmentActivity implements Task {
    /**
     * Built at construction; onCreate gives it the container activity after create() has run.
     */
    protected PageNavigator mNavigator = new PageNavigator(this);
    private String taskTag;
    private GPSSwitcher gpsSwitcher;

    /**
     * The plain activity create, for an instance that hands the launch on and finishes.
     */
    protected void activityOnCreate(Bundle bundle) {
        // Skips attach and onActivityCreated, so the manager never sees this instance.
        super.onCreate(bundle);
    }

    /**
     * Creates the task. Saved fragments are not brought back: the pages are rebuilt from the
     * history.
     */
    protected void create(Bundle bundle) {
        // The bundle is ignored here.
        super.onCreate(null);
        // attach comes before onActivityCreated.
        getTaskManager().attach(this);
        getTaskManager().onActivityCreated(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        create(bundle);
        // Follows create(), so subclasses that override create still get the container set, as
        // long as onCreate itself is not overridden.
        mNavigator.setContainerActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attached on every resume, not only at create.
        getTaskManager().attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getTaskManager().onActivityDestroyed(this);
    }

    @Override
    public void onBackPressed() {
        // Never calls FragmentActivity's own back handling; handleBack always consumes the key.
        handleBack(null);
    }

    public void setGpsSwitcher(GPSSwitcher switcher) {
        gpsSwitcher = switcher;
    }

    public GPSSwitcher getGpsSwitcher() {
        return gpsSwitcher;
    }

    public void setLayerTransition(LayerInterface.LayerTransition transition) {
        // Stored on the navigator.
        mNavigator.layerTransition = transition;
    }

    @Override
    public Stack<Page> getPageStack() {
        return mNavigator.getPageStack();
    }

    @Override
    public TaskManager getTaskManager() {
        // Asked of TaskManagerFactory on each call rather than cached.
        return TaskManagerFactory.getTaskManager();
    }

    @Override
    public String getTaskTag() {
        return taskTag;
    }

    @Override
    public void setTaskTag(String tag) {
        taskTag = tag;
    }

    /**
     * The top page gets the back key first; otherwise the task goes back one page, and leaves
     * when it holds no page below.
     */
    @Override
    public boolean handleBack(Bundle bundle) {
        Stack<Page> stack = getPageStack();
        // peek only runs on a non-empty stack; an empty stack goes straight to goBack.
        if (!stack.isEmpty() && stack.peek().onBackPressed()) {
            return true;
        }
        if (!goBack(bundle)) {
            getTaskManager().onTaskExit(this);
            finish();
        }
        // True even after the activity finished.
        return true;
    }

    @Override
    public boolean goBack() {
        return goBack(null);
    }

    @Override
    public boolean goBack(Bundle bundle) {
        // The record is popped only after the navigator actually went back, which keeps the
        // history and the stack in step.
        if (!mNavigator.goBack(bundle)) {
            return false;
        }
        getTaskManager().popRecord();
        return true;
    }

    /**
     * Goes back to the nearest page of that class, closing the pages above it.
     */
    @Override
    public boolean goBackToScene(String pageClsName, Bundle bundle) {
        // Search runs from the top, so the nearest match wins. It compares getClass().getName()
        // exactly, so a subclass of pageClsName does not match.
        Stack<Page> stack = getPageStack();
        int i = stack.size() - 1;
        while (i >= 0 && !stack.get(i).getClass().getName().equals(pageClsName)) {
            i--;
        }
        if (i < 0) {
            return false;
        }
        // Example: for stack [A,B,C,D] and target B (i=1), this closes D, leaving [A,B,C]. The
        // return line then calls goBack(bundle) to close C, so only the last step carries the
        // bundle. If the target is already on top, no page is closed and the result is true; if no
        // page matches, the result is false.
        while (stack.size() > i + 2) {
            goBack(null);
        }
        return stack.size() == i + 1 || goBack(bundle);
    }

    @Override
    public void onShowDefaultContent(Intent intent) {
    }

    @Override
    public void navigateTo(String componentId, String pageClsName, String pageTag, Bundle arguments) {
        // componentId is ignored.
        navigateTo(pageClsName, pageTag, arguments);
    }

    @Override
    public void navigateTo(String pageClsName, String pageTag, Bundle arguments) {
        // The page class is loaded through this activity's class loader. History is recorded only
        // when navigation succeeded, under this activity's class name, the page class and the tag.
        if (mNavigator.navigateTo(getClassLoader(), pageClsName, pageTag, arguments)) {
            getTaskManager().pushRecord(new HistoryRecord(getClass().getName(), pageClsName, pageTag));
        }
    }
}
