/*
 * Runs component maintenance on the IntentService worker thread: update checks, adding one
 * component and deleting one component. The static start methods pack a Component, an action id
 * and flags into an Intent under one of three action strings, then start the service.
 * onHandleIntent routes each action to a task submitted to the TaskRunner made in onCreate. The
 * runner's idle callback stops the service, and after every intent the runner is asked to shut
 * down if idle. Foreground update checks also record the map-open time.
 */
package com.baidu.mapframework.component3.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpClient;
import com.baidu.mapframework.component2.base.StatisticsLogger;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.update.task.AddComponentTask;
import com.baidu.mapframework.component3.update.task.DeleteComponentTask;
import com.baidu.mapframework.component3.update.task.TaskRunner;
import com.baidu.mapframework.component3.update.task.UpdateCheckTask;
import com.baidu.platform.comapi.PlatformContext;
import com.baidu.platform.comapi.network.DnsProxy;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 处理组件的更新、添加和删除
 */
public class ComUpdateService extends IntentService {

    private static final String serviceTag = "ComUpdateService";

    /**
     * Each start method and onHandleIntent must use the same action strings; any other action is
     * ignored.
     */
    private static final String updateAction = "com.baidu.mapframework.component3.update.UPDATE_COM";
    private static final String addAction = "com.baidu.mapframework.component3.update.ADD_COM";
    private static final String deleteAction = "com.baidu.mapframework.component3.update.DELETE_COM";

    private static final String extraTargetCom = "target_com";
    private static final String extraActionId = "com_action_id";
    private static final String extraIsBackgroundUpdate = "is_background_update";
    private static final String extraIsCheckComSign = "is_check_com_sign";
    private static final int actionCode = 10000004;

    /**
     * Static, and overwritten from the is_check_com_sign extra by every update intent handled, so
     * the last one decides its value.
     */
    public static boolean isCheckComSign = true;

    /**
     * Created in onCreate; when it reports idle, the service stops itself.
     */
    private TaskRunner taskQueue;

    public ComUpdateService() {
        super(serviceTag);
    }

    /**
     * Any exception from startService is swallowed, so a refused start simply drops the intent.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    private void executeAddTask(@NonNull Intent intent) {
        SwitchableLog.debug("ComUpdateService", "executeAddTask " + intent.toString());
        Component target = intent.getParcelableExtra(extraTargetCom);
        // Action id 0 is the default for a missing extra and is treated as invalid, so callers
        // must pass a non-zero id.
        int actionId = intent.getIntExtra(extraActionId, 0);
        if (target != null && actionId != 0) {
            AddComponentTask task = new AddComponentTask(getApplicationContext(), taskQueue, target, actionId);
            taskQueue.submit(task);
        } else {
            SwitchableLog.info("ComUpdateService", "onStartCommand ACTION_ADD_COM KEY_TARGET_COM is null");
        }
    }

    private void executeDeleteTask(@NonNull Intent intent) {
        SwitchableLog.debug("ComUpdateService", "executeDeleteTask " + intent.toString());
        Component target = intent.getParcelableExtra(extraTargetCom);
        // Same checks as executeAddTask: a missing component or an action id of 0 means nothing is
        // queued.
        int actionId = intent.getIntExtra(extraActionId, 0);
        if (target != null && actionId != 0) {
            DeleteComponentTask task = new DeleteComponentTask(getApplicationContext(), taskQueue, target, actionId);
            taskQueue.submit(task);
        } else {
            SwitchableLog.info("ComUpdateService", "onStartCommand ACTION_DELETE_COM KEY_TARGET_COM is null");
        }
    }

    private void executeUpdateTask(@NonNull Intent intent) {
        SwitchableLog.debug("ComUpdateService", "executeUpdateTask " + intent.toString());

        // The sign flag is stored first, then the check task is queued, then a foreground request
        // records its time.
        readCheckSignFlag(intent);
        UpdateCheckTask task = new UpdateCheckTask(getApplicationContext(), taskQueue);
        taskQueue.submit(task);

        showUpdateResult(intent);
    }

    private void showUpdateResult(@NonNull Intent intent) {

        // Background checks return here; an intent without the extra counts as foreground and
        // records the map-open time in UpdatePrefs.
        boolean isBackgroundUpdate = intent.getBooleanExtra(extraIsBackgroundUpdate, false);
        if (isBackgroundUpdate) {
            return;
        }

        UpdatePrefs updatePrefs = new UpdatePrefs(getApplicationContext());
        updatePrefs.recordOpenMapTime();
    }

    private void readCheckSignFlag(@NonNull Intent intent) {
        // Defaults to true, so signature checking stays on unless a caller disables it.
        isCheckComSign = intent.getBooleanExtra(extraIsCheckComSign, true);
    }

    /**
     * 插件增加接口
     */
    public static void startAddCom(@Nullable Context context,
                                   @Nullable Component component,
                                   int actionId) {
        // Null arguments are logged and ignored rather than thrown.
        if (context == null || component == null) {
            SwitchableLog.info(serviceTag, "startServiceForAddCom param check failed");
            return;
        }
        SwitchableLog.debugParts(serviceTag, "startServiceForAddCom", component.toString());
        Intent intent = new Intent(addAction);
        intent.setClass(context, ComUpdateService.class);
        // The Component travels as a Parcelable extra and is read back with getParcelableExtra on
        // the worker thread.
        intent.putExtra(extraTargetCom, component);
        intent.putExtra(extraActionId, actionId);

        try {
            startServiceSafely(context, intent);
        } catch (SecurityException e) {
            StatisticsLogger.postExpPoint("update_service_addcom", e.getMessage());
            SwitchableLog.debug("ComUpdateService", "update_service_addcom _ SecurityException");
        }
    }

