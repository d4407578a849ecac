/*
 * Connects SeniorComRunner to a run request: onReady registers the component with putComponent
 * before installer.runCom starts it, then posts its entity to the caller, and onFailed posts
 * failure under the requested name. Exceptions from runCom go back to the runner for retry or
 * rollback.
 */
package com.baidu.mapframework.component3.platform;

import com.baidu.mapframework.component2.message.IComEntity;
import com.baidu.mapframework.component3.manager.Component;

import exception.ComConfigException;
import exception.CreateEntityException;
import exception.CreateSandboxException;
import exception.ComRuntimeException;

class RunSeniorComCallback implements ComPlatform.ComRunCallback {

    final RunSeniorComTask task;

    RunSeniorComCallback(RunSeniorComTask task) {
        this.task = task;
    }

    @Override
    public void onReady(Component component) throws ComRuntimeException, CreateSandboxException, CreateEntityException, ComConfigException {
        task.platform.putComponent(component);
        IComEntity comEntity = task.platform.installer.runCom(component).entity;
        task.platform.notifyRunSuccess(component.getId(), comEntity, task.callback);
    }

    @Override
    public void onFailed() {
        task.platform.notifyRunFailed(task.comName, task.callback);
    }
}
