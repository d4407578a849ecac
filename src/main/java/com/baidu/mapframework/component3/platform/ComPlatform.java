/*
 * Picks, loads and runs installed components by name, keeping a shared list of running components
 * from which the highest version of each id is chosen. Public entry points normalize the name,
 * then either answer at once or post a ConcurrentTask scheduled with the keys taskKeys gives for
 * that name. That task drives a SeniorComRunner whose callback loads or runs the chosen component
 * through installer, escalating failures from retry to reinstall to rollback. Results reach the
 * caller's callback as LooperTasks posted by the notify methods. The running list is guarded by
 * locking on itself, and componentMap by this object's monitor.
 */
package com.baidu.mapframework.component3.platform;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.baidumaps.common.crash.CrashReporter;
import com.baidu.mapframework.component.comcore.manager.ComEntity;
import com.baidu.mapframework.component2.message.IComEntity;
import com.baidu.mapframework.component2.message.base.ComToken;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.mapruntime.RuntimeComFilter;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.LogUtil;

import exception.ComConfigException;
import exception.CreateEntityException;
import exception.CreateSandboxException;
import com.baidu.mapframework.component3.manager.ComInstaller;
import exception.HookAndroidError;
import exception.IncompatibleError;
import exception.LoadTimeoutException;
import exception.UnsupportComException;
import exception.ComRuntimeException;
import comutil.ComFileUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ComPlatform {
    private static final String TAG = "com.baidu.mapframework.component3.platform.g";

    /**
     * Package-visible so LoadSeniorComCallback and RunSeniorComCallback can load, run and query
     * components through it.
     */
    final ComRuntimeManager installer;
    /**
     * Last Component registered per id by putComponent, read only there to spot when an id
     * switches to a different instance.
     */
    private final HashMap<String, Component> componentMap = new HashMap<>();
    /**
     * Candidates for selection, seeded from ComInstaller.loadRunningComs; every read or write
     * locks on the list itself, and readers iterate over copies from getRunningComs.
     */
    private final LinkedList<Component> runningComs;
    /**
     * Gives, per component name, the module and queue token that tasks and looper callbacks for
     * that name are scheduled with.
     */
    private final ModuleRegistry taskKeys;
    private final ComEntity comEntity;

    public ComPlatform(@NonNull Context appContext, @NonNull ComRuntimeManager installer, @NonNull ComEntity entity) {
        LogUtil.info(TAG, "init");
        this.installer = installer;
        this.runningComs = ComInstaller.loadRunningComs(appContext);
        this.taskKeys = new ModuleRegistry();
        this.comEntity = entity;
        // The host entity is tagged with the MAIN_MAP_COM_REAL id, version 1.0.0 and this
        // instance's hash code; acquireComEntity and runSpecialComEntity hand out this same entity
        // for that id.
        this.comEntity.setComToken(new ComToken("map.android.baidu.mainmap", "1.0.0", String.valueOf(hashCode())));
    }

    /**
     * 组建加载失败重试次数
     */
    private static final int RETRY_TIME_MAX = 3;
    /**
     * 组建重新安装次数
     */
    private static final int REINSTALL_TIME_MAX = 1;

    /**
     * 获取最新的高级组建
     */
    class SeniorComRunner {

        /**
         * Chosen once by selectSeniorCom at construction; retries and the reinstall reuse it, and
         * only a rollback creates a new runner that selects again.
         */
        final Component component;
        final ComRunCallback callback;
        /**
         * Counters belong to this runner, so the runner a rollback creates starts again from zero
         * for the next candidate.
         */
        int retryTimes = 0;
        int reinstallTimes = 0;

        public SeniorComRunner(@NonNull String comName, @NonNull ComRunCallback callback) {
            this.component = selectSeniorCom(comName);
            this.callback = callback;
        }

        /**
         * Reruns the same component up to RETRY_TIME_MAX times, then moves on to reinstalling.
         * With limits 3 and 1, a component that keeps failing is tried once, retried three times
         * and reinstalled once, five attempts in all, before rollback.
         */
        private void handleRetry() {
            LogUtil.debug(TAG, "handleComRetry", component.toString(), "retryTimes " + retryTimes, "reinstallTimes " + reinstallTimes);
            if (this.retryTimes < RETRY_TIME_MAX) {
                this.retryTimes++;
                // run calls back into the handlers on failure, so the attempts nest on the stack
                // rather than loop.
                run();
            } else {
                handleReinstall();
            }
        }

        /**
         * Uninstalls the component and runs it once more; retryTimes is already at its limit by
         * then, so a failure of that run goes through handleRetry straight here and, with
         * reinstallTimes used up, on to rollback.
         */
        private void handleReinstall() {
            LogUtil.debug(TAG, "handleComReinstall", component.toString(), "retryTimes " + retryTimes, "reinstallTimes " + reinstallTimes);
            if (this.reinstallTimes < REINSTALL_TIME_MAX) {
                this.reinstallTimes++;
                try {
                    // Failures of uninstallCom land in the catches below and go directly to
                    // rollback without another run.
                    installer.uninstallCom(component);
                    run();
                } catch (ComRuntimeException e) {
                    handleRollback();
                } catch (Throwable e) {
                    CrashReporter.reportException(e);
                    LogUtil.error(TAG, "handleComReinstall Exception unknown " + component, e);
                    handleRollback();
                }
            } else {
                handleRollback();
            }
        }

        /**
         * A built-in component is the last fallback, so its failure ends the chain with onFailed.
         * Any other is dropped from runningComs and a fresh runner selects the next best version
         * of the same id, for example the remaining lower version after the highest one failed.
         */
        private void handleRollback() {
            LogUtil.debug(TAG, "handleComRollback", component.toString(), "retryTimes " + retryTimes, "reinstallTimes " + reinstallTimes);
            if (ComFileUtils.isBuiltInCom(this.component)) {
                LogUtil.warn(TAG, "handleComRollback 内置组件运行失败，无法回滚 " + component);
                callback.onFailed();
            } else {
                removeRunningCom(this.component);
                // Passes the id rather than the original name; selectSeniorCom normalizes it
                // again.
                new SeniorComRunner(component.getId(), this.callback).run();
            }
        }

        /**
         * Hands the component to the callback and sorts failures: IncompatibleError and
         * UnsupportComException roll back at once, while hook, timeout, runtime, entity, sandbox,
         * config and unknown errors go through retries first.
         */
        public void run() {
            LogUtil.debug(TAG, "SeniorComRunner run " + component, "retryTimes " + retryTimes, "reinstallTimes " + reinstallTimes);
            // Null means selection found nothing or the filter rejected the winner; this is also
            // how a rollback chain ends once no candidate is left.
            if (component == null) {
                callback.onFailed();
                return;
            }
            try {
                callback.onReady(component);
            } catch (IncompatibleError e) {
                LogUtil.error(TAG, "SeniorComRunner run IncompatibleError " + component, e);
                handleRollback();
            } catch (UnsupportComException e) {
                LogUtil.error(TAG, "SeniorComRunner run UnsupportComException " + component, e);
                handleRollback();
            } catch (HookAndroidError e) {
                LogUtil.error(TAG, "SeniorComRunner run HookAndroidError " + component, e);
                CrashReporter.reportException(e);
                handleRetry();
            } catch (LoadTimeoutException e) {
                LogUtil.error(TAG, "SeniorComRunner run LoadTimeoutException " + component, e);
                handleRetry();
            } catch (ComRuntimeException e) {
                LogUtil.error(TAG, "SeniorComRunner run ComRuntimeException " + component, e);
                handleRetry();
            } catch (CreateEntityException e) {
                LogUtil.error(TAG, "SeniorComRunner run CreateEntityException " + component, e);
                CrashReporter.reportException(e);
                handleRetry();
            } catch (CreateSandboxException e) {
                LogUtil.error(TAG, "SeniorComRunner run CreateSandboxException " + component, e);
                handleRetry();
            } catch (ComConfigException e) {
                LogUtil.error(TAG, "SeniorComRunner run ComConfigException " + component, e);
                handleRetry();
            } catch (Throwable e) {
                LogUtil.error(TAG, "SeniorComRunner run Exception unknown " + component, e);
                CrashReporter.reportException(e);
                handleRetry();
            }
        }
    }

    /**
     * The callback is answered later on a looper through notifyLoadSuccess or notifyLoadFailed,
     * not on the calling thread. An empty name or null callback is dropped with only a warning, so
     * nobody is told.
     */
    public void loadSeniorCom(@Nullable String comName, @Nullable ComLoadCallback callback) {
        if (TextUtils.isEmpty(comName) || callback == null) {
            LogUtil.warn(TAG, "loadSeniorCom param check failed");
            return;
        }
        LogUtil.debug(TAG, "loadSeniorCom", comName);
        ConcurrentTask loadTask = new LoadSeniorComTask(this, comName, callback);
        // The raw name, not the normalized one, picks the queue token and module, so an alias such
        // as mainmap and its full id are keyed from different strings.
        loadTask.setQueueToken(taskKeys.getTaskQueue(comName));
        ConcurrentManager.executeTask(taskKeys.getModule(comName), loadTask, ScheduleConfig.forSetupData());
    }

    /**
     * Answers synchronously on the caller's thread when an entity already exists, otherwise on a
     * looper after RunSeniorComTask has run the component.
     */
    public void runSeniorComEntity(@Nullable String comName, @Nullable ComEntityCallback callback) {
        if (TextUtils.isEmpty(comName) || callback == null) {
            LogUtil.warn(TAG, "runSeniorComEntity param check failed");
            return;
        }
        LogUtil.debug(TAG, "runSeniorComEntity", comName);
        // Besides looking up the entity, this registers the selected component through
        // putComponent even when the entity comes back null.
        IComEntity comEntity = acquireComEntity(comName);
        if (comEntity != null) { // 如果已经有Entity不开启异步调用
            runSuccessImmediately(comEntity, callback);
        } else { // 否则异步请求Entity
            ConcurrentTask runTask = new RunSeniorComTask(this, comName, callback);
            runTask.setQueueToken(taskKeys.getTaskQueue(comName));
            ConcurrentManager.executeTask(taskKeys.getModule(comName), runTask, ScheduleConfig.forSetupData());
        }
    }

    /**
     * Returns the host's own entity for the main map id; for other names it takes the best running
     * component and returns the entity held by its runtime holder, or null when nothing is
     * selected.
     */
    @Nullable
    public IComEntity acquireComEntity(@Nullable String comName) {
        if (TextUtils.isEmpty(comName)) {
            LogUtil.warn(TAG, "runSpecialComEntity param check failed");
            return null;
        }
        String normalized = normalizeComName(comName);
        LogUtil.debug(TAG, "runSeniorComEntity  return", normalized);
        if (TextUtils.equals(normalized, "map.android.baidu.mainmap")) {
            return comEntity;
        } else {
            Component component = selectSeniorCom(normalized);
            if (component != null) {
                putComponent(component);
                return installer.getRuntimeHolder(component).entity;
            }
        }
        return null;
    }

    /**
     * Unlike the senior path this needs an exact id and version match and makes a single attempt:
     * no retry, reinstall or rollback, and any Exception from runCom reports failure.
     */
    public void runSpecialComEntity(@Nullable final String comName, @Nullable final String version, @Nullable final ComEntityCallback callback) {
        if (TextUtils.isEmpty(comName) || TextUtils.isEmpty(version) || callback == null) {
            LogUtil.warn(TAG, "runSpecialComEntity param check failed");
            return;
        }

        LogUtil.debug(TAG, "runSpecialComEntity", comName, version);
        final String normalized = normalizeComName(comName);
        // Even the host entity is delivered through the looper here, not synchronously.
        if (TextUtils.equals(normalized, "map.android.baidu.mainmap")) {
            notifyRunSuccess(comName, comEntity, callback);
        } else {
            ConcurrentTask runTask = new ConcurrentTask() {
                @Override
                public void run() {
                    IComEntity callResult = null;
                    Component currentCom = null;
                    boolean success = true;
                    // Scans a snapshot; the first component matching both version and normalized
                    // id is used.
                    for (Component com : getRunningComs()) {
                        if (TextUtils.equals(com.getVersion(), version) && TextUtils.equals(com.getId(), normalized)) {
                            currentCom = com;
                            try {
                                putComponent(com);
                                callResult = installer.runCom(com).entity;
                            } catch (Exception e) {
                                success = false;
                            }
                            break;
                        }
                    }
                    if (currentCom == null || !success) {
                        notifyRunFailed(comName, callback);
                    } else {
                        // The component id picks the looper module for success, whereas the
                        // failure branch above uses the caller's raw name.
                        notifyRunSuccess(currentCom.getId(), callResult, callback);
                    }
                }
            };
            runTask.setQueueToken(taskKeys.getTaskQueue(comName));
            ConcurrentManager.executeTask(taskKeys.getModule(comName), runTask, ScheduleConfig.forSetupData());
        }
    }

    /**
     * Keeps an entry only when compareVersion ranks it strictly higher, so among equal versions
     * the earliest in list order wins: with A, B, C where B and C compare equal and above A, B is
     * returned. If the filter vetoes the winner, null is returned and no lower version is tried.
     */
    @Nullable
    public Component selectSeniorCom(@Nullable String comName) {
        if (TextUtils.isEmpty(comName)) {
            LogUtil.warn(TAG, "selectSeniorCom param check failed");
            return null;
        }
        LogUtil.debug(TAG, "selectSeniorCom", comName);
        final String normalized = normalizeComName(comName);
        Component currentCom = null;
        for (Component component : getRunningComs()) {
            if (TextUtils.equals(normalized, component.getId())) {
                if (currentCom == null || ComFileUtils.compareVersion(component.getVersion(), currentCom.getVersion()) > 0) {
                    currentCom = component;
                }
            }
        }
        if (RuntimeComFilter.shouldIgnore(AppContextProvider.getContext(), currentCom)) {
            return null;
        }
        return currentCom;
    }

    /**
     * The copy is made under the lock, so callers can iterate while other threads add or remove,
     * and changes to the copy never reach the list.
     */
    @NonNull
    public LinkedList<Component> getRunningComs() {
        synchronized (runningComs) {
            return new LinkedList<>(runningComs);
        }
    }

    /**
     * 更新APP组建安装运行情况，供组建实例化选择使用
     */
    public void updateRunningCom(@Nullable final LinkedList<Component> installedComs) {
        if (installedComs == null) {
            LogUtil.warn(TAG, "updateRunningCom param check failed");
            return;
        }
        LogUtil.info(TAG, "updateRunningCom " + installedComs);
        // Each component gets its own task on its id's queue; it is added only if the filter
        // accepts it and either no entity exists yet for that id or the existing one reports
        // isSupportRunningUpdate. Entries already present are skipped.
        for (final Component component : installedComs) {
            ConcurrentTask updateTask = new ConcurrentTask() {
                @Override
                public void run() {
                    // Looks at the current best version for this id, which also registers that
                    // version through putComponent.
                    IComEntity callReady = acquireComEntity(component.getId());
                    if (RuntimeComFilter.shouldIgnore(AppContextProvider.getContext(), component)) {
                        return;
                    }
                    synchronized (runningComs) {
                        if (callReady == null) {
                            LogUtil.info(TAG, "updateRunningCom success " + component);
                            if (!runningComs.contains(component)) {
                                runningComs.add(component);
                            }
                        } else if (callReady.isSupportRunningUpdate()) {
                            LogUtil.info(TAG, "updateRunningCom success " + component);
                            if (!runningComs.contains(component)) {
                                runningComs.add(component);
                            }
                        }
                    }
                }
            };
            updateTask.setQueueToken(taskKeys.getTaskQueue(component.getId()));
            ConcurrentManager.executeTask(taskKeys.getModule(component.getId()), updateTask, ScheduleConfig.forSetupData());
        }
    }

    /**
     * Adds without the entity check updateRunningCom applies; only the filter and the contains
     * check can stop it.
     */
    public void addRunningCom(@Nullable Component component) {
        if (component == null) {
            LogUtil.warn(TAG, "addRunningCom param check failed");
            return;
        }
        LogUtil.info(TAG, "addRunningCom " + component);
        synchronized (runningComs) {
            if (RuntimeComFilter.shouldIgnore(AppContextProvider.getContext(), component)) {
                return;
            }
            if (!runningComs.contains(component)) {
                runningComs.add(component);
            }
        }
    }

    /**
     * Built-in components are never removed, which keeps them available as the final rollback
     * candidate.
     */
    public void removeRunningCom(@Nullable Component component) {
        if (component == null) {
            LogUtil.warn(TAG, "removeRunningCom param check failed");
            return;
        }

        LogUtil.info(TAG, "removeRunningCom " + component);
        synchronized (runningComs) {
            // 内置组件不能从runningCom回收
            if (!ComFileUtils.isBuiltInCom(component)) {
                runningComs.remove(component);
            }
        }
    }

    /**
     * Posts the callback as a LooperTask under the component's module; anything it throws is
     * logged and swallowed so it does not escape into the looper.
     */
    final void notifyLoadSuccess(@NonNull final Component com, @NonNull final ClassLoader classLoader, @NonNull final ComLoadCallback callback) {
        LooperManager.executeTask(taskKeys.getModule(com.getId()),
                new LooperTask("COM_PLATFORM_MODULE runComEntitySuccess " + com) {

                    @Override
                    public void run() {
                        try {
                            callback.onSuccess(com, classLoader);
                        } catch (Throwable e) {
                            LogUtil.error(TAG, "callLoadComSuccess exception", e);
                        }
                    }
                }, ScheduleConfig.forData());
    }

    /**
     * Failure counterpart of notifyLoadSuccess, keyed by the name the caller passed.
     */
    final void notifyLoadFailed(String comName, @NonNull final ComLoadCallback callback) {
        LooperManager.executeTask(taskKeys.getModule(comName),
                new LooperTask("COM_PLATFORM_MODULE callLoadComFailed " + comName) {
                    @Override
                    public void run() {
                        try {
                            callback.onFailed();
                        } catch (Throwable e) {
                            LogUtil.error(TAG, "callLoadComFailed exception", e);
                        }
                    }
                }, ScheduleConfig.forData());
    }

    /**
     * Unlike the load notifications, exceptions thrown by run callbacks are also sent to
     * CrashReporter.
     */
    final void notifyRunSuccess(final String normalizedName, final IComEntity comEntity, final ComEntityCallback callback) {
        LooperManager.executeTask(taskKeys.getModule(normalizedName),
                new LooperTask("COM_PLATFORM_MODULE runComEntitySuccess " + normalizedName + " " + callback.toString()) {
                    @Override
                    public void run() {
                        try {
                            callback.onSuccess(comEntity);
                        } catch (Throwable e) {
                            CrashReporter.reportException(e);
                            LogUtil.error(TAG, "runComEntitySuccess exception", e);
                        }
                    }
                }, ScheduleConfig.forData());
    }

    /**
     * Used only on the synchronous branch of runSeniorComEntity, so the callback runs before that
     * method returns.
     */
    private void runSuccessImmediately(IComEntity comEntity, ComEntityCallback callback) {
        try {
            callback.onSuccess(comEntity);
        } catch (Throwable e) {
            CrashReporter.reportException(e);
            LogUtil.error(TAG, "runComEntitySuccessImmediately exception", e);
        }
    }

    /**
     * Failure counterpart of notifyRunSuccess, scheduled under the module for the given name.
     */
    final void notifyRunFailed(String normalizedName, final ComEntityCallback callback) {
        LooperManager.executeTask(taskKeys.getModule(normalizedName),
                new LooperTask("COM_PLATFORM_MODULE runComEntitySuccess " + normalizedName + " " + callback.toString()) {
                    @Override
                    public void run() {
                        try {
                            callback.onFailed();
                        } catch (Throwable e) {
                            CrashReporter.reportException(e);
                            LogUtil.error(TAG, "runComEntityFailed exception", e);
                        }
                    }
                }, ScheduleConfig.forData());
    }

    /**
     * Receives results of runSeniorComEntity and runSpecialComEntity, on a looper except for the
     * immediate branch of runSeniorComEntity.
     */
    public interface ComEntityCallback {
        void onSuccess(IComEntity comEntity);

        void onFailed();
    }

    /**
     * Receives the loaded component together with the class loader its runtime manager reports.
     */
    public interface ComLoadCallback {
        void onSuccess(Component com, ClassLoader classLoader);

        void onFailed();
    }

    /**
     * Step a SeniorComRunner performs with the chosen component; a throw from onReady triggers
     * retry, reinstall or rollback, and onFailed is called once no candidate remains.
     */
    interface ComRunCallback {
        void onReady(Component component) throws ComRuntimeException, CreateSandboxException, CreateEntityException, ComConfigException;

        void onFailed();
    }

    private static final String MAIN_MAP_COM = "com.component.android.main";
    private static final String MAIN_MAP_COM_FIX = "mainmap";
    private static final String PANO_COM = "streetscape";
    private static final String PANO_COM_FIX = "map.android.baidu.streetscape";
    private static final String PANO_COM_REAL = "map.android.baidu.pano";
    private static final String COM_ORIGIN_NAME = "map.android.baidu.";
    private static final String MAIN_MAP_COM_REAL = "map.android.baidu.mainmap";

    /**
     * Maps both main map aliases to MAIN_MAP_COM_REAL and both PANO_COM aliases to PANO_COM_REAL,
     * otherwise prefixes COM_ORIGIN_NAME unless already present; for example streetscape becomes
     * PANO_COM_REAL and abc becomes COM_ORIGIN_NAME followed by abc. Null stays null.
     */
    public static String normalizeComName(String comName) {
        if (comName == null) {
            return null;
        }

        if (MAIN_MAP_COM.equals(comName) || MAIN_MAP_COM_FIX.equals(comName)) {
            return MAIN_MAP_COM_REAL;
        }

        if (PANO_COM.equals(comName) || PANO_COM_FIX.equals(comName)) {
            return PANO_COM_REAL;
        }

        return comName.startsWith(COM_ORIGIN_NAME) ? comName : COM_ORIGIN_NAME + comName;
    }

    /**
     * If a different instance was recorded for the same id, LayoutInflater's static constructor
     * cache is cleared by reflection first, so custom view classes are resolved again instead of
     * reusing constructors cached for the earlier instance. A reflection failure is reported and
     * the component is still recorded.
     */
    final synchronized void putComponent(Component component) {
        Component findComponent = componentMap.get(component.getId()); // 查找当前组件是否已被添加
        if (findComponent != null && !findComponent.equals(component)) {
            try {
                Field field = LayoutInflater.class.getDeclaredField("sConstructorMap");
                field.setAccessible(true);
                Map<?, ?> map = (Map<?, ?>) field.get(null);
                // 组件已换成另一个实例时，清空LayoutInflater缓存的自定义View构造器
                if (map != null) {
                    map.clear();
                }
            } catch (Exception e) {
                CrashReporter.reportException(e);
                LogUtil.error(TAG, "clearCustomViewCache hook android failed", e);
            }
        }
        componentMap.put(component.getId(), component);
    }
}