    /**
     * 插件删除接口
     */
    public static void startDeleteCom(@Nullable Context context,
                                      @Nullable Component component,
                                      int actionId) {
        if (context == null || component == null) {
            SwitchableLog.info(serviceTag, "startServiceForDeleteCom param check failed");
            return;
        }
        SwitchableLog.debugParts(serviceTag, "startServiceForDeleteCom", component.toString());
        Intent intent = new Intent(deleteAction);
        intent.setClass(context, ComUpdateService.class);
        intent.putExtra(extraTargetCom, component);
        intent.putExtra(extraActionId, actionId);

        try {
            startServiceSafely(context, intent);
        } catch (SecurityException e) {
            // Unlike add and update, a SecurityException here is only logged, not posted as a
            // statistics point.
            SwitchableLog.debug("ComUpdateService", "update_service_delcom _ SecurityException");
        }
    }

    /**
     * 版本检查接口
     */
    public static void startUpdateCom(@Nullable Context context,
                                      boolean isBackgroundUpdate,
                                      boolean isCheckComSign) {
        // Update checks carry only the two flags, so no component is needed.
        if (context == null) {
            SwitchableLog.info(serviceTag, "startServiceForUpdateCom param check failed");
            return;
        }
        SwitchableLog.debug("ComUpdateService", "startServiceForUpdateCom isBackgroundUpdate " + isBackgroundUpdate);
        Intent intent = new Intent(updateAction);
        intent.setClass(context, ComUpdateService.class);
        intent.putExtra(extraIsBackgroundUpdate, isBackgroundUpdate);
        intent.putExtra(extraIsCheckComSign, isCheckComSign);

        try {
            startServiceSafely(context, intent);
        } catch (SecurityException e) {
            StatisticsLogger.postExpPoint("update_service", e.getMessage());
            SwitchableLog.debug("ComUpdateService", "update_service _ SecurityException");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once per service creation, before any intent is handled.
        AsyncHttpClient.setDNSProxy(DnsProxy.getInstance());
        SwitchableLog.debug(serviceTag, "onCreate");
        taskQueue = new TaskRunner(new TaskRunner.IdleListener() {
            @Override
            public void onIdle() {
                // Called by the runner once it has no more work, which ends the service.
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SwitchableLog.debug(serviceTag, "onDestroy");
    }

    @Override
    protected void onHandleIntent(@NonNull Intent intent) {
        SwitchableLog.debug(serviceTag, "ComUpdateService onHandleWork");
        String action = intent.getAction();
        // Throwable is caught so that one failing intent does not crash the worker thread, and
        // shutdownIfIdle below still runs.
        try {
            if (TextUtils.equals(action, updateAction)) {
                // Update checks are dropped on the Google Play channel, while add and delete
                // intents still run.
                if (CstmConfigFunc.isGooglePlayChannel(PlatformContext.getContext())) {
                    // ignore task
                } else {
                    executeUpdateTask(intent);
                }
            } else if (TextUtils.equals(action, addAction)) {
                executeAddTask(intent);
            } else if (TextUtils.equals(action, deleteAction)) {
                executeDeleteTask(intent);
            }
        } catch (Throwable e) {
            SwitchableLog.error(serviceTag, "onStartCommand unknown exception", e);
        }
        // Runs after every intent, including ignored actions and caught errors, so the runner can
        // go idle even when no task was submitted.
        taskQueue.shutdownIfIdle();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        SwitchableLog.info(serviceTag, "ComUpdateService onStartCommand");

        // Delegating keeps IntentService's queueing of each intent to onHandleIntent on its worker
        // thread.
        return super.onStartCommand(intent, flags, startId);
    }
}
