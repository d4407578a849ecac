/*
 * Loads a component package placed in the app's internal files/debug directory and injects it into
 * the running component platform. Every public action is queued through runWhenReady, so it runs
 * only after the platform reports initialization, on one worker thread, under the ComDebugger
 * class lock, and its exceptions are logged rather than thrown. reloadDebugComponent reaches the
 * platform's private caches by reflection, drops the previous debug copy, and runs the newest
 * package under a fixed version. It stores the result in debugComponent and debugRuntime, which
 * dispatchDebugComponent and replaceDebugComponent later read. Outcomes are reported as toasts
 * posted to the main thread.
 */
package com.baidu.mapframework.component3.platform;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component2.message.IComRequest;
import com.baidu.mapframework.component2.message.ObjectComRequest;
import com.baidu.mapframework.component2.message.base.ComToken;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.nirvana.ExecutorFactory;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SwitchableLog;

import exception.ComExecuteException;
import exception.ComIllegalComException;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import exception.ComConfigException;
import exception.ComEntityException;
import exception.ComSandboxException;

/**
 * debug模块
 *
 * 从应用内部存储的 debug/ 目录加载最新的debug组件包，
 * 并支持dispatch和替换当前组件。
 */
public class ComDebugger {

    private static final String TAG = "com.baidu.mapframework.component3.platform.c";

    /**
     * A single thread, so queued debug actions run one after another in the order they were
     * submitted.
     */
    private static final ExecutorService executor = ExecutorFactory.newFixedExecutor("ComDebugger", 1);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every debug package gets this version regardless of its file name, so only the id taken from
     * the name tells packages apart.
     */
    private static final String DEBUG_VERSION = "99.99.99";//debug只安装一个版本
    private static final String DEBUG_DIR = "debug";//debug路径(应用内部存储下)

    /**
     * Both fields are written only by reloadDebugComponent and read by the other actions, all of
     * which run under the ComDebugger class lock.
     */
    private static Component debugComponent;
    private static ComRuntimeManager.RuntimeHolder debugRuntime;

