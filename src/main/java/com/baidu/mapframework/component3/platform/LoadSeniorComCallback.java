/*
 * Connects SeniorComRunner to a load request: onReady loads the component through the platform's
 * installer and posts the class loader of its runtime manager to the caller, and onFailed posts
 * failure under the requested name. Exceptions from loadCom go back to the runner for retry or
 * rollback.
 */
package com.baidu.mapframework.component3.platform;

import com.baidu.mapframework.component3.manager.Component;

import exception.ComConfigException;
import exception.CreateEntityException;
import exception.CreateSandboxException;
import exception.ComRuntimeException;

class LoadSeniorComCallback implements ComPlatform.ComRunCallback {

    final LoadSeniorComTask task;

    LoadSeniorComCallback(LoadSeniorComTask task) {
        this.task = task;
    }

    @Override
    public void onReady(Component component) throws ComRuntimeException, CreateSandboxException, CreateEntityException, ComConfigException {
        task.platform.installer.loadCom(component);
        ClassLoader hookedClassLoader = task.platform.installer.getRuntimeHolder(component).manager.getClassLoader();
        task.platform.notifyLoadSuccess(component, hookedClassLoader, task.callback);
    }

    @Override
    public void onFailed() {
        task.platform.notifyLoadFailed(task.comName, task.callback);
    }
}
