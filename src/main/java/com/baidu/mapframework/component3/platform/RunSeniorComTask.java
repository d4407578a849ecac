/*
 * Submitted by runSeniorComEntity, it starts a SeniorComRunner for the requested name with a
 * RunSeniorComCallback, which reads the platform, name and callback back from this task.
 */
package com.baidu.mapframework.component3.platform;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;

/**
 * 要求该方法必须执行在子线程
 */
class RunSeniorComTask extends ConcurrentTask {

    final ComPlatform platform;
    final String comName;
    final ComPlatform.ComEntityCallback callback;

    RunSeniorComTask(ComPlatform platform, String comName, ComPlatform.ComEntityCallback callback) {
        this.platform = platform;
        this.comName = comName;
        this.callback = callback;
    }

    @Override
    public void run() {
        platform.new SeniorComRunner(comName, new RunSeniorComCallback(this)).run();
    }
}