    private static void clearViewCache(Component debugComponent) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        try {
            // Empties LayoutInflater's static constructor cache by reflection, so constructors
            // cached by earlier inflations are looked up again. Any reflection failure is only
            // logged.
            Field sConstructorMap = LayoutInflater.class.getDeclaredField("sConstructorMap");
            sConstructorMap.setAccessible(true);
            Map<?, ?> sConstructorMapObj = (Map<?, ?>) sConstructorMap.get(null);
            if (sConstructorMapObj != null) {
                sConstructorMapObj.clear();
            }
        } catch (Exception e) {
            SwitchableLog.logException(TAG, "clearCustomViewCache hook android failed", e);
        }
    }

    private static File findDebugPackage() {
        File dir = new File(AppContextProvider.getContext().getFilesDir(), DEBUG_DIR);
        // A missing directory returns null, which reloadDebugComponent turns into a "no package
        // found" toast.
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }

        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Matches the substrings anywhere in the name, so both "a.zip" and "zipdata.txt"
                // pass the filter.
                return name.contains("zip") || name.contains("aps");
            }
        });
        if (files == null || files.length == 0) {
            return null;
        }

        // Keeps the file with the greatest lastModified. Because the comparison is strict, a tie
        // keeps the file listed first.
        long last = -1;
        File newest = null;
        for (File file : files) {
            long lastModified = file.lastModified();
            if (lastModified > last) {
                last = lastModified;
                newest = file;
            }
        }

        return newest;
    }

    private static Component buildDebugComponent() throws ComIllegalComException {
        File file = findDebugPackage();
        if (file == null) {
            return null;
        }

        String name = file.getName();
        // Example: "mycom_debug.zip" becomes "mycom_debug", splits to ["mycom", "debug"], and the
        // id is "mycom". A name without an underscore is used whole as the id.
        name = name.replace(".zip", "").replace(".aps", "");
        String[] splits = name.split("_");

        return new Component(splits[0], DEBUG_VERSION, Uri.fromFile(file));
    }

    private static <T> T readField(Object host, String fieldName) throws IllegalAccessException,
            NoSuchFieldException {
        // getDeclaredField searches only the concrete class of host, so a field declared on a
        // superclass raises NoSuchFieldException, which the callers report in a toast. The cast to
        // T is unchecked, so a wrong type shows up only where the value is used.
        Field field = host.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);

        return (T) field.get(host);
    }

    /**
     * 分发包到业务
     */
    public static synchronized void dispatchDebugComponent() {
        // The synchronized modifier only covers queuing the callback; the real work runs later on
        // the executor under the same class lock.
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                // debug包未安装时不进行后续处理
                if (null == debugRuntime) {
                    showToast("当前未安装debug组件，请点击“安”安装组件");
                } else {
                    try {
                        // The view constructor cache is cleared before the dispatch request is
                        // built and sent to the debug entity.
                        clearViewCache(debugComponent);
                        final ComRequest request = new DefaultComRequestFactory().newComRequest(
                                debugComponent.getId(),
                                "DISPATCH");
                        request.setParams(new ComBaseParams());

                        // Both the handling and the success toast are posted to the main looper,
                        // handling first, so the toast appears after handle returns.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                new ObjectComRequest(request)
                                        .handle(debugRuntime.entity, IComRequest.Method.DISPATCH);
                            }
                        });
                        showToast("debug组件 dispatch 完成");
                    } catch (NoSuchMethodException e) {
                        showToast("组件平台调试模块异常，请联系平台接口人");
                    } catch (InvocationTargetException e) {
                        showToast("组件平台调试模块异常，请联系平台接口人");
                    } catch (IllegalAccessException e) {
                        showToast("组件平台调试模块异常，请联系平台接口人");
                    }
                }
            }
        });
    }

    /**
     * 重新加载debug组件
     */
    public static void reloadDebugComponent() {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                try {
                    // The caches below are private fields of ComPlatform, ComponentLookup and
                    // ComRuntimeManager, read by name. Renaming any of those fields makes this
                    // action fail with NoSuchFieldException.
                    ComPlatform platform = ComponentPlatform.getInstance().getRuntime();
                    ComponentLookup lookup = ComponentPlatform.getInstance().getLookup();

                    // 所有需要清除的无用缓存都放在这些filed中
                    ComRuntimeManager engine = readField(platform, "installer");
                    HashMap<ComToken, Component> tokenToComCache =
                            readField(lookup, "componentCache");
                    HashMap<?, ?> sandboxCache =
                            readField(lookup, "activityCache");
                    LinkedList<Component> currentComs = readField(platform, "runningComs");
                    HashMap<Component, ComRuntimeManager.RuntimeHolder> runtimeMap =
                            readField(engine, "runtimeMap");

                    // Clears every entry of the token and activity caches, not only the debug
                    // component's. It also removes the previous debug component from the running
                    // list and the runtime map, so runCom cannot hand back its old holder.
                    if (debugComponent != null) {
                        tokenToComCache.clear();
                        sandboxCache.clear();
                        currentComs.remove(debugComponent);
                        runtimeMap.remove(debugComponent);
                        clearViewCache(debugComponent);
                        // classloader没法清
                    }

                    // When no package is found, the method stops after the toast, and the previous
                    // debug copy has already been removed from the caches.
                    debugComponent = buildDebugComponent();
                    if (debugComponent == null) {
                        showToast("没有找到需要debug的组件zip包, 请检查应用内部存储debug目录");
                        return;
                    }
                    // runCom builds the config, sandbox and entity for the new package. The token
                    // registered next uses the same id, version and hashCode string as
                    // createEntity, so lookups by the entity's token resolve to this component.
                    debugRuntime = engine.runCom(debugComponent);
                    tokenToComCache.put(new ComToken(
                                    debugComponent.getId(),
                                    debugComponent.getVersion(),
                                    String.valueOf(debugComponent.hashCode())),
                            debugComponent);

                    showToast("组件加载完成 " + debugComponent.getUri());
                } catch (IllegalAccessException e) {
                    showToast("组件平台调试模块异常，请联系平台接口人");
                } catch (NoSuchFieldException e) {
                    showToast("组件平台调试模块异常，请联系平台接口人");
                } catch (ComIllegalComException e) {
                    showToast("组件包格式错误 " + e.getMessage());
                } catch (ComSandboxException e) {
                    showToast("组件运行失败 " + e.getMessage());
                } catch (ComConfigException e) {
                    showToast("组件config读取失败 " + e.getMessage());
                } catch (ComExecuteException e) {
                    showToast("组件运行失败 " + e.getMessage());
                } catch (ComEntityException e) {
                    showToast("组件运行失败 " + e.getMessage());
                } catch (NoSuchMethodException e) {
                    showToast("组件平台调试模块异常，请联系平台接口人");
                } catch (InvocationTargetException e) {
                    showToast("组件平台调试模块异常，请联系平台接口人");
                }
            }
        });
    }

    /**
     * 把debug组件加入当前组件列表
     */
    public static void replaceDebugComponent() {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                try {
                    ComPlatform platform = ComponentPlatform.getInstance().getRuntime();

                    LinkedList<Component> currentComs = readField(platform, "runningComs");
                    // Appends to the platform's running list; LinkedList allows duplicates, so
                    // each call adds another entry.
                    currentComs.add(debugComponent);
                    showToast("debug组件 替换完成 完成");
                } catch (IllegalAccessException e) {
                    showToast("组件平台调试模块异常，请联系平台接口人");
                } catch (NoSuchFieldException e) {
                    showToast("组件平台调试模块异常，请联系平台接口人");
                }
            }
        });
    }

    /**
     * 平台初始化完成后在调试线程中执行
     *
     * @param task 要执行的任务
     */
    private static void runWhenReady(final Runnable task) {
        // Nothing runs until the platform invokes the init callback. The task then goes to the
        // single-thread executor and holds the ComDebugger class lock, so it never overlaps
        // another debug action.
        ComponentPlatform.getInstance().addInitCallback(new ComponentPlatform.InitCallback() {
            @Override
            public void onInitialized(ComPlatform runtime) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ComDebugger.class) {
                            try {
                                task.run();
                            } catch (Exception e) {
                                // Exceptions from the task are logged and dropped, so the only
                                // signal the user gets is whatever toasts the task posted itself.
                                SwitchableLog.logError(TAG, "runWhenInitOK exception", e);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * showToast,防止在子线程中toast崩溃
     *
     * @param msg to show
     */
    private static void showToast(final String msg) {
        // Toasts are shown from the main looper, so messages from the worker thread are posted
        // there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MToast.show(AppContextProvider.getContext(), msg);
            }
        });

    }
}
