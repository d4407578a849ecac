/*
 * Removes a component's installed record through ComInstaller. It can run as a queued task that
 * reports the outcome to a callback id, or through deleteInternal, which CleanComponentTask uses
 * and which passes ComDispatchException on to its caller.
 */
package com.baidu.mapframework.component3.update.task;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.update.ComUpdater;
import com.baidu.platform.comapi.util.SwitchableLog;

import exception.ComDispatchException;
import com.baidu.mapframework.component3.manager.ComInstaller;

public class DeleteComponentTask extends UpdateTask {
    private static final String TAG = "com.baidu.mapframework.component3.update.task.c";

    private final Component component;
    private int callbackId;

    public DeleteComponentTask(@NonNull Context context,
                               @NonNull TaskRunner runner,
                               @NonNull Component com,
                               int callbackId) {
        super(context, runner);
        SwitchableLog.debug(TAG, "DeleteComTask " + com);
        this.component = com;
        this.callbackId = callbackId;
    }

    static void deleteInternal(@NonNull Context context,
                               @NonNull Component component)
            throws ComDispatchException {
        SwitchableLog.debug(TAG, "doDeleteInternal " + component);
        ComInstaller.deleteComponent(context, component);
    }

    /**
     * Sends true to callbackId when deletion succeeds and false on ComDispatchException. Any other
     * exception leaves execute and is handled by TaskRunner's wrapper, and then no finish message
     * is sent.
     */
    @Override
    public void execute() {
        SwitchableLog.debug(TAG, "run");
        try {
            ComInstaller.deleteComponent(context, component);
            ComUpdater.sendComActionFinish(context, callbackId, true);
        } catch (ComDispatchException e) {
            SwitchableLog.error(TAG, "run exception", e);
            ComUpdater.sendComActionFinish(context, callbackId, false);
        }
    }
}
