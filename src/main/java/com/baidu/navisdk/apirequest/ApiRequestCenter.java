/*
 * Routes Api requests to ApiExecutors kept in a map keyed by each Api's class. request passes each
 * non-null Api, in argument order, through dispatch, which calls handle and ignores any result.
 * requestWithCallback calls execute on the caller's thread and returns its ApiResult, or null. The
 * map is created by register or reset and dropped by release, so requests before any register, or
 * after release, only log and return. A request flagged forceMainThread that arrives off the main
 * thread is posted to WorkerCenter instead of being handled inline.
 */
package com.baidu.navisdk.apirequest;

import android.os.Looper;

import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public class ApiRequestCenter implements ApiCenter {

    private static final String TAG = "ApiRequestCenter";

    /**
     * Null until the first register or reset; ConcurrentHashMap rejects null keys, which is why
     * the type is checked before put and remove.
     */
    private ConcurrentHashMap<Class<?>, ApiExecutor> executorMap;

    @Override
    public void register(Class<?> type, ApiExecutor targetExecutor) {
        // The map is created before the null-type check, so even register(null, x) leaves an empty
        // map in place.
        if (executorMap == null) {
            executorMap = new ConcurrentHashMap<>();
        }
        if (type == null) {
            return;
        }
        // Registering the same class again replaces the earlier executor.
        executorMap.put(type, targetExecutor);
    }

    @Override
    public void unregister(Class<?> type) {
        if (executorMap == null) {
            return;
        }
        if (type == null) {
            return;
        } else if (!executorMap.containsKey(type)) {
            return;
        }
        executorMap.remove(type);
    }

    @Override
    public void request(Api api, Api... apis) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "requestApi --> api = " + api + ", apis = " + Arrays.toString(apis));
        }
        // The first api is dispatched before the varargs, and null entries in either are skipped.
        if (api != null) {
            dispatch(api);
        }
        if (apis == null || apis.length == 0) {
            return;
        }
        for (Api a : apis) {
            if (a == null) {
                continue;
            }
            dispatch(a);
        }
    }

    @Override
    public ApiResult requestWithCallback(Api api) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "requestApiWithCallback --> api = " + api);
        }
        if (api == null) {
            return null;
        }
        if (executorMap == null || executorMap.isEmpty()) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "requestApiWithCallback --> mApiExecutorMap is " + (executorMap == null ? "null" : "empty"));
            }
            return null;
        }

        // Unlike dispatch, a null clazz is not broadcast here; it returns null, since
        // ConcurrentHashMap.get(null) throws NullPointerException.
        if (api.getClazz() == null) {
            return null;
        }
        final ApiExecutor executor = executorMap.get(api.getClazz());
        if (executor == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "requestApiWithCallback --> mApiExecutorMap is not contains this module " + api.getClazz().getSimpleName());
            }
            return null;
        }
        // execute runs synchronously on the calling thread whatever forceMainThread says, and its
        // result is returned unchanged, null included.
        final ApiResult apiResult = executor.execute(api);
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "requestApiWithCallback --> from api is " + api
                    + ", result is " + apiResult);
        }
        return apiResult;
    }

    private void dispatch(final Api api) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "requestOneApi --> api = " + api);
        }
        if (api == null) {
            return;
        }
        if (executorMap == null || executorMap.isEmpty()) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "requestOneApi --> mApiExecutorMap is " + (executorMap == null ? "null" : "empty"));
            }
            return;
        }

        // 没有指定模块时，交给所有执行者处理
        if (api.getClazz() == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "requestOneApi --> 执行全局方法!!!");
            }
            // A broadcast uses handle, never execute, so no result is collected, and each executor
            // receives the same Api object.
            for (ApiExecutor loopExecutor : executorMap.values()) {
                if (loopExecutor == null) {
                    continue;
                }
                loopExecutor.handle(api);
            }
            return;
        }
        final ApiExecutor executor = executorMap.get(api.getClazz());
        if (executor == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "requestOneApi --> mApiExecutorMap is not contains this module " + api.getClazz().getSimpleName());
            }
            return;
        }
        // Handled inline when the flag is off or the caller is already on the main thread;
        // otherwise handle is wrapped in a WorkerTask and posted to WorkerCenter instead of being
        // called here.
        if (api.forceMainThread && Thread.currentThread() != Looper.getMainLooper().getThread()) {
            WorkerCenter.getInstance().post(
                    new WorkerTask<String, String>("ApiRequestCenter-requestApi", null) {
                        @Override
                        protected String call() {
                            if (LogUtil.LOGGABLE) {
                                LogUtil.e("BNWorkerCenter", "requestOneApi --> apiExecutor(" + executor.getName() + ") execute api(" + String.valueOf(api) + "), force in main thread!!!");
                            }
                            executor.handle(api);
                            return null;
                        }
                    },
                    new WorkerConfig(3, 0));
        } else {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "requestOneApi --> apiExecutor(" + executor.getName() + ") execute api(" + api + "), in source thread!!!");
            }
            executor.handle(api);
        }
    }

    /**
     * 只清空执行者
     */
    public void reset() {
        // Releases and then installs a fresh empty map, so register and requests keep working;
        // after release alone, the map stays null until the next register.
        release();
        executorMap = new ConcurrentHashMap<>();
    }

    public void release() {
        if (executorMap != null) {
            executorMap.clear();
            executorMap = null;
        }
    }
}
