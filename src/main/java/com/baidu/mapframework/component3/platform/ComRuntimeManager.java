/*
 * Keeps one RuntimeHolder per Component and fills it in stages. loadCom prepares the ComRuntime
 * through the component's ComExecutor. runCom then adds the parsed ComponentConfig, a
 * SandboxActivity built on the platform module looper, and the entry IComEntity. Each stage runs
 * only when its field is still null and only under the holder's lock, so repeated or concurrent
 * calls for one component build each part once, and a failure leaves earlier parts cached for the
 * next attempt. In RuntimeHolder, the field named manager holds the ComRuntime and the field named
 * runtime holds the ComponentConfig.
 */
package com.baidu.mapframework.component3.platform;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.SandboxActivity;

import com.baidu.mapframework.component2.message.IComEntity;
import com.baidu.mapframework.component2.message.base.ComToken;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.manager.ComRuntime;
import com.baidu.mapframework.component3.runtime.ComExecutor;
import com.baidu.mapframework.component3.runtime.ComExecutorFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.SwitchableLog;

import exception.ComExecuteException;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import exception.ComConfigException;
import exception.ComEntityException;
import exception.ComSandboxException;

/**
 * 组件运行态管理。
 */
class ComRuntimeManager {

    private static final String TAG = "com.baidu.mapframework.component3.platform.d";

    private final Context context;

    /**
     * 组件运行态持有
     */
    private final HashMap<Component, RuntimeHolder> runtimeMap;

    ComRuntimeManager(Context context) {
        this.context = context;
        this.runtimeMap = new HashMap<>();
    }

    /**
     * 创建组件配置
     *
     * @param component 组件信息表
     * @param runtime   组件运行环境
     * @return 组件配置
     * @throws ComConfigException 创建组件环境是失败
     */
    @NonNull
    private ComponentConfig createComRuntime(@NonNull Component component,
                                             @NonNull ComRuntime runtime) throws ComConfigException {
        SwitchableLog.log(TAG, "createComRuntime " + runtime.getRunningDir());

        return new ComponentConfig(component, runtime);
    }


    /**
     * 创建组件运行环境
     *
     * @param component 组件信息表
     * @return 组件运行环境
     * @throws ComExecuteException 创建组件环境是失败
     */
    @NonNull
    private ComRuntime createComManager(@NonNull Component component) throws ComExecuteException {
        SwitchableLog.logDetail(TAG, "createComRuntime", component.toString());

        // When prepare returns true, execute is skipped; getInstalledResult is read in either
        // case.
        ComExecutor executor = ComExecutorFactory.getExecutor(context, component);

        if (!executor.prepare()) {
            executor.execute();
        }

        return executor.getInstalledResult();
    }

    /**
     * 实例化组件entity
     *
     * @param component 组件信息
     * @param runtime   组件运行环境
     * @param config    组件配置，主要是entityClass信息
     * @return 组件entity实例
     * @throws ComEntityException 实例化组件入口entity失败
     */
    @NonNull
    private IComEntity createEntity(@NonNull Component component, @NonNull ComRuntime runtime,
                                    @NonNull ComponentConfig config) throws ComEntityException {
        SwitchableLog.logDetail(TAG, "createEntity", component.toString());

        try {
            // The entry class is loaded through the component's own class loader. A missing class,
            // a constructor error, or a class that is not an IComEntity is wrapped as
            // ComEntityException.
            IComEntity entity = (IComEntity) runtime
                    .getClassLoader()
                    .loadClass(config.getEntryClass())
                    .newInstance();
            // The token's third part is the component's hashCode as a string, the same form
            // ComDebugger uses when it registers a token.
            entity.setComToken(new ComToken(
                    component.getId(),
                    component.getVersion(),
                    String.valueOf(component.hashCode())));

            return entity;
        } catch (Throwable e) {
            throw new ComEntityException("createEntity 反射构造entity失败", e);
        }
    }

