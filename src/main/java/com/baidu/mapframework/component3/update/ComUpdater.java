/*
 * Bridges ComPlatform and ComUpdateService through broadcasts limited to this app's package: the
 * static send methods post intents, and the receiver registered by each instance handles them.
 * addCom and removeCom store a wrapper callback keyed by its hash code and pass that key to the
 * service. An ADD_COM_FINISH broadcast carrying the key later looks the callback up, runs it once
 * and removes it. Loaded components arrive as LOAD_COM broadcasts, are queued in pendingLoadComs
 * and announced to load listeners, then handed to ComPlatform in one batch by onMainMap. The
 * constructor registers the receiver and starts the service, and onAppExit unregisters it.
 */
package com.baidu.mapframework.component3.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.baidumaps.common.crash.CrashReporter;
import com.baidu.mapframework.common.cloudcontrol.switchcloudcontrol.SwitchCloudController;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.platform.ComPlatform;
import com.baidu.mapframework.component3.update.task.RemoteInfoFetcher;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

/**
 * 负责组件的更新或按需下载，是ComPlatform的内部实现类
 * 它将action指令发送给ComUpdateService,ComUpdateService完成具体的下载安装，任务调度
 */
public class ComUpdater {

    private static final String TAG = "ComUpdater";

    /**
     * Action strings for the four broadcasts the receiver filters on; registerComReceiver and the
     * static senders use these same constants, so both ends change together.
     */
    private static final String ACTION_LOAD_COM = "com.baidu.mapframework.component3.update.LOAD_COM";
    private static final String ACTION_ADD_COM_FINISH = "com.baidu.mapframework.component3.update.ADD_COM_FINISH";
    private static final String ACTION_DOWNLOAD_COM = "com.baidu.mapframework.component3.update.DOWNLOAD_COM";
    private static final String ACTION_UPDATE_COM_LIST = "com.baidu.mapframework.component3.update.UPDATE_COM_LIST";

    /**
     * Extra keys; the type behind EXTRA_ACTION_RESULT depends on the action: a boolean for
     * ADD_COM_FINISH, an int for DOWNLOAD_COM and the component list string for UPDATE_COM_LIST.
     */
    private static final String EXTRA_UPDATE_URL = "com_update_url";
    private static final String EXTRA_COM = "com";
    private static final String EXTRA_ACTION_ID = "com_action_id";
    private static final String EXTRA_ACTION_RESULT = "com_action_result";

    /**
     * Application context, used for registering and unregistering the receiver and for starting
     * the service.
     */
    private final Context context;
    private final ComPlatform comManager;//管理器依赖

    /**
     * Flags per remote component, written by DOWNLOAD_COM broadcasts and copied out by
     * getDownloadStates; a concurrent map, so readers take no lock.
     */
    private final Map<RemoteComponent, UpdateFlags> downloadStates = new ConcurrentHashMap();
    /**
     * Latest parsed remote list; the UPDATE_COM_LIST task replaces it wholesale (clear, then
     * addAll) on a worker thread, and getRemoteComs copies it.
     */
    private final List<RemoteComponent> remoteComs = new LinkedList();

    /**
     * Pending add/remove callbacks keyed by the id handed to ComUpdateService; addCom, removeCom
     * and the receiver all lock on this map.
     */
    private final HashMap<Integer, ComActionCallback> actionCallbacks = new HashMap();

    /**
     * Filled by LOAD_COM broadcasts and drained in one step by updateRunningComs, always under its
     * own lock.
     */
    private final LinkedList<Component> pendingLoadComs = new LinkedList();//待加载的组件队列

    /**
     * Dispatches on the intent action; any Throwable from a branch is logged and swallowed, so one
     * bad intent does not escape onReceive.
     */
    private final BroadcastReceiver comReceiver = new BroadcastReceiver() {
        public static final String TAG_RECEIVER = "ComLoadReceiver";
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                SwitchableLog.error(TAG_RECEIVER, "BroadcastReceiver onReceive intent action wrong");
                return;
            }

