/*
 * Keeps one process-wide service that finishes the container activity whenever a page is pushed,
 * and runs tasks stored under integer codes. getInstance returns a single instance, created when
 * the holder class is first loaded. Each public instance method synchronizes on that instance, so
 * registering the listener, running a pending task and finishing an activity never overlap.
 */
package com.baidu.mapframework.open;

import android.app.Activity;
import android.util.SparseArray;

import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

public class MapOpenService {
    public static final String ACTION_TASK_LAUNCHER = "com.baidu.map.action.TASK_LAUNCHER";

    public static final String EXTRA_TASK_MODE = "LAUNCH_TASK_MODE";
    public static final String EXTRA_TASK_CODE = "LAUNCH_TASK_CODE";

    public Runnable launchTask;

    private static final String STAY_ON_MAP_KEY = "map_open_service_stay_map";
    private boolean listenerRegistered = false;

    private boolean taskExecuted = false;
    private SparseArray<Runnable> pendingTasks = new SparseArray<>();

    /**
     * 注册一个监听器，监听页面栈变化，满足条件时finish掉容器activity
     */
    public synchronized void registerPageStackListener() {
        listenerRegistered = false;
        // A new listener object is registered on every call. Each push finishes whatever activity
        // the task manager reports as the container; pops are ignored.
        TaskManagerFactory.getTaskManager().registerPageStackChangedListener(new TaskManager.IPageStackChangedListener() {
            @Override
            public void onPageStackChanged(boolean isPush) {

                if (isPush) {
                    Activity containerActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
                    finishActivity(containerActivity);
                }
            }
        });
    }

    /**
     * 执行任务码对应的待执行任务，执行后移除
     */
    public synchronized void runPendingTask(int taskCode) {
        // An unknown code does nothing. The task is removed only after run returns, so if it
        // throws, it stays in the map while taskExecuted is already true.
        Runnable r = pendingTasks.get(taskCode);
        if (r != null) {
            taskExecuted = true;
            r.run();
            pendingTasks.remove(taskCode);
        }
    }

    /**
     * finish掉传入的activity
     *
     * @param activity 需要finish的activity
     */
    public synchronized void finishActivity(Activity activity) {
        // The activity must be non-null, since finish is called on it directly.
        activity.finish();
    }

    private MapOpenService() {

    }

    /**
     * The holder class defers creating the instance until getInstance first touches it.
     */
    private static class InstanceHolder {
        private static final MapOpenService instance = new MapOpenService();
    }

    public static MapOpenService getInstance() {
        return InstanceHolder.instance;
    }

}
