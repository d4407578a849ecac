/*
 * Runnable that performs one plugin method call through PluginHost.invoke and forwards the outcome
 * to an optional Callback. It calls onBegin before the call, then onError with a nonzero code or
 * onEnd with the returned value.
 */
package app.plugin2;

import android.content.Context;
import android.util.Pair;

import com.baidu.sofire.ac.Callback;

/**
 * 调用任务 - 执行异步插件方法调用
 */
public final class InvokeTask implements Runnable {
    public final Callback callback;
    public final Context context;
    public final int methodIndex;
    public final String methodName;
    public final Class[] paramTypes;
    public final Object[] args;

    public InvokeTask(Callback cb, Context appContext, int methodIndex, String methodName, Class[] paramTypes, Object[] args) {
        this.callback = cb;
        this.context = appContext;
        this.methodIndex = methodIndex;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
        this.args = args;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onBegin();
        }
        Pair<Integer, Object> result = PluginHost.invoke(context, methodIndex, 0, methodName, paramTypes, args);
        if (callback != null) {
            // Zero routes to onEnd; any other value, negative or positive, goes to onError as the
            // code.
            if (result.first != 0) {
                callback.onError(result.first);
            } else {
                callback.onEnd(result.second);
            }
        }
    }
}
