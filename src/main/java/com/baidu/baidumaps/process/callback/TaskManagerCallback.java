/*
 * Base framework module hook that destroys the task manager from TaskManagerFactory on exit;
 * onLeave only delegates to the empty default.
 */
package com.baidu.baidumaps.process.callback;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.module.Module;

import app.module.lifecycle.ModuleLifecycle;

public class TaskManagerCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    @Override
    public void onLeave() {
        super.onLeave();
    }

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onExit() {
        TaskManagerFactory.getTaskManager().destroy();
    }

}
