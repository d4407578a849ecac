/*
 * Builds the runtime environment of a component, a class loader plus an AssetManager, and load
 * wraps them in a ComRuntime together with the component's running directory. Built-in components
 * reuse the host's class loader and assets. Installed components get a DexClassLoader, which is
 * created on a dedicated executor with a bounded wait, and an AssetManager pointed at the
 * component's version apk through reflection. Every failure surfaces as an exception, so a partly
 * built ComRuntime is never returned.
 */
package com.baidu.mapframework.component3.mapruntime;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import com.baidu.mapframework.component3.manager.ComRuntime;
import com.baidu.mapframework.nirvana.ExecutorFactory;
import com.baidu.platform.comapi.AppContextProvider;

import com.baidu.platform.comapi.util.ComLog;

import dalvik.system.DexClassLoader;

import exception.ComExecuteException;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import exception.ComInitException;
import app.error.RouteException;

/**
 * 组件环境初始化。
 *
 * 负责classloader和assetManager的创建。
 */
public class ComponentLoader {

    private static final String TAG = "com.baidu.mapframework.component3.mapruntime.d";

    /**
     * Upper bound, 5000 ms, that createDexClassLoader waits for the loader task; once it passes,
     * the caller gets ComInitException.
     */
    private static final long TIMEOUT_MS = 5 * 1000;//初始化过程可等待最长时间

    /**
     * Shared by every call to createDexClassLoader, so all components' dex loading is submitted to
     * this one executor.
     */
    private static final ExecutorService EXECUTOR =
            ExecutorFactory.newExecutor("MapComLoader");//组件环境初始化线程


    /**
     * 反射构造AssetManager，加载apk路径的asset资源。
     * 因为AssetManager.addAssetPath方法隐藏，无法直接调用，
     * <p>
     * asset用于加载资源文件（xml/图片等）。
     *
     * @param paths apk路径
     * @return 加载了指定apk的AssetManager
     * @throws RouteException 反射构造失败
     */
    private static AssetManager createAssetManager(@NonNull ComInstallPaths paths) throws RouteException {
        ComLog.debug(TAG, "createAssetManager " + paths.getComponent());

        //1.反射构造AssetManager
        AssetManager manager;
        try {
            // Calls the no-arg constructor through Class.newInstance, so any constructor failure
            // lands in the catch and becomes a RouteException.
            manager = AssetManager.class.newInstance();
        } catch (Throwable e) {
            throw new RouteException("createAssetManager 反射构造asset失败 : " + e.getMessage(), e);
        }

        //2.反射加载apk
        try {
            String apkPath = paths.getVersionApk().getAbsolutePath();

            // getDeclaredMethod only finds a method declared directly on the manager's runtime
            // class. A missing method or a failing invoke is also turned into RouteException, with
            // the cause kept.
            Method method = manager.getClass().getDeclaredMethod("addAssetPath", String.class);
            method.invoke(manager, apkPath);

        } catch (Throwable e) {
            throw new RouteException("createAssetManager 反射构造asset失败 : " + e.getMessage(), e);
        }

        return manager;
    }

    /**
     * 构造带类加载能力的DexClassLoader
     *
     * @param paths 组件安装路径
     * @return 加载了指定apk里的代码dex的DexClassLoader
     * @throws ComExecuteException 构造失败
     */
    private static DexClassLoader createDexClassLoader(@NonNull ComInstallPaths paths) throws ComExecuteException {
        ComLog.debug(TAG, "createDexClassLoader " + paths.getComponent());

        //1.构造DexLoader任务
        Callable<DexClassLoader> loader = new DexLoaderCallable(
                paths.getContext(),
                ComPaths.getDexFile(paths).getAbsolutePath(),
                paths.getCacheDir().getAbsolutePath(),
                paths.getNativeLibDir().getAbsolutePath()
        );
        // Wrapping the callable in a FutureTask lets this thread wait with a timeout while the
        // loader is built on EXECUTOR.
        FutureTask<DexClassLoader> task = new FutureTask<>(loader);

        //2.执行DexLoader任务
        try {
            EXECUTOR.execute(task);
            // On timeout the task is not cancelled, so the loader may still be built in the
            // background and is then dropped. Interruption, an exception thrown inside
            // DexLoaderCallable (arriving as ExecutionException) and anything else are all mapped
            // to ComExecuteException with the cause kept.
            return task.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            throw new ComInitException("createDexClassLoader DexLoader超时", e);
        } catch (InterruptedException e) {
            throw new ComExecuteException("createDexClassLoader interrupted : " + e.getMessage(), e);
        } catch (ExecutionException e) {
            throw new ComExecuteException("createDexClassLoader execute failed : " + e.getMessage(), e);
        } catch (Throwable e) {
            throw new ComExecuteException("createDexClassLoader unknown exception : " + e.getMessage(), e);
        }
    }

    /**
     * 加载组件环境包，包括classloader和assetManager。
     *
     * @param paths 组件安装路径
     * @return 组件运行环境
     * @throws ComExecuteException 加载过程失败
     */
    public static ComRuntime load(@NonNull ComInstallPaths paths) throws ComExecuteException {
        ComLog.debug(TAG, "load " + paths.getComponent());

        ClassLoader loader;
        AssetManager manager;

        // The branch picks both resources together, so a component never pairs the host class
        // loader with its own assets, or the reverse.
        if (paths.getComponent().isBuiltIn()) {// 内置组件
            loader = ComponentLoader.class.getClassLoader();// 预埋组件，classload用基座的classload
            manager = AppContextProvider.getContext().getAssets();//内置组件用基座的asset
        } else {// 外部安装组件
            // The class loader is created first; if that throws, no AssetManager is built.
            loader = createDexClassLoader(paths);
            manager = createAssetManager(paths);
        }

        return new ComRuntime(loader, manager, paths.getRunningDir());
    }
}