    @NonNull
    private SandboxActivity createSandbox(@NonNull final Component component,
                                          @NonNull final ComRuntime runtime,
                                          @NonNull final ComponentConfig config) throws ComSandboxException {
        SwitchableLog.logDetail(TAG, "createSandbox ", component.toString());
        // One-element arrays carry the result and the error out of the anonymous task, which can
        // only capture final locals.
        final SandboxActivity[] result = new SandboxActivity[1];
        final Throwable[] throwable = new Throwable[1];
        final CountDownLatch latch = new CountDownLatch(1);

        // 在组件平台模块的looper中创建sandbox，并等待完成
        LooperManager.executeTask(Module.COM_PLATFORM_MODULE,
                new LooperTask("engine init sandbox: " + component.toString()) {
                    @Override
                    public void run() {
                        try {
                            result[0] = new SandboxActivity(runtime.getAssetManager(), null,
                                    config.getPackageName(),
                                    runtime.getClassLoader(),
                                    component.isBuiltIn());
                        } catch (Throwable e) {
                            throwable[0] = e;
                        } finally {
                            // Counting down in finally releases the waiting thread even when
                            // construction throws.
                            latch.countDown();
                        }
                    }
                }, ScheduleConfig.forData());

        try {
            // Blocks the caller until the looper task has run. An interrupt becomes
            // ComSandboxException and leaves the holder's sandbox null.
            latch.await();
        } catch (InterruptedException e) {
            throw new ComSandboxException("createSandbox 创建中断", e);
        }

        if (throwable[0] == null && result[0] != null) {
            return result[0];
        } else {
            throw new ComSandboxException("createSandbox 创建失败", throwable[0]);
        }
    }


    /**
     * 获取当前组件的运行态
     *
     * @param component 组件唯一标识
     * @return 运行态
     */
    @NonNull
    synchronized RuntimeHolder getRuntimeHolder(@NonNull Component component) {
        SwitchableLog.logDetail(TAG, "getComEntity", component.toString());

        // The holder is created on first request and stored, so later calls for an equal Component
        // share it and can lock on it. The put also rewrites an existing entry with the same
        // holder.
        RuntimeHolder holder = runtimeMap.get(component);
        if (holder == null) {
            holder = new RuntimeHolder();
        }
        runtimeMap.put(component, holder);

        return holder;
    }

    /**
     * 加载组件环境。
     *
     * @param component 组件
     * @throws ComExecuteException 组件环境初始化失败
     * @throws ComConfigException  组件配置初始化失败
     */
    void loadCom(@NonNull Component component) throws ComExecuteException, ComConfigException {
        SwitchableLog.logDetail(TAG, "loadCom", component.toString());

        RuntimeHolder holder;

        holder = getRuntimeHolder(component);
        // Locking the holder rather than the manager lets different components load in parallel,
        // while two loads of the same component create the ComRuntime only once.
        synchronized (holder) {
            if (holder.manager == null) {
                holder.manager = createComManager(component);
            }
        }
    }

    /**
     * 运行组件。
     *
     * @param component 组件
     * @return 组件运行态
     * @throws ComEntityException  组件入口实例化失败
     * @throws ComSandboxException 组件sandbox初始化失败
     * @throws ComExecuteException 组件环境初始化失败
     * @throws ComConfigException  组件配置初始化失败
     */
    @NonNull
    RuntimeHolder runCom(@NonNull Component component) throws
            ComExecuteException, ComEntityException, ComSandboxException, ComConfigException {

        SwitchableLog.logDetail(TAG, "runCom", component.toString());

        final RuntimeHolder holder;
        holder = getRuntimeHolder(component);
        synchronized (holder) {
            // loadCom takes the same holder lock again; since the lock is reentrant, loading and
            // the following stages form one atomic sequence per component.
            loadCom(component);

            // The order matters. The config needs the running directory from the ComRuntime. The
            // sandbox needs the ComRuntime's assets and class loader plus the config's package
            // name. The entity needs the class loader and the config's entry class.
            if (holder.runtime == null) {
                holder.runtime = createComRuntime(component, holder.manager);
            }
            if (holder.sandbox == null) {
                holder.sandbox = createSandbox(component, holder.manager, holder.runtime);
            }
            if (holder.entity == null) {
                holder.entity = createEntity(component, holder.manager, holder.runtime);
            }
        }

        return holder;
    }

    /**
     * 卸载组件，组件正在运行时不卸载
     *
     * @param component 组件
     */
    void uninstallCom(@NonNull Component component) throws ComExecuteException {
        final RuntimeHolder holder;

        holder = getRuntimeHolder(component);

        synchronized (holder) {
            // A holder counts as running only when all four parts are set, and then it is left
            // untouched with a warning. A partly built holder is reset and its executor cancelled,
            // but it stays in runtimeMap.
            if (holder.manager != null
                    && holder.runtime != null
                    && holder.entity != null
                    && holder.sandbox != null) {
                SwitchableLog.logWarn(TAG, "uninstallCom failed runtime has be running");
            } else {
                holder.manager = null;
                holder.runtime = null;
                holder.entity = null;
                holder.sandbox = null;
                ComExecutorFactory.getExecutor(context, component).cancel();
            }
        }
    }

    /**
     * 具体的运行态保存
     */
    class RuntimeHolder {

        //组件运行环境
        ComRuntime manager;

        //组件运行时配置
        ComponentConfig runtime;

        //组件入口
        IComEntity entity;

        //组件根窗口
        SandboxActivity sandbox;
    }
}
