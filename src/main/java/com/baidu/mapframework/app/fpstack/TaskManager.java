/*
 * Holds the page history as HistoryRecords, along with the live activities, the task activity in
 * front and the stack listeners; TaskManagerFactory keeps the single shared instance. navigateTo
 * hands a page to the front activity when it is a live Task. Otherwise it pushes a record for the
 * root task and starts that activity, which shows the latest record. The reset methods trim the
 * history from the top through removeStackRecord, which also takes the matching page out of the
 * front activity's navigator.
 */
package com.baidu.mapframework.app.fpstack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapframework.scenefw.ScenePage;
import com.baidu.platform.comapi.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the history of pages over all task activities and sends navigation to the task activity
 * in front. The bottom record is the root record, e.g. MapsActivity / MainMapPage.
 */
public class TaskManager {
    public interface IPageStackChangedListener {
        /** isPush: a new task activity was pushed (MapOpenService then finishes the one it covers). */
        void onPageStackChanged(boolean isPush);
    }

    /**
     * Pushing an equal record moves it to the top instead of adding a copy; index 0 holds the root
     * record.
     */
    private final ReorderStack<HistoryRecord> historyRecords = new ReorderStack<>();
    private final List<IPageStackChangedListener> listeners = new ArrayList<>();
    /**
     * Every activity reported created and not yet destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Set by attach and cleared only when that same activity is destroyed.
     */
    private Activity containerActivity;
    private String rootTaskName;

    public void registerRootTask(String taskName) {
        rootTaskName = taskName;
    }

    public void attach(Activity activity) {
        containerActivity = activity;
    }

    public Activity getContainerActivity() {
        return containerActivity;
    }

    /**
     * The task activity in front, or the application context when there is none.
     */
    public Context getContext() {
        return containerActivity != null ? containerActivity : AppContextProvider.getContext();
    }