            try {

                if (TextUtils.equals(intent.getAction(), ACTION_LOAD_COM)) {
                    Component com = intent.getParcelableExtra(EXTRA_COM);
                    if(com == null){
                        SwitchableLog.error(TAG_RECEIVER, "BroadcastReceiver onReceive intent param wrong");
                        return;
                    }
                    
                    // Accepts only a component whose URI path starts with the app's files
                    // directory path; an empty path or any other location is logged and dropped
                    // before it is queued.
                    if(TextUtils.isEmpty(com.getUri().getPath())
                            || !com.getUri().getPath().startsWith(context.getFilesDir().getPath())){
                        SwitchableLog.error(TAG_RECEIVER, "BroadcastReceiver onReceive com path wrong");
                        return;
                    }
                    
                    SwitchableLog.debug(TAG_RECEIVER, "comLoadReceiver ACTION_LOAD_COM");
                    SwitchableLog.debugConcat(TAG_RECEIVER, "BroadcastReceiver onReceive ", com.toString());
                    // Queued first so the next onMainMap hands it to ComPlatform, then load
                    // listeners are told about it right away.
                    synchronized (pendingLoadComs) {
                        pendingLoadComs.add(com);
                    }
                    notifyComLoaded(com);
                } else if (TextUtils.equals(intent.getAction(), ACTION_ADD_COM_FINISH)) {
                    SwitchableLog.debug(TAG_RECEIVER, "comLoadReceiver ACTION_COM_ACTION_FINISH");
                    synchronized (actionCallbacks) {
                        // Missing extras default to id 0 and result false. The entry is removed
                        // after running whether it succeeded or failed, so each id fires at most
                        // once.
                        final int actionID = intent.getIntExtra(EXTRA_ACTION_ID, 0);
                        final boolean result = intent.getBooleanExtra(EXTRA_ACTION_RESULT, false);
                        ComActionCallback callback = actionCallbacks.get(actionID);
                        if (callback != null) {
                            if (result) {
                                // The null argument is ignored by the wrappers built in addCom and
                                // removeCom, which report their own captured component to the
                                // caller.
                                callback.onSuccess(null);
                            } else {
                                callback.onFailure(null);
                            }
                        }
                        actionCallbacks.remove(actionID);
                    }
                } else if (TextUtils.equals(intent.getAction(), ACTION_DOWNLOAD_COM)) {
                    SwitchableLog.debug(TAG_RECEIVER, "comLoadReceiver ACTION_DOWNLOAD_COM");
                    RemoteComponent com = (RemoteComponent)intent.getSerializableExtra(EXTRA_COM);
                    if(com == null){
                        SwitchableLog.debug(TAG_RECEIVER, "comLoadReceiver ACTION_DOWNLOAD_COM intent param wrong");
                        return;
                    }

                    // The int result (-1 when absent) is stored as retryCount. An existing entry
                    // is updated in place, otherwise a new UpdateFlags is created; wifiOnly and
                    // mandatory are always forced to true.
                    int result = intent.getIntExtra(EXTRA_ACTION_RESULT, -1);
                    UpdateFlags flags = downloadStates.get(com);
                    if(flags == null) {
                        flags = new UpdateFlags();
                    }
                    flags.retryCount = result;
                    flags.wifiOnly = true;
                    flags.mandatory = true;
                    downloadStates.put(com, flags);
                } else if (TextUtils.equals(intent.getAction(), ACTION_UPDATE_COM_LIST)) {
                    SwitchableLog.debug(TAG_RECEIVER, "comLoadReceiver ACTION_UPDATE_COMLIST");
                    final String url = intent.getStringExtra(EXTRA_UPDATE_URL);
                    final String coms  = intent.getStringExtra(EXTRA_ACTION_RESULT);
                    SwitchableLog.error(TAG_RECEIVER, "update url:" + url);
                    SwitchableLog.error(TAG_RECEIVER, "coms: " + coms);
                    // Parsing runs off the receiver thread through ConcurrentManager. remoteComs
                    // is cleared only after parseComponents returns, so a JSONException leaves the
                    // previous list intact.
                    ConcurrentTask task = new ConcurrentTask() {
                        @Override
                        public void run() {
                            try {
                                LinkedList<RemoteComponent> remoteComponents = RemoteInfoFetcher.parseComponents(coms);
                                remoteComs.clear();
                                remoteComs.addAll(remoteComponents);
                            } catch (JSONException e) {
                                SwitchableLog.error(TAG_RECEIVER, "comLoadReceiver parseRemoteInfos exception");
                            }
                        }
                    };
                    ConcurrentManager.executeTask(Module.COM_PLATFORM_MODULE, task, ScheduleConfig.forSetupData());
                }
            } catch (Throwable t) {
                SwitchableLog.error(TAG_RECEIVER, "comLoadReceiver unknown exception");
            }
        }
    };

    /**
     * 加载组件
     * @param com   要获取的组件
     */
    public static void sendLoadCom(@Nullable Context context, @Nullable Component com) {

        // A null context or component is logged and ignored; setPackage limits delivery to
        // receivers in this app's own package.
        if(context == null || com == null){
            SwitchableLog.error("ComUpdater", "sendBroadcastForLoadCom param check failed");
            return;
        }

        SwitchableLog.debug("ComUpdater", "sendBroadcastForLoadCom " + com.toString());

        Intent intent = new Intent(ACTION_LOAD_COM);
        // The component travels as a Parcelable, matching getParcelableExtra on the receiving
        // side.
        intent.putExtra(EXTRA_COM, com);
        intent.setPackage(AppContextProvider.getContext().getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Posts the raw component list string; the receiver only logs url and parses coms with
     * RemoteInfoFetcher.
     */
    public static void sendComListUpdate(@Nullable Context context, String url, String coms) {

        if(context == null){
            SwitchableLog.error("ComUpdater", "sendBroadcastForOriginalComs param check failed");
            return;
        }

        SwitchableLog.debug("ComUpdater", "sendBroadcastForOriginalComs ");

        Intent intent = new Intent(ACTION_UPDATE_COM_LIST);
        intent.putExtra(EXTRA_UPDATE_URL, url);
        intent.putExtra(EXTRA_ACTION_RESULT, coms);
        intent.setPackage(AppContextProvider.getContext().getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 安卓组件完毕
     * @param actionID  action操作的id，外面传递过来，用于标识操作动作和回调
     * @param result    操作结果，true表示成功，false表示失败
     */
    public static void sendComActionFinish(@Nullable Context context, int actionID, boolean result) {
        // actionID must be the hash code that addCom or removeCom passed to ComUpdateService;
        // otherwise the receiver finds no callback and runs nothing.
        if(context == null){
            SwitchableLog.error("ComUpdater", "sendBroadcastForComActionFinish param check failed");
            return;
        }

        SwitchableLog.debug("ComUpdater", "sendBroadcastForComActionFinish " + actionID + " " + result);

        Intent intent = new Intent(ACTION_ADD_COM_FINISH);
        intent.putExtra(EXTRA_ACTION_ID, actionID);
        intent.putExtra(EXTRA_ACTION_RESULT, result);
        intent.setPackage(AppContextProvider.getContext().getPackageName());
        context.sendBroadcast(intent);
    }

    //  组件操作的回调
    public interface ComActionCallback {

        void onSuccess(Component com);

        void onFailure(Component com);
    }

    /**
     * Receives every LOAD_COM component; addLoadListener installs a detach callback, so a listener
     * can unregister itself through runDetachCallback without holding a ComUpdater reference.
     */
    public static abstract class ComLoadListener {
        private Runnable detachCallback;

        public abstract void onComLoaded(Component com);

        private void setDetachCallback(Runnable callback) {
            detachCallback = callback;
        }

        /**
         * Does nothing if the listener was never passed to addLoadListener.
         */
        public void runDetachCallback() {
            Runnable callback = detachCallback;
            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * Registers the receiver before starting the service, because broadcasts sent before
     * registration would not reach it; the service's last argument comes from the cloud switch
     * comUpdateSign, defaulting to true.
     */
    public ComUpdater(@NonNull Context context, @NonNull ComPlatform comPlatform) {
        SwitchableLog.debug(TAG, "init");
        this.context = context.getApplicationContext();
        this.comManager = comPlatform;
        //动态注册广播
        registerComReceiver();

        //启动下载task
        ComUpdateService.startUpdateCom(this.context, false,
                SwitchCloudController.getInstance().getSwitch("comUpdateSign", true));
    }

    // 通知添加组件，并执行注册操作
    public void addCom(@Nullable final Component com, @Nullable final ComActionCallback callback) {
        //并发访问
        synchronized (actionCallbacks) {

            if(com == null){
                SwitchableLog.error(TAG, "addCom param check failed");
                return;
            }

            SwitchableLog.debugConcat(TAG, "addCom", com.toString());

            // Wraps the caller's callback so that success first adds the component to
            // ComPlatform's running set; both paths report the captured com, not the null passed
            // by the receiver.
            ComActionCallback comCallback = new ComActionCallback() {
                @Override
                public void onSuccess(Component bag) {
                    comManager.addRunningCom(com);
                    if (callback != null) {
                        callback.onSuccess(com);
                    }
                }

                @Override
                public void onFailure(Component bag) {
                    if (callback != null) {
                        callback.onFailure(com);
                    }
                }
            };
            try {

                // The wrapper's own hash code serves as the action id. It is stored before the
                // service is started, and the receiver takes the same lock, so a finish broadcast
                // cannot be handled before the entry exists.
                actionCallbacks.put(comCallback.hashCode(), comCallback);
                ComUpdateService.startAddCom(context, com, comCallback.hashCode());
            }catch (Throwable t) {
                SwitchableLog.debug(TAG, "addCom unknown exception");
            }
        }
    }

    // 通知删除组件，并执行注册操作
    public void removeCom(@Nullable final Component com, @Nullable final ComActionCallback callback) {
        synchronized (actionCallbacks) {
            
            if(com == null){
                SwitchableLog.error(TAG, "removeCom param check failed");
                return;
            }
            
            SwitchableLog.debugConcat(TAG, "removeCom", com.toString());

            // Mirrors addCom, except that success removes the component from ComPlatform's running
            // set before the caller is notified.
            ComActionCallback comCallback = new ComActionCallback() {
                @Override
                public void onSuccess(Component bag) {
                    comManager.removeRunningCom(com);
                    if (callback != null) {
                        callback.onSuccess(com);
                    }
                }

                @Override
                public void onFailure(Component bag) {
                    if (callback != null) {
                        callback.onFailure(com);
                    }
                }
            };

            try {
                // Same id scheme as addCom; add and remove actions share actionCallbacks.
                actionCallbacks.put(comCallback.hashCode(), comCallback);
                ComUpdateService.startDeleteCom(context, com, comCallback.hashCode());
            }catch (Throwable t) {
                SwitchableLog.debug(TAG, "removeCom unknown exception");
            }
        }
    }

    /**
     * Returns a snapshot copy, so callers can iterate or modify it without touching the live map.
     */
    public Map<RemoteComponent, UpdateFlags> getDownloadStates() {
        Map<RemoteComponent, UpdateFlags> states = new HashMap<>();
        states.putAll(downloadStates);
        return states;
    }

    /**
     * Returns a copy, so later list updates do not change what the caller holds.
     */
    public List<RemoteComponent> getRemoteComs() {
        List<RemoteComponent> coms = new LinkedList<>();
        coms.addAll(remoteComs);
        return coms;
    }

    /**
     * Guarded by its own monitor in every method that reads or writes it.
     */
    private final LinkedList<ComLoadListener> loadListeners = new LinkedList<>();

    private void notifyComLoaded(Component com) {
        synchronized (loadListeners) {
            // Iterates over a copy, so a listener may detach itself inside onComLoaded without a
            // ConcurrentModificationException; the reentrant lock is still held during the calls.
            for (ComLoadListener listener : new LinkedList<>(loadListeners)) {
                listener.onComLoaded(com);
            }
        }
    }

    public void addLoadListener(final ComLoadListener listener) {
        synchronized (loadListeners) {
            loadListeners.add(listener);
        }
        // The callback removes this exact listener, and removing an absent listener is a no-op, so
        // running it twice is harmless.
        listener.setDetachCallback(new Runnable() {
            @Override
            public void run() {
                synchronized (loadListeners) {
                    loadListeners.remove(listener);
                }
            }
        });
    }

    public void removeLoadListener(ComLoadListener listener) {
        synchronized (loadListeners) {
            loadListeners.remove(listener);
        }
    }

    /**
     * Hands every queued component to ComPlatform in one batch; failures are logged and reported
     * to CrashReporter instead of propagating.
     */
    public void onMainMap() {
        SwitchableLog.debug(TAG, "onMainMap");
        try {
            updateRunningComs();
        }catch (Throwable t) {
            SwitchableLog.errorWithThrowable(TAG, "onMainMap unknown exception", t);
            CrashReporter.reportException(t);
        }
    }

    /**
     * Unregisters the receiver; a failure, such as an already unregistered receiver, is logged and
     * reported rather than thrown.
     */
    public void onAppExit() {
        SwitchableLog.debug(TAG, "onAppExit");
        try {
            unregisterComReceiver();
        }catch (Throwable t) {
            SwitchableLog.error(TAG, "onAppExit unknown exception");
            CrashReporter.reportException(t);
        }
    }

    private void registerComReceiver() {
        IntentFilter comFilter = new IntentFilter(ACTION_LOAD_COM);
        comFilter.addAction(ACTION_ADD_COM_FINISH);
        comFilter.addAction(ACTION_DOWNLOAD_COM);
        comFilter.addAction(ACTION_UPDATE_COM_LIST);
        // On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps
        // cannot deliver these actions; older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(comReceiver, comFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(comReceiver, comFilter);
        }
    }

    private void unregisterComReceiver() {
        context.unregisterReceiver(comReceiver);
    }

    /**
     * Copies and clears the queue in one locked step, so components arriving afterwards wait for
     * the next call, and ComPlatform is called outside the lock; an empty queue still produces a
     * call with an empty list.
     */
    private void updateRunningComs() {
        LinkedList<Component> comList = new LinkedList<>();
        synchronized (pendingLoadComs) {
            comList.addAll(pendingLoadComs);
            pendingLoadComs.clear();
        }
        SwitchableLog.debugConcat(TAG, "updateRunningComs", comList.toString());
        comManager.updateRunningCom(comList);
    }


}
