/*
 * Abstract base for component executors: it keeps the Context and Component given to its
 * constructor for subclasses, and leaves preparing, reporting the installed runtime, executing and
 * cancelling to them, each of which may throw ComExecuteException.
 */
package com.baidu.mapframework.component3.runtime;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.manager.ComRuntime;

import exception.ComExecuteException;

/**
 * 组件执行器
 */

public abstract class ComExecutor {

    private final Component component;
    private final Context context;

    /**
     * ComExecutorFactory builds subclasses by reflection through a public (Context, Component)
     * constructor.
     */
    public ComExecutor(@NonNull Context context,
                       @NonNull Component component) {
        this.context = context;
        this.component = component;
    }

    protected Component getComponent() {
        return component;
    }

    protected Context getContext() {
        return context;
    }

    public abstract boolean prepare() throws ComExecuteException;

    public abstract ComRuntime getInstalledResult() throws ComExecuteException;

    public abstract void execute() throws ComExecuteException;

    public abstract void cancel() throws ComExecuteException;

}