    public void onActivityCreated(Activity activity) {
        activities.add(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (containerActivity == activity) {
            containerActivity = null;
        }
    }

    public void finishAllActivity() {
        // Iterates a copy, so the list can change while activities finish.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void navigateTo(Context context, String pageName) {
        navigateTo(context, pageName, null, null);
    }

    public void navigateTo(Context context, String pageName, Bundle bundle) {
        navigateTo(context, pageName, null, bundle);
    }

    /**
     * Shows the page in the task activity in front. With none, the page is recorded and the root
     * task is started; it shows the latest record when it comes up.
     */
    public void navigateTo(Context context, String pageName, String pageTag, Bundle bundle) {
        // A finishing activity is passed over, so the page is recorded and the root task is
        // started instead.
        if (containerActivity instanceof Task && !containerActivity.isFinishing()) {
            ((Task) containerActivity).navigateTo(pageName, pageTag, bundle);
            return;
        }
        // Without a registered root task the call does nothing and keeps no record.
        if (rootTaskName == null) {
            return;
        }
        // The record is pushed before the start and stays even when the class can't be found.
        pushRecord(new HistoryRecord(rootTaskName, pageName, pageTag));
        try {
            navigateToTask(context, new Intent(context, Class.forName(rootTaskName)));
        } catch (ClassNotFoundException e) {
            // no root task to start
        }
    }

    /**
     * Opens a scene: the scene page, tagged with the scene id.
     */
    public void navigateToScene(Context context, String sceneId, Bundle bundle) {
        // A given bundle is changed in place; the scene id goes into it and is also used as the
        // page tag.
        Bundle args = bundle != null ? bundle : new Bundle();
        args.putString(ScenePage.SCENE_ID, sceneId);
        navigateTo(context, ScenePage.class.getName(), sceneId, args);
    }

    public void navigateToTask(Context context, Intent intent) {
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Loads the page class ahead of its first use.
     */
    public void preLoadPage(String pageName, ClassLoader loader) {
        try {
            // Initializing the class runs its static initializers now; without a loader, this
            // class's own loader is used.
            Class.forName(pageName, true, loader != null ? loader : getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            // nothing to load
        }
    }

    void pushRecord(HistoryRecord record) {
        // A record without a signature takes the front activity's signature, if there is a front
        // activity.
        if (record.taskSignature == null && containerActivity != null) {
            record.taskSignature = HistoryRecord.genSignature(containerActivity);
        }
        historyRecords.push(record);
    }

    void popRecord() {
        if (!historyRecords.isEmpty()) {
            historyRecords.pop();
        }
    }

    /**
     * A task left its last page: its records go.
     */
    void onTaskExit(Activity task) {
        String name = task.getClass().getName();
        // Walks from the top down, so removing by index never skips a record not yet checked.
        for (int i = historyRecords.size() - 1; i >= 0; i--) {
            if (name.equals(historyRecords.get(i).taskName)) {
                historyRecords.remove(i);
            }
        }
    }

    public ReorderStack<HistoryRecord> getHistoryRecords() {
        return historyRecords;
    }

    public HistoryRecord getLatestRecord() {
        return historyRecords.isEmpty() ? null : historyRecords.peek();
    }

    /**
     * Drops the record and its page, without showing another page.
     */
    public void removeStackRecord(HistoryRecord record) {
        // An absent record returns at once and leaves pages untouched.
        if (!historyRecords.remove(record)) {
            return;
        }
        // The page is removed only when the record belongs to the front BaseTask, looked up by the
        // record's pageSignature as tag; records of other activities just leave the history.
        if (containerActivity instanceof BaseTask && containerActivity.getClass().getName().equals(record.taskName)) {
            ((BaseTask) containerActivity).mNavigator.removePage(record.pageName, record.pageSignature);
        }
    }

    /**
     * Goes back one page in the task in front, or drops the latest record when there is none.
     */
    public void onGoBack() {
        // When no Task is in front, or goBack returns false, the latest record is dropped instead.
        if (!(containerActivity instanceof Task) || !((Task) containerActivity).goBack()) {
            popRecord();
        }
    }

    public void setRootRecord(HistoryRecord record) {
        if (historyRecords.isEmpty()) {
            historyRecords.push(record);
        } else {
            // Replaces only the bottom record; the records above it stay.
            historyRecords.set(0, record);
        }
    }

    /**
     * Makes the record the only one left.
     */
    public void resetRootRecord(HistoryRecord record) {
        while (!historyRecords.isEmpty()) {
            HistoryRecord r = historyRecords.peek();
            // Example: with A, B, C and record A, C and B are removed, then A alone ends the loop.
            // If the record is absent, every record goes and setRootRecord pushes it.
            if (historyRecords.size() == 1 && r.equals(record)) {
                break;
            }
            removeStackRecord(r);
        }
        setRootRecord(record);
    }

    /**
     * Cuts the history back to its root record.
     */
    public void resetToRootRecord() {
        // Removes top records one at a time until one remains; an empty or single-record history
        // is left as it is.
        while (historyRecords.size() > 1) {
            removeStackRecord(historyRecords.peek());
        }
    }

    /**
     * Cuts the history back to the record given, when it holds one, so it is the latest again.
     */
    public void resetStackStatus(HistoryRecord record) {
        if (!historyRecords.contains(record)) {
            return;
        }
        // Example: A, B, C with record B removes C and stops with B on top; the contains check
        // keeps this loop from emptying the stack.
        while (!historyRecords.peek().equals(record)) {
            removeStackRecord(historyRecords.peek());
        }
    }

    public void registerPageStackChangedListener(IPageStackChangedListener listener) {
        // A listener registered twice is kept once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterPageStackChangedListener(IPageStackChangedListener listener) {
        listeners.remove(listener);
    }

    void notifyPageStackChanged(boolean isPush) {
        // Calls over a copy, so a listener may unregister itself during its callback.
        for (IPageStackChangedListener listener : new ArrayList<>(listeners)) {
            listener.onPageStackChanged(isPush);
        }
    }

    public void clear() {
        // Pages go first, through the front navigator, then every record.
        if (containerActivity instanceof BaseTask) {
            ((BaseTask) containerActivity).mNavigator.clear();
        }
        historyRecords.clear();
    }

    public void destroy() {
        clear();
        listeners.clear();
        activities.clear();
        containerActivity = null;
    }

    /**
     * The history as text, latest last, for crash reports.
     */
    public String dump() {
        // Vector's toString prints the records bottom first, inside brackets.
        return historyRecords.toString();
    }
}
