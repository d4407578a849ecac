/*
 * Installs one component once its signature check passes. It can run as a queued task that reports
 * the outcome through a callback id, or through the static addInternal helper that
 * RemoteComponentDownloader calls directly. Both paths verify the signature with
 * ComponentUpdateUtils before ComInstaller.addComponent, so a component that fails the check is
 * never added.
 */
package com.baidu.mapframework.component3.update.task;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.update.ComUpdater;
import com.baidu.mapframework.component3.update.ComponentUpdateUtils;
import com.baidu.platform.comapi.util.SwitchableLog;

import exception.ComDispatchException;
import exception.ComIllegalComException;
import com.baidu.mapframework.component3.manager.ComInstaller;

public class AddComponentTask extends UpdateTask {
    private static final String TAG = "com.baidu.mapframework.component3.update.task.a";

    private final Component component;
    private int callbackId;

    public AddComponentTask(@NonNull Context context,
                            @NonNull TaskRunner runner,
                            @NonNull Component component,
                            int callbackId) {
        super(context, runner);
        SwitchableLog.debugParts(TAG, "AddComTask", component.toString());
        this.component = component;
        this.callbackId = callbackId;
    }

    /**
     * Throws ComIllegalComException on a failed signature check, before anything is installed.
     * After a successful install it also sends a load message for the component, which execute
     * does not do.
     */
    static void addInternal(@NonNull Context context,
                            @NonNull Component component)
            throws ComDispatchException, ComIllegalComException {
        SwitchableLog.debug(TAG, "doAddInternal " + component);
        boolean check = ComponentUpdateUtils.checkComponentSign(context, component);
        if (!check) {
            throw new ComIllegalComException("check sign failed");
        }
        ComInstaller.addComponent(context, component);
        ComUpdater.sendLoadCom(context, component);
    }

    /**
     * Reports true to callbackId after the install, and false when the signature check fails or
     * ComInstaller throws ComDispatchException. Any other exception escapes to TaskRunner's
     * wrapper, and then no finish message is sent.
     */
    @Override
    public void execute() {
        SwitchableLog.debug(TAG, "run");
        try {
            boolean check = ComponentUpdateUtils.checkComponentSign(context, component);
            if (!check) {
                throw new ComIllegalComException("check sign failed");
            }
            ComInstaller.addComponent(context, component);
            ComUpdater.sendComActionFinish(context, callbackId, true);
        } catch (ComDispatchException | ComIllegalComException e) {
            SwitchableLog.error(TAG, "run exception", e);
            ComUpdater.sendComActionFinish(context, callbackId, false);
        }
    }
}
