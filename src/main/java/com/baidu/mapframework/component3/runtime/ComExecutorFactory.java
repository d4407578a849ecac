/*
 * Builds and caches ComExecutor instances per Component, choosing the executor class by the final
 * dot-separated part of the last path segment of the component's URI. registerExecutor fills the
 * type table, createExecutor looks up that class and constructs it by reflection, and getExecutor
 * returns a cached executor or creates and stores a new one. A type must be registered before
 * getExecutor is asked for it, or creation fails with ComParseException.
 */
package com.baidu.mapframework.component3.runtime;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mapframework.component3.manager.Component;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import exception.ComExecuteException;
import app.error.ComParseException;
import comutil.ComFileUtils;

public class ComExecutorFactory {

    private static final String logTag = "com.baidu.mapframework.component3.runtime.b";
    /**
     * 键: 组件包名称的最后一段
     * 值: 执行器类
     */
    private static final HashMap<String, Class<? extends ComExecutor>> executorTypes = new HashMap<>();
    /**
     * Holds one executor per Component key; getExecutor replaces an entry whose executor was built
     * for a different URI.
     */
    private static final HashMap<Component, ComExecutor> executorCache = new HashMap<>();

    @NonNull
    private static ComExecutor createExecutor(@NonNull Context context,
                                              @NonNull Component component) throws ComExecuteException {
        ComFileUtils.logInfo(logTag, "createComExecutor " + component.toString());
        String comPkgName = component.getUri().getLastPathSegment();
        if (TextUtils.isEmpty(comPkgName)) {
            throw new ComParseException("createComExecutor 组件uri无组件包名称 " + component.getUri().toString());
        } else {
            // Example: the segment com.baidu.geo splits into com, baidu and geo and selects the
            // class registered as geo; a name without a dot, such as geo, yields one part and is
            // rejected.
            String[] str = comPkgName.split("\\.");
            if (str.length < 2) {
                throw new ComParseException("createComExecutor 组件包名称格式错误 " + comPkgName);
            }
            String name = str[str.length - 1];
            Class<? extends ComExecutor> clsType = executorTypes.get(name);
            if (clsType == null) {
                throw new ComParseException("createComExecutor 平台无处理此种组件类型插件 " + comPkgName);
            }
            ComExecutor executor;
            try {
                // Any reflection failure, including a missing public (Context, Component)
                // constructor or one that throws, becomes ComParseException without the cause.
                Constructor c = clsType.getConstructor(Context.class, Component.class);
                executor = (ComExecutor) c.newInstance(context, component);
            } catch (Throwable e) {
                throw new ComParseException("createComExecutor 反射构建executor失败 " + comPkgName);
            }
            return executor;
        }
    }

    @NonNull
    public synchronized static ComExecutor getExecutor(@NonNull Context context,
                                                       @NonNull Component component) throws ComExecuteException {
        ComFileUtils.logInfo(logTag, "getComExecuter " + component.toString());
        ComExecutor executor = executorCache.get(component);
        if (executor == null) {
            executor = createExecutor(context, component);
            executorCache.put(component, executor);
        } else {
            // Even on a cache hit, the executor is rebuilt when its component's URI no longer
            // equals the requested one.
            if (!executor.getComponent().getUri().equals(component.getUri())) {
                executor = createExecutor(context, component);
                executorCache.put(component, executor);
            }
        }
        return executor;
    }

    /**
     * 注册自定义executor
     *
     * @param type 此type为组件包名称的最后一段, 例如 组件包名称 com.baidu.geo, 传入的type为geo
     */
    public static void registerExecutor(@NonNull String type,
                                        @NonNull Class<? extends ComExecutor> executorType) {
        try {
            // Registering a type again replaces the earlier class.
            executorTypes.put(type, executorType);
        } catch (Throwable e) {
            ComFileUtils.logError(logTag, "registerComExecutor 注册类型错误 " + type + " " + executorType, e);
        }
    }
}
